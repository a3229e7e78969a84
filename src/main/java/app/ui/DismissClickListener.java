/*
 * Click listener that dismisses the WorkRequestDialog it was given whenever its view is clicked.
 */
package app.ui;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final WorkRequestDialog dialog;

    public DismissClickListener(WorkRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
