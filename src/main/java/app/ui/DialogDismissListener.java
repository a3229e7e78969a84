package app.ui;

import android.view.View;

/**
 * Dismisses the DialogBase it was built with on any click.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final DialogBase dialog;

    public DialogDismissListener(DialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
