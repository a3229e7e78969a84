package app.ui;

import android.widget.AbsListView;

import com.zallanix.jump.content.view.PatrolList;

public class LoadMoreScrollListener implements
        AbsListView.OnScrollListener {

    public final PatrolList patrolList;

    public LoadMoreScrollListener(PatrolList list){
        this.patrolList = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads the next page only once scrolling stops at the bottom, no page is loading and
        // more rows remain.
        if((scrollState == SCROLL_STATE_IDLE) && patrolList.isReady) {
            if(patrolList.loadedCount < patrolList.totalCount && !patrolList.requesting)
                patrolList.loadData(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int
            firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last item is visible. An empty list never counts as being at the bottom.
        patrolList.isReady = (totalItemCount > 0)
                && (firstVisibleItem + visibleItemCount >= totalItemCount);
    }
}
