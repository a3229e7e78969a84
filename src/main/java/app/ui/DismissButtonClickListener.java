package app.ui;

import android.view.View;

public class DismissButtonClickListener implements View.OnClickListener {
    public final ApprovalDialog2 dialog;

    public DismissButtonClickListener(ApprovalDialog2 dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the held ApprovalDialog2 whichever view was clicked.
     */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
