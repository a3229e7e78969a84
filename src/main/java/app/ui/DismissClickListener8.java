package app.ui;

import android.view.View;

/**
 * Button listener that closes the ConfirmDialog3 it was given.
 */
public class DismissClickListener8 implements View.OnClickListener {
    public final ConfirmDialog3 dialog;
    @Override public void onClick(View view) { dialog.dismiss(); }
    public DismissClickListener8(ConfirmDialog3 dialog) { this.dialog = dialog; }
}
