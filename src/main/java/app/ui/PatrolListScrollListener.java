package app.ui;

import android.widget.AbsListView;

public class PatrolListScrollListener implements AbsListView.OnScrollListener {

    public final PatrolListDialog loader;

    public PatrolListScrollListener(PatrolListDialog dialog) {
        this.loader = dialog;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is fetched only when all of these hold: scrolling has stopped, the last
        // row was reached, pageNum is above 1, and loadedCount is below firstPageCount.
        if (scrollState == SCROLL_STATE_IDLE) {
            if(loader.reloadRequested && loader.pageNum > 1) { // 다음 페이지 읽기가 요청된 경우
                int tot = loader.totalCount;
                if(loader.loadedCount < tot) { // 전체 건수 보다 적게 읽힌 경우 (최종 페이지에 도달하지 않은 경우)
                    loader.fetchPage();
                }
            }
        }
    }

    /**
     * This runs on every scroll, so the request flag drops back to false once the last row leaves
     * view.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 전체 아이템 개수가 0이 아니고 마지막 아이템이 보이는 시점에 다음 페이지 읽기를 요청
        loader.reloadRequested = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount;
    }
}
