/*
 * On click, hides the keyboard from RequestList's search input and resets its paging, item list
 * and counters. It then takes the input's current text as the filter and reloads the list with it.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.RequestList;

import app.layout.ViewUtils;

import java.util.ArrayList;

public class RequestListResetListener implements View.OnClickListener {
    public final RequestList requestList;

    @Override
    public void onClick(View v) {
        // Turning focusability off clears focus from the input, and turning touch focus back on
        // lets the next tap focus it again.
        this.requestList.searchInput.setFocusable(false);
        this.requestList.searchInput.setFocusableInTouchMode(true);
        this.requestList.inputMethodManager.hideSoftInputFromWindow(this.requestList.searchInput.getWindowToken(), 0);
        this.requestList.pageNum = 1;
        this.requestList.items = new ArrayList<>();
        this.requestList.filterText = ViewUtils.getInputText(this.requestList.searchInput);
        this.requestList.totalCount = 0;
        this.requestList.loadedCount = 0;
        this.requestList.loadList(this.requestList.filterText);
    }

    public RequestListResetListener(RequestList requestList) {
        this.requestList = requestList;
    }
}
