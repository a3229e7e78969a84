/*
 * Turns a tap on a labor row in the labor edit dialog into a background lookup. The row's view tag
 * gives the labor number, the stored auth key and that number go into the request map, and a
 * WorkThread kept on the owner is started with its handler.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import app.layout.ViewUtils;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;

import java.util.HashMap;

public class WorkLaborClickListener implements AdapterView.OnItemClickListener
{
    public final LaborEditDialog owner;

    public WorkLaborClickListener(final LaborEditDialog owner) {
        this.owner = owner;
    }

    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The owner's mode is set back to 0 before each lookup.
        owner.mode = 0;
        final String labor_no = (String)view.getTag();
        final HashMap map = ViewUtils.showDialogWithEntry(owner.context, Config.app_msg038, "strutsAction", "9992");
        ViewUtils.putStoredAndValue(owner.context, "JUMP_LOG", "authKey", map, "authKey", "woLovLaborDTO.laborNo", labor_no);
        // The endpoint depends on the hosting activity's intent: the channel URL when fromChannel
        // is true, otherwise the default URL. A missing extra counts as false.
        if (((Activity)owner.context).getIntent().getBooleanExtra("fromChannel", false)) {
            owner.workThread = new WorkThread(owner.context, PageURL.CWOLOVLABOR, 700003, map, owner.handler);
        }
        else {
            owner.workThread = new WorkThread(owner.context, PageURL.MWOLOVLABOR, 700003, map, owner.handler);
        }
        owner.workThread.start();
    }
}
