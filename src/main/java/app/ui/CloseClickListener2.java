/*
 * Dismisses the bound EquipSpecDialog when the view is clicked and holds no other state.
 */
package app.ui;

import android.view.View;

public class CloseClickListener2 implements View.OnClickListener {

	public final EquipSpecDialog dialog;
	
	public CloseClickListener2(EquipSpecDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
