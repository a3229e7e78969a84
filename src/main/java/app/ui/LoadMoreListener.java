package app.ui;

import android.widget.AbsListView;

/**
 * Loads the owner's next page when scrolling stops with the end of the list in view.
 */
public class LoadMoreListener implements AbsListView.OnScrollListener {

    public final ApprovalListDialog owner;

    public LoadMoreListener(ApprovalListDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 컨텐츠가 있고, 현재 보여지는 아이템 + 이전 아이템이 보이는 항목 수가 전체 아이템 수보다 크거나 같은 경우
        owner.load = (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 컨텐츠가 있고, IDLE 상태이고, 마지막 페이지가 아니고, 로딩된 게시글이 검색된 횟수보다 적은 경우
        if(scrollState == SCROLL_STATE_IDLE && owner.load && owner.pageNum > 1 && owner.loadedCount < owner.totalCount) {
            // 다음 페이지 호출
            owner.loadApprovals();
        }
    }
}
