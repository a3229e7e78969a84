/*
 * Shows an alert with the app name as title, a given message and one close button, built and shown
 * inside run. Server posts it with View.post, so it runs on the UI thread, and only when the
 * current activity is a MainActivity. The close button goes to ConnectionErrorClickListener, which
 * reads the context field back and casts it to MainActivity.
 */
package com.zallanix.jump.server;

import app.layout.ViewUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zallanix.jump.R;

public class ConnectionErrorDialog implements Runnable {
	public final Context context;
	public final String message;
	
	/**
	 * The Server argument is not stored or used.
	 */
	public ConnectionErrorDialog (Server server, Context context, String message) {
		this.context = context;
		this.message = message;
	}

	@Override
	public void run() {
		AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(message).setPositiveButton(context.getResources().getString(R.string.close_text), new ConnectionErrorClickListener(ConnectionErrorDialog.this)).create();
		
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
				layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
				alertDialog.getWindow().setAttributes(layoutParams);
			}
		});
		alertDialog.show();		
	}

}
