/*
 * Restarts ContentActivity with a dashboard work-order filter when clicked. It dismisses the
 * QRCodeDashboardDialog, clears the static activeInstance of ContentActivity and MenuActivity, and
 * finishes the current activity. It then starts a new ContentActivity with status OPEN, type 3,
 * the isNoti and Dashboard flags, and blank number, equipment, search and preventive filters.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

public class WorkOrderFilterClickListener2 implements View.OnClickListener {
    public final QRCodeDashboardDialog filterDialog;

    public WorkOrderFilterClickListener2(QRCodeDashboardDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override public void onClick(View v) {
        filterDialog.dismiss();
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;
        ((Activity) filterDialog.context).finish();
        Intent intent = new Intent(filterDialog.context, ContentActivity.class);
        intent.putExtra("woOrdFilterDTO.woStatus", "OPEN");
        intent.putExtra("woOrdFilterDTO.woNo", "");
        intent.putExtra("woOrdFilterDTO.equipNo", "");
        intent.putExtra("filterDTO.searchText", "");
        intent.putExtra("woOrdFilterDTO.isNoDesg", "");
        // The department filter is the user's deptNo only when workDeptCheck is ticked; otherwise
        // it is an empty string.
        if(filterDialog.workDeptCheck.isChecked()) {
            intent.putExtra("woOrdFilterDTO.mngDeptNo", Config.User.deptNo);
        } else {
            intent.putExtra("woOrdFilterDTO.mngDeptNo", "");
        }
        // Manager id and name always travel together: both come from Config.User when
        // workManagerCheck is ticked, and both are blank otherwise.
        if(filterDialog.workManagerCheck.isChecked()) {
            intent.putExtra("woOrdFilterDTO.mngUserId", Config.User.userId);
            intent.putExtra("woOrdFilterDTO.mngUserName", Config.User.userName);
        } else {
            intent.putExtra("woOrdFilterDTO.mngUserId", "");
            intent.putExtra("woOrdFilterDTO.mngUserName", "");
        }
        intent.putExtra("woOrdFilterDTO.isPrePmDesg", "");
        intent.putExtra("woOrdFilterDTO.prePmWoNo", "");
        intent.putExtra("isNoti", true);
        intent.putExtra("type", 3);
        intent.putExtra("Dashboard", true);
        filterDialog.context.startActivity(intent);
    }
}
