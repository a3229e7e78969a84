/*
 * Requests the next page of a LovSearchDialog2 list when scrolling stops with the last row
 * visible, but only while pageNum is past 1 and loadedCount is below totalCount.
 */
package app.ui;

import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {


    public final LovSearchDialog2 pager;

    public ScrollLoadListener(LovSearchDialog2 lovDialog) {
        pager = lovDialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) { //맨 아래로 내려갔을때
            if (pager.autoLoad && pager.pageNum > 1 && pager.loadedCount < pager.totalCount) {
                pager.requestLovList();
            }
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 12, visible 8 and total 20 gives 20 >= 20, so autoLoad is true.
        pager.autoLoad = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
