/*
 * Selects one PatrolList tab, restyles all tab buttons and reloads the list for that tab. The
 * chosen tab gets white text on a solid red background, and the others get grey text on the white
 * button background. On the chosen tab it also hides the keyboard and resets paging.
 */
package app.ui;

import android.graphics.Color;
import android.view.View;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.view.PatrolList;

public final class TabSelectListener implements View.OnClickListener {

    public final int tabIndex;
    public final PatrolList patrolList;

    public TabSelectListener(PatrolList list, int tabIndex){
        this.tabIndex = tabIndex;
        this.patrolList = list;
    }

    @Override
    public final void onClick(View v) {
        int i;
        patrolList.selectedTab = tabIndex;
        // The reload happens inside the loop only when i matches selectedTab. That is once when
        // tabIndex is within tabButtons, and never when tabIndex is out of range.
        for(i=0; i< patrolList.tabButtons.length; i++){
            if(patrolList.selectedTab != i){
                patrolList.tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
                patrolList.tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
            }else{
                patrolList.tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
                patrolList.tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
                // Turning focusability off and touch-mode focus back on drops focus from the
                // search input, so the keyboard hide that follows sticks.
                patrolList.searchInput.setFocusable(false);
                patrolList.searchInput.setFocusableInTouchMode(true);
                patrolList.inputMethodManager.hideSoftInputFromWindow(
                        patrolList.searchInput.getWindowToken()
                        , 0);
                patrolList.pageNum = 1;
                patrolList.items.clear();
                // The filter takes the search text and the selected button's tag as the status, so
                // the first page is requested for that tab.
                patrolList.filter.searchText = ViewUtils.getInputText(patrolList.searchInput);
                patrolList.filter.dnoteStatus = ViewUtils.getButtonTag(patrolList.tabButtons[tabIndex]);
                patrolList.totalCount = 0;
                patrolList.loadedCount = 0;

                patrolList.loadData(false);
            }
        }

    }
}
