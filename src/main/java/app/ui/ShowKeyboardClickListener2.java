/*
 * On each click, makes the LovSearchDialog's codeInput focusable and asks its InputMethodManager
 * to show the soft keyboard for it with SHOW_FORCED.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardClickListener2 implements View.OnClickListener {
    public final LovSearchDialog formPanel;

    public ShowKeyboardClickListener2(LovSearchDialog dialog) {
        this.formPanel = dialog;
    }

    @Override
    public void onClick(View v) {
        View finalCodeInput = formPanel.codeInput;
        finalCodeInput.setFocusable(true);
        formPanel.inputManager.showSoftInput(finalCodeInput, InputMethodManager.SHOW_FORCED);
    }
}
