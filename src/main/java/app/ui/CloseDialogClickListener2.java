/*
 * Dismisses the ConfirmDialog3 passed to the constructor whenever the attached view is clicked.
 */
package app.ui;

import android.view.View;

public class CloseDialogClickListener2 implements View.OnClickListener {
    public final ConfirmDialog3 dialog;

    public CloseDialogClickListener2(ConfirmDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
