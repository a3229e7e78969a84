/*
 * Links a text field's keyboard actions to a LovDialog, so that pressing "next" jumps to that
 * dialog's search2Edit field.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class EditorActionListener implements TextView.OnEditorActionListener {

    public final LovDialog owner;

    public EditorActionListener(LovDialog dialog) {
        this.owner = dialog;
    }

    // Moves focus to the filter field on the IME "next" action.
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            owner.search2Edit.requestFocus();
            // Returning true consumes the action so the default focus move does not also run.
            // Other actions return false and keep their default handling.
            return true;
        }
        return false;
    }
}
