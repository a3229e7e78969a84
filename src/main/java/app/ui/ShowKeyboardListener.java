/*
 * Makes the dialog's search input focusable and forces the soft keyboard open for it when the
 * attached view is clicked.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ShowKeyboardListener implements View.OnClickListener {

    public final LovSearchDialog2 form;

    public ShowKeyboardListener(LovSearchDialog2 form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.searchInput.setFocusable(true);
        form.inputMethodManager.showSoftInput(form.searchInput
                , InputMethodManager.SHOW_FORCED);
    }
}
