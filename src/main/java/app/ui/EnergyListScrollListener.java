/*
 * Loads the next page of the energy list once scrolling stops at the bottom while rows remain
 * unloaded.
 */
package app.ui;

import android.widget.AbsListView;

import com.zallanix.jump.content.view.EnergyList;

public class EnergyListScrollListener implements AbsListView.OnScrollListener
{
	public final EnergyList list;

	public EnergyListScrollListener(EnergyList list)
	{
		this.list = list;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// For example, with loadedCount 20 and totalCount 35, an idle stop at the end loads more;
		// at 35 of 35 nothing happens.
		if (scrollState == SCROLL_STATE_IDLE && list.atListEnd && list.loadedCount < list.totalCount)
		{
			list.loadList(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// With firstVisibleItem 10, visibleItemCount 5 and totalItemCount 15, 10+5 ≥ 15 sets the
		// flag. An empty list never counts as the end.
		list.atListEnd = totalItemCount > 0 && (firstVisibleItem + visibleItemCount) >= totalItemCount;
	}
}
