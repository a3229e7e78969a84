/*
 * Opens today's requests from the QR dashboard dialog. It closes the dialog and the current
 * activity, clears both static activeInstance references, and starts a new ContentActivity whose
 * extras filter requests of any status dated today. Each checkbox in the dialog decides whether
 * the user's request type or department goes into the filter.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OpenContentClickListener implements View.OnClickListener
{
    public final QRCodeDashboardDialog dialog;

    public OpenContentClickListener(final QRCodeDashboardDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View v) {
        dialog.dismiss();
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;
        ((Activity)dialog.context).finish();

        final Intent intent = new Intent(dialog.context, ContentActivity.class);
        final Date date = new Date();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        intent.putExtra("woReqFilterDTO.woReqStatus", "ALL");
        // An unchecked box still sends the key, with an empty string as its value.
        if (dialog.reqTypeCheck.isChecked()) {
            intent.putExtra("woReqFilterDTO.reqType", Config.User.reqType);
        }
        else {
            intent.putExtra("woReqFilterDTO.reqType", "");
        }
        if (dialog.reqMngDeptCheck.isChecked()) {
            intent.putExtra("woReqFilterDTO.mngDeptNo", Config.User.deptNo);
        }
        else {
            intent.putExtra("woReqFilterDTO.mngDeptNo", "");
        }
        // The date is formatted as eight digits, year then month then day, in the device's default
        // time zone.
        intent.putExtra("woReqFilterDTO.reqDate", sdf.format(date));
        intent.putExtra("filterDTO.searchText", "");
        intent.putExtra("isNoti", true);
        intent.putExtra("type", 2);
        intent.putExtra("Dashboard", true);
        dialog.context.startActivity(intent);
    }
}
