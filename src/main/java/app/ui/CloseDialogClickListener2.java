package app.ui;

import android.view.View;

/**
 * Closes the URL setting dialog without saving anything.
 */
public class CloseDialogClickListener2 implements View.OnClickListener {
    public final UrlSettingDialog dialog;

    public CloseDialogClickListener2(UrlSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
