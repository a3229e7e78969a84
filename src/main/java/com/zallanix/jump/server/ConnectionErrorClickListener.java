/*
 * Handles the close button of the connection error dialog: it calls Function.closeDialog, then
 * casts the dialog's context to MainActivity and shows its login form.
 */
package com.zallanix.jump.server;

import android.content.DialogInterface;

import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.util.Function;

public class ConnectionErrorClickListener implements DialogInterface.OnClickListener {
    
	public final ConnectionErrorDialog dialog;
	
	public ConnectionErrorClickListener (ConnectionErrorDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		Function.closeDialog();
		((MainActivity)dialog.context).showLoginForm();
    }
	
}
