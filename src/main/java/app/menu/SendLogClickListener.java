/*
 * Dialog button listener that requests a log upload. It shows a dialog with a message, builds the
 * request parameters with the stored log auth key, and starts a LogThread for the PageURL.LOG
 * address that reports to the activity's resultHandler.
 */
package app.menu;

import android.content.DialogInterface;

import com.zallanix.jump.main.thread.LogThread;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

public class SendLogClickListener implements DialogInterface.OnClickListener {
    public final MenuActivity activity;

    public SendLogClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        //로그요청
        Function.showDialog(activity, Config.app_msg038);
        // strutsAction and authKey are the only parameters; the auth key is read from the JUMP_LOG
        // store.
        HashMap<String, String> param = new HashMap<String, String>();//파라미터정의부임
        param.put("strutsAction", "2004");
        param.put("authKey", Function.getStringData(activity, "JUMP_LOG", "authKey"));
        // 300001 is passed to LogThread unchanged, together with the activity's resultHandler.
        LogThread thread = new LogThread(activity, PageURL.LOG, 300001, param, activity.resultHandler);
        thread.start();
    }
}
