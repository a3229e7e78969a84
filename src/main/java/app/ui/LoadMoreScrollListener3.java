/*
 * onScroll stores in owner.unusedFlag whether the last list item is visible, which is only
 * possible for a non-empty list. onScrollStateChanged then calls loadList once scrolling is idle,
 * if that flag is set, pageNum is above 1 and loadedCount is still below totalCount.
 */
package app.ui;

import android.widget.AbsListView;

/** LovSearchDialog 스크롤이 끝에 닿아 멈추면 다음 페이지 로드 */
public class LoadMoreScrollListener3 implements AbsListView.OnScrollListener {
    public final LovSearchDialog owner;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        owner.unusedFlag = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && owner.unusedFlag
                && owner.pageNum > 1
                && owner.loadedCount < owner.totalCount) {
            owner.loadList();
        }
    }
    public LoadMoreScrollListener3(LovSearchDialog owner) { this.owner = owner; }
}
