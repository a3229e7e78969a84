/*
 * Restarts a LOV search when the keyboard's Done action fires.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.layout.ViewUtils;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final LovDialog panel;

    public SearchEditorActionListener(LovDialog panel) {
        this.panel = panel;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Any other action returns false, so the editor keeps its default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // restart the search from the first page
        panel.page = 1;
        // Paging state is reset before requestData, so the new request starts from an empty list.
        // It uses the code and description terms just read from both fields.
        panel.items.clear();
        panel.searchCode = ViewUtils.getInputText(panel.searchEdit);
        panel.searchDesc = ViewUtils.getInputText(panel.search2Edit);
        panel.total = 0;
        panel.loaded = 0;
        panel.requestData();
        return true;
    }
}
