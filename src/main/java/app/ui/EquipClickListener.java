/*
 * Turns a tap on an equipment row into a background detail request. The row's view tag gives the
 * equipment number, the stored auth key and that number go into the request map, and an
 * EquipThread is started with the owner dialog's handler.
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

public class EquipClickListener implements AdapterView.OnItemClickListener
{
    public final EquipSpecDialog owner;

    public EquipClickListener(final EquipSpecDialog owner) {
        this.owner = owner;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The owner's result count is cleared before each new request.
        owner.resultCount = 0;
        final String equipNo = (String)view.getTag();
        final HashMap map = ViewUtils.showDialogWithEntry(owner.context, Config.app_msg038, "strutsAction", "1020");
        map.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
        map.put("filterDTO.searchKeyNo", equipNo);
        final EquipThread equipThread = new EquipThread(owner.context, PageURL.MEQMSTRDETAIL, 900004, map, owner.handler);
        equipThread.start();
    }
}
