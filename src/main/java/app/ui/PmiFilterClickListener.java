/*
 * Restarts ContentActivity with a dashboard inspection filter when clicked. The
 * QRCodeDashboardDialog is dismissed, both static activeInstance references are cleared, and the
 * current activity is finished before the new intent starts. The intent sets status ALL, type 0,
 * the isNoti and Dashboard flags, and blank manager, equipment and search filters.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

public class PmiFilterClickListener implements View.OnClickListener {
    public final QRCodeDashboardDialog filterDialog;

    public PmiFilterClickListener(QRCodeDashboardDialog filterDialog) {
        this.filterDialog = filterDialog;
    }

    @Override public void onClick(View v) {
        filterDialog.dismiss();
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;
        ((Activity) filterDialog.context).finish();
        Intent intent = new Intent(filterDialog.context, ContentActivity.class);
        intent.putExtra("pmiResultFilterDTO.pmiStatus", "ALL");
        intent.putExtra("pmiResultFilterDTO.isNoDesg", "");
        intent.putExtra("pmiResultFilterDTO.mngUserId", "");
        // The user's department is sent only when inspDeptCheck is ticked; otherwise the
        // department filter is an empty string.
        if(filterDialog.inspDeptCheck.isChecked()) {
            intent.putExtra("pmiResultFilterDTO.mngDeptNo", Config.User.deptNo);
        } else {
            intent.putExtra("pmiResultFilterDTO.mngDeptNo", "");
        }
        intent.putExtra("isNoti", true);
        intent.putExtra("type", 0);
        intent.putExtra("pmiResultFilterDTO.treeEquipNo", "");
        intent.putExtra("filterDTO.searchText", "");
        intent.putExtra("Dashboard", true);
        filterDialog.context.startActivity(intent);
    }
}
