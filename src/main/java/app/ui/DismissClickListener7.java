/*
 * Dismisses the held LovSearchDialog on every click of the view it is set on.
 */
package app.ui;

import android.view.View;

public class DismissClickListener7 implements View.OnClickListener {
    public final LovSearchDialog dialog;

    public DismissClickListener7(LovSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
