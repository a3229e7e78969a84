/*
 * Dismisses the ApprovalDialog3 given to the constructor whenever the view it listens to is
 * clicked.
 */
package app.ui;

import android.view.View;

/** ApprovalDialog3 dismiss */
public class DialogDismissListener3 implements View.OnClickListener {
    public final ApprovalDialog3 dialog;
    @Override
    public void onClick(View view) { dialog.dismiss(); }
    public DialogDismissListener3(ApprovalDialog3 dialog) { this.dialog = dialog; }
}
