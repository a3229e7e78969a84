/*
 * On each click, opens a new LovSearchDialog using the owning EquipSearchRow's context and the
 * field map in which that row registered its inputs.
 */
package app.layout;

import android.view.View;

import app.ui.LovSearchDialog;

import java.util.HashMap;

public class SearchClickListener implements View.OnClickListener {

	public final EquipSearchRow owner;
	public final HashMap				 map;
	public SearchClickListener( EquipSearchRow owner, HashMap map ) {
		this.owner = owner;
		this.map = map;
	}
	
	@Override
	public void onClick(View v) {
		new LovSearchDialog(owner.context, map, 200).show();
	}

}
