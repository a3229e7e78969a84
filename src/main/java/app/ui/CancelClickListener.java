package app.ui;

import android.view.View;

/**
 * Dismisses the CancelDialog it was built with on any click.
 */
public class CancelClickListener  implements View.OnClickListener {
    public final CancelDialog dialog;

    public CancelClickListener(CancelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
