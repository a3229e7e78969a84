/*
 * Restarts the PatrolListDialog search from page 1 when the editor action id is 6; any other
 * action returns false and is left to the default handling.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import app.layout.ViewUtils;

import java.util.Objects;

public final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    public final PatrolListDialog patrolSearch;

    public SearchEditorActionListener2(PatrolListDialog patrolSearch) {
        this.patrolSearch = patrolSearch;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        PatrolListDialog dialog = this.patrolSearch;
        boolean result = false;
        Objects.requireNonNull(dialog);
        if (actionId == 6) {
            // Page number, loaded list and both counts are reset before fetchPage, so results for
            // the new search text start from an empty list.
            dialog.pageNum = 1;
            dialog.inspections.clear();
            dialog.searchText = ViewUtils.getInputText(dialog.searchEdit);
            dialog.totalCount = 0;
            dialog.loadedCount = 0;
            dialog.fetchPage();
            result = true;
        }
        return result;
    }
}
