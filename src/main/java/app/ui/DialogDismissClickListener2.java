/*
 * Closes the push list dialog when the clicked view is pressed.
 */
package app.ui;

import android.view.View;

public class DialogDismissClickListener2 implements View.OnClickListener
{
	public final PushListDialog dialog;

	public DialogDismissClickListener2(PushListDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}
}
