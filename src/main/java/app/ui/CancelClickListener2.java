package app.ui;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {

	public final EquipWorkListDialog dialog;
	
	public CancelClickListener2(EquipWorkListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Closes the work list dialog and does nothing else.
		this.dialog.dismiss();
	}
}
