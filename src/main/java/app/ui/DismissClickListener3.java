package app.ui;

import android.view.View;

public class DismissClickListener3 implements View.OnClickListener {
    public final QrCodeDialog dialog;

    public DismissClickListener3(QrCodeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Dismisses the held QrCodeDialog whichever view was clicked.
     */
    public void onClick(View view) {
        dialog.dismiss();
    }
}
