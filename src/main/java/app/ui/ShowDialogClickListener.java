/*
 * Opens an ApprovalDialog2 on the BaseDialog2's context, passing that dialog in, each time the
 * view is clicked.
 */
package app.ui;

import android.view.View;

public class ShowDialogClickListener implements View.OnClickListener {
    public final BaseDialog2 dialog;

    public ShowDialogClickListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        new ApprovalDialog2(dialog.c, dialog).show();
    }
}
