/*
 * Pages data into a LovDialog list: onScroll records whether the last row is on screen, and once
 * scrolling goes idle there, requestData runs if page exceeds 1 and loaded is below total.
 */
package app.ui;

import android.widget.AbsListView;

public class EndlessScrollListener2 implements AbsListView.OnScrollListener {
    public final LovDialog pager;

    public EndlessScrollListener2(LovDialog pager) {
        this.pager = pager;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // First 10, visible 5, total 15 gives true; an empty list gives false.
        pager.lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            if (pager.lastItemVisible && pager.page > 1 && pager.loaded < pager.total) {
                pager.requestData();
            }
            break;
        }
    }
}
