/*
 * Opens a VendorListDialog on every click, built from the owner's context, the given map and the
 * number 202.
 */
package app.layout;

import android.view.View;

import app.ui.VendorListDialog;

import java.util.HashMap;

public class WorkOrderSearchListener implements View.OnClickListener {
	public final WorkOrderRowLayout owner;
	/**
	 * The map is handed to the dialog unchanged and is not read here.
	 */
	public final HashMap params;
	public WorkOrderSearchListener(WorkOrderRowLayout owner, HashMap params){
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		VendorListDialog reqOper = new VendorListDialog(this.owner.context, params, 202);
		reqOper.show();
	}
}
