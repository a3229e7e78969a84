/*
 * Click handler for the QR code dashboard dialog. It dismisses the dialog, clears the static
 * activeInstance references, finishes the dialog's Activity and starts ContentActivity with list
 * filter extras. The department filter carries the user's department number only when the dialog's
 * department checkbox is checked.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

public class DashboardOpenListener implements View.OnClickListener {

    public final QRCodeDashboardDialog dialog;

    public DashboardOpenListener(QRCodeDashboardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        // Both static references are nulled before the new ContentActivity starts, so neither one
        // still points at an instance from before this jump.
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;
        ((Activity) dialog.context).finish();

        // The context is still used after finish(), because finish() only schedules the Activity
        // to close and startActivity still works from it.
        Intent intent = new Intent(dialog.context, ContentActivity.class);
        intent.putExtra("pmiResultFilterDTO.pmiStatus", "NOTCOMP"); // 상태(미완료)

        intent.putExtra("pmiResultFilterDTO.isNoDesg", ""); // 순회자 지정 안됨

        intent.putExtra("pmiResultFilterDTO.mngUserId", "");
        // Example: checkbox checked gives mngDeptNo = Config.User.deptNo; unchecked gives an empty
        // string, which sends the key with no department value.
        if (dialog.inspDeptCheck.isChecked()) {
            intent.putExtra("pmiResultFilterDTO.mngDeptNo", Config.User.deptNo); // 부서 필터가 설정된 경우
        } else {
            intent.putExtra("pmiResultFilterDTO.mngDeptNo", "");
        }
        intent.putExtra("isNoti", true);
        intent.putExtra("type", 0);

        intent.putExtra("pmiResultFilterDTO.treeEquipNo", "");
        intent.putExtra("filterDTO.searchText", "");

        // Dashboard 에서 넘어왔을 경우
        intent.putExtra("Dashboard", true);

        dialog.context.startActivity(intent);
    }
}
