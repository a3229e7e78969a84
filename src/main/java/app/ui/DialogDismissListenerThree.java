/*
 * Dismisses the LovSearchDialog2 given to the constructor whenever the view it listens to is
 * clicked.
 */
package app.ui;

import android.view.View;

/** LovSearchDialog2 dismiss */
public class DialogDismissListenerThree implements View.OnClickListener {
    public final LovSearchDialog2 dialog;
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    public DialogDismissListenerThree(LovSearchDialog2 dialog) { this.dialog = dialog; }
}
