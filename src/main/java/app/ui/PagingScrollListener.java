/*
 * Drives paging for a DocLibDialog: scrolling records whether the last row is visible, and when
 * scrolling stops there, another page is requested while rows remain.
 */
package app.ui;

import android.widget.AbsListView;

public class PagingScrollListener implements AbsListView.OnScrollListener {
    public final DocLibDialog pager;

    public PagingScrollListener(DocLibDialog pager) {
        this.pager = pager;
    }

    @Override
    public void onScroll(AbsListView absListView, int startIndex, int visibleCount, int totalCount) {
        // Start 15 plus 5 visible reaches 20 rows total, so atEnd is true; an empty list is never
        // at the end.
        boolean atEnd = totalCount > 0 && (startIndex + visibleCount) >= totalCount;
        this.pager.loadable = atEnd;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int state) {
        if (state == SCROLL_STATE_IDLE && this.pager.loadable) {
            int currentPage = this.pager.pageNo;
            int loaded = this.pager.loadedCount;
            int total = this.pager.totalCount;
            if (currentPage > 1 && loaded < total) {
                pager.requestDocLibs();
            }
        }
    }
}
