package app.ui;

import android.widget.AbsListView;

import com.zallanix.jump.content.view.WorkList;

/**
 * 작업 생성 리스트에서 최하단으로 스크롤이 이동할 때 발생되는 이벤트
 */
public class WorkListScrollListener implements AbsListView.OnScrollListener {

	public final WorkList workList;

	public WorkListScrollListener(WorkList workList) {
		this.workList = workList;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The end counts as reached once the visible range covers the last item, for example first
		// 40 + visible 10 >= total 50. An empty list never counts as the end.
		if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
			workList.scrolledToEnd = true;
		} else {
			workList.scrolledToEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when scrolling stops at the end, no page is loading and
		// loadedCount is still below totalCount.
		if (scrollState == SCROLL_STATE_IDLE && workList.scrolledToEnd && workList.loadedCount < workList.totalCount && !workList.loading) {
			workList.loadPage(false);
		}
	}
}
