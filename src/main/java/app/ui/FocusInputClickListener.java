/*
 * On click, makes the dialog's description input focusable and forces the soft keyboard open for
 * it through the dialog's InputMethodManager.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class FocusInputClickListener implements View.OnClickListener {
    public final LovSearchDialog instance;

    public FocusInputClickListener(LovSearchDialog instance) {
        this.instance = instance;
    }

    @Override
    public void onClick(View v) {
        instance.descInput.setFocusable(true);
        instance.inputManager.showSoftInput(instance.descInput, InputMethodManager.SHOW_FORCED);
    }
}
