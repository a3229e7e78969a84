/*
 * Asks the cancel dialog for more list rows when scrolling stops at the bottom. onScroll keeps the
 * dialog's pending flag set to whether the last row is visible. The idle callback then calls
 * loadList.
 */
package app.ui;

import android.widget.AbsListView;

public class AutoLoadScrollListener2 implements AbsListView.OnScrollListener {

    public final CancelDialog owner;

    public AutoLoadScrollListener2(CancelDialog dialog) {
        this.owner = dialog;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The flag is false for an empty list. With first 0, visible 8 and total 8 it is true,
        // because 0 + 8 >= 8.
        owner.pending = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount);

    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        if (scrollState == SCROLL_STATE_IDLE) {
            // A load needs all three: the flag, a pageNo above 1, and itemCount below totalPages.
            if (owner.pending && owner.pageNo>1) {
                if( owner.itemCount < owner.totalPages ) { // 리스트 더 가져오기 요청시점 설정
                    owner.loadList();
                }
            }
        }
    }

}
