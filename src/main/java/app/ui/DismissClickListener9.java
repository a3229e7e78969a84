/*
 * Closes the ApprovalDialog3 it was built with whenever the attached view is clicked.
 */
package app.ui;

import android.view.View;

public class DismissClickListener9 implements View.OnClickListener {
    public final ApprovalDialog3 dialog;

    public DismissClickListener9(ApprovalDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
