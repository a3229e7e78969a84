/*
 * Loads the next page of the vendor dialog's list when scrolling stops at the bottom. onScroll
 * stores an at-bottom flag in the dialog's isData field. The idle-state callback reads that flag
 * and calls loadList.
 */
package app.ui;

import android.widget.AbsListView;

public class AutoLoadScrollListener implements AbsListView.OnScrollListener {

    public final VendorListDialog owner;

    public AutoLoadScrollListener(VendorListDialog dialog) {
        this.owner = dialog;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True only when the list is non-empty and its last row is on screen. For example, first
        // 10, visible 5 and total 15 gives 15 >= 15, so the flag is true.
        owner.isData = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE) {
            // A load is asked for only when the list is at the bottom, pageNum is above 1 and
            // loadedCount is still below totalCount.
            if (owner.isData && owner.pageNum>1) {
                if( owner.loadedCount < owner.totalCount ) { // 리스트 더 가져오기 요청시점 설정
                    owner.loadList();
                }
            }
        }
    }

}
