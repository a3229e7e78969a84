/*
 * On click, makes the vendor dialog's description field focusable and forces the soft keyboard
 * open for it.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SearchFocusListener implements View.OnClickListener {
    public final VendorListDialog panel;

    public SearchFocusListener(VendorListDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        panel.descInput.setFocusable(true);
        panel.inputMethodManager.showSoftInput(panel.descInput, InputMethodManager.SHOW_FORCED);
    }
}
