/*
 * Switches the labor edit dialog into add mode (mode 1), hides the list page, shows the detail
 * page and fills it from a new, empty LaborVO.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.vo.LaborVO;

public class AddClickListener implements View.OnClickListener {
   public final LaborEditDialog host;

   public AddClickListener(LaborEditDialog host) {
      this.host = host;
   }

   @Override
   public void onClick(View view) {
      this.host.mode = 1;
      this.host.listPage.setVisibility(8);
      this.host.detailPage.setVisibility(0);
      LaborEditDialog.showLaborDetail(this.host, new LaborVO());
   }
}
