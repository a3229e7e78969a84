/*
 * On any click, makes the host LovDialog's search field focusable and forces the soft keyboard
 * open for it through the host's input manager.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardShowClickListener implements View.OnClickListener {
    public final LovDialog host;

    public KeyboardShowClickListener(LovDialog host) {
        this.host = host;
    }

    public void onClick(View view) {
        this.host.searchEdit.setFocusable(true);
        this.host.inputManager.showSoftInput(this.host.searchEdit, InputMethodManager.SHOW_FORCED);
    }
}
