/*
 * On any click, makes the host VendorListDialog's code input focusable and forces the soft
 * keyboard open for it through the host's input method manager.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardShowClickListener2 implements View.OnClickListener {
    public final VendorListDialog host;

    public KeyboardShowClickListener2(VendorListDialog host) {
        this.host = host;
    }

    public void onClick(View view) {
        this.host.codeInput.setFocusable(true);
        this.host.inputMethodManager.showSoftInput(this.host.codeInput, InputMethodManager.SHOW_FORCED);
    }
}
