/*
 * Dismisses the bound LaborEditDialog when the view is clicked and holds no other state.
 */
package app.ui;

import android.view.View;

public class DismissClickListener4 implements View.OnClickListener {

	public final LaborEditDialog dialog;
	
	public DismissClickListener4(LaborEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
