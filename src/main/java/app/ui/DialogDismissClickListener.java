/*
 * Dismisses the owning tree dialog when the attached view is clicked.
 */
package app.ui;

import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener{
	public final TreeDialog dialog;
	public DialogDismissClickListener(TreeDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
		this.dialog.dismiss();
		
	}
}
