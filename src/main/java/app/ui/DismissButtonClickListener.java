package app.ui;

import android.view.View;

public class DismissButtonClickListener implements View.OnClickListener {
    public final ApprovalListDialog dialog;

    public DismissButtonClickListener(ApprovalListDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the held ApprovalListDialog whichever view was clicked.
     */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
