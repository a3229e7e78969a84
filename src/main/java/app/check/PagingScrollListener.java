/*
 * Pages CheckDialog's list: onScroll records in owner.pending whether the last row is on screen,
 * and when scrolling stops with that flag set, pageNo above 1 and loadedCount below totalPages,
 * requestList is called.
 */
package app.check;

import android.widget.AbsListView;

public class PagingScrollListener implements AbsListView.OnScrollListener {

    public final CheckDialog owner;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && owner.pending
                && owner.pageNo > 1
                && owner.loadedCount < owner.totalPages) {
            owner.requestList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // ListView 스크롤 중 맨 아래 도달 여부를 onScrollStateChanged에서 판단하기 위한 플래그
        owner.pending =
                totalItemCount > 0
                        && (firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    public PagingScrollListener(CheckDialog owner) {
        this.owner = owner;
    }

}
