/*
 * Dismisses the given ContextHost dialog when the view is clicked, and does nothing else.
 */
package app.ui;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {

	public final ContextHost dialog;
	
	public CancelClickListener2(ContextHost dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}
