package app.ui;

import android.view.View;

import app.layout.ViewUtils;

public class ListSearchClickListener implements View.OnClickListener {

	public final VendorListDialog form;
	
	public ListSearchClickListener(VendorListDialog form) {
		this.form = form;
	}
	
	@Override
	public void onClick(View v) {
		// A new search resets paging, the vendor list and both counts before loadList runs.
		this.form.pageNum = 1;
		this.form.vendors.clear();
		this.form.searchCode = ViewUtils.getInputText(this.form.codeInput);
		this.form.searchDesc = ViewUtils.getInputText(this.form.descInput);
		this.form.totalCount = this.form.loadedCount = 0;
		this.form.loadList();
	}
}
