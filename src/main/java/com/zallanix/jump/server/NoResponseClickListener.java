/*
 * Handles the close button of the no-response dialog. After Function.closeDialog, a MainActivity
 * context goes back to the login form and any other activity is finished. The context is cast to
 * Activity, so it must be one.
 */
package com.zallanix.jump.server;

import android.app.Activity;
import android.content.DialogInterface;

import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.util.Function;

public class NoResponseClickListener implements DialogInterface.OnClickListener {
    
	public final NoResponseDialog dialog;
	
	public NoResponseClickListener (NoResponseDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
    public void onClick(DialogInterface dialogInterface, int which) {
		Function.closeDialog();
		Activity currentActivity = (Activity)dialog.context;
		if(currentActivity instanceof MainActivity) {
			((MainActivity)currentActivity).showLoginForm();
		}
		else {
			currentActivity.finish();
		}
    }
	
}
