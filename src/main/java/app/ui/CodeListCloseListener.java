/*
 * Dismisses one CodeListDialog, fixed at construction, whichever view is clicked.
 */
package app.ui;

import android.view.View;

/** Closes the CodeListDialog passed in at construction. */
public class CodeListCloseListener implements View.OnClickListener {
    public final CodeListDialog dialog;

    public CodeListCloseListener(CodeListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
