/*
 * Click handler that only dismisses the ConfirmDialog2 it was built with.
 */
package app.ui;

import android.view.View;

public class DismissClickListener6 implements View.OnClickListener {

    public final ConfirmDialog2 dialog;

    public DismissClickListener6(ConfirmDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
