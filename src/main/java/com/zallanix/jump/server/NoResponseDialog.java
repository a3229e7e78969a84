/*
 * Shows the fixed R.string.no_response message in an alert when run. Server posts it to a view
 * after a failed download, so run executes on the UI thread. Its close button goes to
 * NoResponseClickListener, which reads the context field back as an Activity.
 */
package com.zallanix.jump.server;

import app.layout.ViewUtils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;

import com.zallanix.jump.R;

public class NoResponseDialog implements Runnable {
	public final Context context;
	
	public NoResponseDialog (Server server, Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.app_name).setMessage(R.string.no_response).setPositiveButton(context.getResources().getString(R.string.close_text), new NoResponseClickListener(NoResponseDialog.this)).create();
		
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				// Once the dialog is on screen, new layout params are filled by
				// ViewUtils.copyWindowAttributes and get the width from ViewUtils.getDialogWidth.
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
				layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
				alertDialog.getWindow().setAttributes(layoutParams);
			}
		});
		alertDialog.show();	
	}

}
