package app.ui;

import android.view.View;

/**
 * Closes the owning ApprovalDialog on any click; the clicked view is ignored.
 */
public class WindowDismissClickListener implements View.OnClickListener{
	public final ApprovalDialog dialog;
	public WindowDismissClickListener(ApprovalDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
		
	}
}
