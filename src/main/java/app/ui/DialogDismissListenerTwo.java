/*
 * Dismisses the CodeSelectDialog given to the constructor whenever the view it listens to is
 * clicked.
 */
package app.ui;

import android.view.View;

/** CodeSelectDialog dismiss */
public class DialogDismissListenerTwo implements View.OnClickListener {
    public final CodeSelectDialog dialog;
    public DialogDismissListenerTwo(CodeSelectDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
