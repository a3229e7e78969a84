package app.ui;

import android.view.View;

/**
 * Button listener that closes the UrlSettingDialog it was given.
 */
public class DismissClickListener8 implements View.OnClickListener {
    public final UrlSettingDialog dialog;
    @Override public void onClick(View view) { dialog.dismiss(); }
    public DismissClickListener8(UrlSettingDialog dialog) { this.dialog = dialog; }
}
