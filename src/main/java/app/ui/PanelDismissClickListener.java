/*
 * Dismisses the owning approval list dialog when the attached view is clicked.
 */
package app.ui;

import android.view.View;

public class PanelDismissClickListener implements View.OnClickListener{
	public final ApprovalListDialog dialog;
	public PanelDismissClickListener(ApprovalListDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
		
	}
}
