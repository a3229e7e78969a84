/*
 * Answers a tap on an equipment row by starting an EquipThread request for the document number
 * held as the row view's String tag, together with the stored auth key and the owner's equipNo;
 * the reply goes to the owner's handler.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.thread.EquipThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;

import app.layout.ViewUtils;

import java.util.HashMap;

public class EquipItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogBase owner;

    public EquipItemClickListener(DialogBase owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        owner.loadedCount = 0;
        // The row view must carry a String tag; any other tag type fails the cast.
        String docNo = (String) view.getTag();
        HashMap<String, String> params = ViewUtils.showDialogWithEntry(owner.context,
                Config.app_msg038,
                "strutsAction", "1030");
        ViewUtils.putStoredAndValue(owner.context, "JUMP_LOG", "authKey",
                params,
                "authKey",
                "filterDTO.searchKeyNo", docNo);
        params.put("eqMstrDetailDTO.equipNo", owner.equipNo);
        new EquipThread(owner.context,
                PageURL.MEQMSTRDETAIL,
                900004,
                params,
                owner.handler).start();
    }
}
