/*
 * Runs a new LovDialog search. It resets the page to 1, empties the items and both counts, and
 * copies the two search fields before calling requestData.
 */
package app.ui;

import android.view.View;

import app.layout.ViewUtils;

public class SearchClickListener implements View.OnClickListener {

	public final LovDialog form;
	
	public SearchClickListener(LovDialog form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		this.form.page = 1;
		this.form.items.clear();
		this.form.searchCode = ViewUtils.getInputText(this.form.searchEdit);
		this.form.searchDesc = ViewUtils.getInputText(this.form.search2Edit);
		this.form.total = this.form.loaded = 0;
		this.form.requestData();
	}
}
