/*
 * Starts a fresh equipment search. It takes focus off the tree label and the search box and hides
 * the keyboard. It then resets the page, the item list and both counts, and reloads from page one
 * using the box's text.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.EquipList;

import java.util.ArrayList;

import app.layout.ViewUtils;

public class EquipListResetClickListener implements View.OnClickListener {

	public final EquipList list;
	
	public EquipListResetClickListener(EquipList list) {
		this.list = list;
	}
	
	@Override
	public void onClick(View v) {
		// setFocusable(false) drops the current focus, and setFocusableInTouchMode(true) makes the
		// view focusable again for the next touch.
		this.list.treeLabel.setFocusable(false);
		this.list.treeLabel.setFocusableInTouchMode(true);
		this.list.searchEdit.setFocusable(false);
		this.list.searchEdit.setFocusableInTouchMode(true);
		this.list.inputMethodManager.hideSoftInputFromWindow(this.list.searchEdit.getWindowToken(), 0);
		this.list.pageNum = 1;
		this.list.itemList = new ArrayList<>();
		this.list.searchText = ViewUtils.getInputText(this.list.searchEdit);
		this.list.totalSize = this.list.loadedSize = 0;
		this.list.loadList(this.list.searchText);
	}
}
