/*
 * Handles taps for the PatrolList search UI. Action 0 makes the search field focusable and opens
 * the soft keyboard. Any other action closes the keyboard and restarts the list from page 1, using
 * the typed text and the selected tab's status tag.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.PatrolList;

public final class PatrolClickListener2 implements View.OnClickListener {

    public final PatrolList patrolList;
    public final int action;


    public PatrolClickListener2(PatrolList patrolList, int i) {
        this.action = i;
        this.patrolList = patrolList;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {

            case 0:
                patrolList.searchInput.setFocusable(true);

                // Flag 2 is InputMethodManager.SHOW_FORCED.
                patrolList.inputMethodManager.showSoftInput(patrolList.searchInput, 2);
                break;

            default:
                patrolList.searchInput.setFocusable(false);
                patrolList.searchInput.setFocusableInTouchMode(true);

                //input 닫힘 코드
                patrolList.inputMethodManager.hideSoftInputFromWindow(patrolList.searchInput.getWindowToken(), 0);
                patrolList.pageNum = 1;
                patrolList.items.clear();

                // The filter is updated before loadData so the new request uses the trimmed text
                // and the tag of tabButtons[selectedTab], which must be non-null for toString to
                // work.
                patrolList.filter.searchText = patrolList.searchInput.getText().toString().trim();
                patrolList.filter.dnoteStatus = patrolList.tabButtons[patrolList.selectedTab].getTag().toString().trim();

                patrolList.totalCount = 0;
                patrolList.loadedCount = 0;

                patrolList.loadData(false);
                break;
        }

    }
}
