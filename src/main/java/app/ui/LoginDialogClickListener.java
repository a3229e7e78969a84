/*
 * Opens a LovDialog with code 104 and key "login" on the BaseDialog2's context, passing that
 * dialog along.
 */
package app.ui;

import android.view.View;

public class LoginDialogClickListener implements View.OnClickListener {
    public final BaseDialog2 dialog;

    public LoginDialogClickListener(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        new LovDialog(dialog.c, 104, dialog, "login").show();
    }
}
