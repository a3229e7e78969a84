/*
 * Opens a LovDialog with the row's shared field map and the number 101 each time the search button
 * is clicked.
 */
package app.layout;

import android.view.View;

import app.ui.LovDialog;

import java.util.HashMap;

public class MngUserSearchListener implements View.OnClickListener{
	public final MngUserRow owner;
	/**
	 * This is the map MngUserRow.buildRow filled with its id and name fields.
	 */
	public final HashMap params;
	public MngUserSearchListener(MngUserRow owner, HashMap params){
		this.owner = owner;
		this.params = params;
	}

	@Override
	public void onClick(View v) {
		LovDialog support = new LovDialog(this.owner.context, params, 101);
		support.show();
	}
}
