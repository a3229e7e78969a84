/*
 * Closes the given BaseDialog2 whenever the view it is attached to is clicked.
 */
package app.ui;

import android.view.View;

public class DismissClickListener5 implements View.OnClickListener {
    public final BaseDialog2 dialog;

    public DismissClickListener5(BaseDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) { dialog.dismiss(); }
}
