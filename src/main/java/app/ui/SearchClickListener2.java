/*
 * One listener class serves three controls of the patrol list dialog, picked by the action number
 * given to the constructor.
 */
package app.ui;

import android.view.View;

public final class SearchClickListener2 implements View.OnClickListener
{
    public final int action;
    public final PatrolListDialog owner;

    public SearchClickListener2(final PatrolListDialog owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

    public final void onClick(final View v) {
        switch (action) {
            // Action 0 makes the search box focusable and opens the soft keyboard for it; flag 2
            // is InputMethodManager.SHOW_FORCED.
            case 0: {
                owner.searchEdit.setFocusable(true);
                owner.inputMethodManager.showSoftInput(owner.searchEdit, 2);
                return;
            }
            // Action 1 restarts the search at page 1 with an empty list, zeroed counters and the
            // trimmed text, then fetches; any other action closes the dialog.
            case 1: {
                owner.pageNum = 1;
                owner.inspections.clear();
                owner.searchText = owner.searchEdit.getText().toString().trim();
                owner.totalCount = 0;
                owner.loadedCount = 0;
                owner.fetchPage();
                return;
            }
            default: {
                owner.dismiss();
                return;
            }
        }
    }
}
