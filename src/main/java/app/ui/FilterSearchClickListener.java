/*
 * Leaves the dashboard dialog and restarts ContentActivity with a work-order filter. It dismisses
 * the dialog, clears both static activeInstance fields and finishes the dialog's activity. It then
 * launches a fresh ContentActivity whose filter extras are blank, except department and manager,
 * which come from Config.User when their checkboxes are ticked.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;

public class FilterSearchClickListener implements View.OnClickListener {
   public final QRCodeDashboardDialog dialog;

   public FilterSearchClickListener(QRCodeDashboardDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      ContentActivity.activeInstance = null;
      MenuActivity.activeInstance = null;
      ((Activity)this.dialog.context).finish();
      // The dialog's context must be an Activity; it is finished just above but still serves as
      // the Intent source and to start the new activity.
      Intent intent = new Intent(this.dialog.context, ContentActivity.class);
      // The status is the four-letter text "null", not a null extra.
      intent.putExtra("woOrdFilterDTO.woStatus", "null");
      intent.putExtra("woOrdFilterDTO.woNo", "");
      intent.putExtra("woOrdFilterDTO.equipNo", "");
      intent.putExtra("filterDTO.searchText", "");
      intent.putExtra("woOrdFilterDTO.isNoDesg", "");
      // Ticked: filter by the current user's department; unticked: an empty string.
      if (this.dialog.workDeptCheck.isChecked()) {
         intent.putExtra("woOrdFilterDTO.mngDeptNo", Config.User.deptNo);
      } else {
         intent.putExtra("woOrdFilterDTO.mngDeptNo", "");
      }

      // Manager id and name are set or cleared together, so they never disagree.
      if (this.dialog.workManagerCheck.isChecked()) {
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
      // isNoti and type 3 match the QR code result listener's launch; this Dashboard flag marks
      // the launch as coming from here.
      intent.putExtra("Dashboard", true);
      this.dialog.context.startActivity(intent);
   }
}
