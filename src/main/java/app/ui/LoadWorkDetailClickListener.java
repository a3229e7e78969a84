/*
 * On click, assembles request parameters and starts a WorkThread for the PageURL.MWOORDDETAIL
 * page.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.WorkList;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.HashMap;

public class LoadWorkDetailClickListener implements View.OnClickListener {
    public final WorkList workList;

    public LoadWorkDetailClickListener(WorkList workList) {
        this.workList = workList;
    }

    @Override
    public void onClick(View v) {

        // showDialogWithEntry receives the message Config.app_msg038 and the strutsAction/9600
        // pair, and the HashMap it returns becomes the request parameters.
        HashMap paramMap = ViewUtils.showDialogWithEntry(workList.context, Config.app_msg038, "strutsAction", "9600");
        // authKey is read from the JUMP_LOG store at click time, so each request carries the
        // currently stored value.
        paramMap.put("authKey", Function.getStringData(workList.context, "JUMP_LOG", "authKey"));

        // The thread gets request code 700006 and workList.messageHandler; start() runs it on its
        // own thread, so onClick returns without waiting.
        WorkThread workThread = new WorkThread(workList.context, PageURL.MWOORDDETAIL, 700006, paramMap, workList.messageHandler);
        workThread.start();
    }
}
