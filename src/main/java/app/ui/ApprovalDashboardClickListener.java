/*
 * Closes the dashboard dialog and the activity behind it, then opens a new ContentActivity with
 * approval status "P", an empty search text and type 6, marked as coming from the dashboard.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class ApprovalDashboardClickListener implements View.OnClickListener {

	public final QRCodeDashboardDialog dialog;
	
	public ApprovalDashboardClickListener(QRCodeDashboardDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// Both static instance references are cleared before the host activity finishes and the
		// new ContentActivity is started.
		ContentActivity.activeInstance = null;
		MenuActivity.activeInstance = null;
		((Activity) this.dialog.context).finish();
		// finish() only schedules the activity to close, so its context can still be used here to
		// start the next one.
		Intent i = new Intent(this.dialog.context, ContentActivity.class);
		i.putExtra("apoProDTO.appStatus", "P");
		i.putExtra("filterDTO.searchText", "");
		i.putExtra("isNoti", true);
		i.putExtra("type", 6);
		i.putExtra("Dashboard", true);
		this.dialog.context.startActivity(i);
	}
}
