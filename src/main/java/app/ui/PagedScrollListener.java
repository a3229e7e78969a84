/*
 * Pages an ApprovalDialog2. onScroll sets its pending flag while the last item is visible. When
 * scrolling stops with pending set, more approvals load only if page exceeds 1 and itemCount is
 * below totalCount.
 */
package app.ui;

import android.widget.AbsListView;

public class PagedScrollListener implements android.widget.AbsListView.OnScrollListener
{
    private ApprovalDialog2 pagedList;

    public PagedScrollListener(ApprovalDialog2 _pagedList)
    {
        pagedList = _pagedList;
    }

    @Override
    public void onScroll( AbsListView view, int visibleItem, int itemCount, int totalCount )
    {
        pagedList.pending = ( totalCount > 0 && visibleItem + itemCount >= totalCount );
    }

    @Override
    public void onScrollStateChanged( AbsListView view, int scrollState )
    {
        if ( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pagedList.pending )
        {
            if ( pagedList.page > 1 && pagedList.itemCount < pagedList.totalCount )
                pagedList.loadApprovals();
        }
    }
}
