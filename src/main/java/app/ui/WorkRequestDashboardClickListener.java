/*
 * Closes the dashboard dialog and its activity, then opens ContentActivity on work requests with
 * status "WRR". The list can be narrowed by the user's request type and department.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

public class WorkRequestDashboardClickListener implements View.OnClickListener {

	public final QRCodeDashboardDialog dialog;
	
	public WorkRequestDashboardClickListener(QRCodeDashboardDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		ContentActivity.activeInstance = null;
		MenuActivity.activeInstance = null;
		((Activity) this.dialog.context).finish();
		Intent i = new Intent(this.dialog.context, ContentActivity.class);
		i.putExtra("woReqFilterDTO.woReqStatus", "WRR");
		// Each checkbox picks between the user's value from Config.User and an empty string. For
		// example, with reqType checked and the department unchecked, reqType is sent set and
		// mngDeptNo is sent as "".
		if (this.dialog.reqTypeCheck.isChecked()) {
			i.putExtra("woReqFilterDTO.reqType", Config.User.reqType);
		} else {
			i.putExtra("woReqFilterDTO.reqType", "");
		}
		if (this.dialog.reqMngDeptCheck.isChecked()) {
			i.putExtra("woReqFilterDTO.mngDeptNo", Config.User.deptNo);
		} else {
			i.putExtra("woReqFilterDTO.mngDeptNo", "");
		}
		i.putExtra("filterDTO.searchText", "");
		i.putExtra("isNoti", true);
		// This sends type 2 with the Dashboard flag, while the approval dashboard listener sends
		// type 6.
		i.putExtra("type", 2);
		i.putExtra("Dashboard", true);
		this.dialog.context.startActivity(i);
	}
}
