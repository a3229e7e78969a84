/*
 * Makes the RequestList search field focusable, then asks the input method manager to show the
 * soft keyboard for it with flag value 2.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.RequestList;

public class ShowKeyboardClickListener implements View.OnClickListener {
    public final RequestList list;

    public ShowKeyboardClickListener(RequestList list) {
        this.list = list;
    }

    @Override public void onClick(View v) {
        list.searchInput.setFocusable(true);
        list.inputMethodManager.showSoftInput(list.searchInput, 2);
    }
}
