/*
 * Loads more approvals when scrolling stops at the list's end.
 */
package app.ui;

import android.widget.AbsListView;

/**
 * Triggers {@link ApprovalDialog#loadApprovals()} once the list is scrolled
 * to its end and more items remain.
 */
public class EndlessScrollListener implements AbsListView.OnScrollListener {
    public final ApprovalDialog pager;

    public EndlessScrollListener(ApprovalDialog owner) {
        pager = owner;
    }

    @Override
    public void onScroll(AbsListView view, int top, int lastSlot, int count) {
        // True when the visible range reaches the last item; for example first 10 plus 5 visible
        // against 15 total.
        pager.pendingPrior = count > 0 && (top + lastSlot >= count);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Also requires pageNum above 1 and fewer loaded than total.
        if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pager.pendingPrior
                && pager.pageNum > 1 && pager.loadedCount < pager.totalCount) {
            pager.loadApprovals();
        }
    }
}
