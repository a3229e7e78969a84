/*
 * When an equipment row is tapped, it takes the row's tag as the search key and builds request
 * parameters through ViewUtils.showDialogWithEntry, adding the auth key saved under JUMP_LOG. It
 * then starts an EquipThread against the equipment detail URL. The thread is handed the host's
 * responseHandler for its result.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.layout.ViewUtils;
import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

public class EquipItemClickListener2 implements AdapterView.OnItemClickListener {
   public final ContextHost owner;

   public EquipItemClickListener2(ContextHost owner) {
      this.owner = owner;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The owner's searchState is reset to 0 before the new request starts.
      this.owner.searchState = 0;
      // The tag must be a String set on the row view; any other type throws ClassCastException
      // here.
      String tag = (String)view.getTag();
      ContextHost host = this.owner;
      HashMap params = ViewUtils.showDialogWithEntry(host.context, Config.app_msg038, "strutsAction", "1040");
      params.put("authKey", Function.getStringData(host.context, "JUMP_LOG", "authKey"));
      params.put("filterDTO.searchKeyNo", tag);
      new EquipThread(host.context, PageURL.MEQMSTRDETAIL, 900004, params, host.responseHandler).start();
   }
}
