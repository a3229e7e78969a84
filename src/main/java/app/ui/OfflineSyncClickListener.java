/*
 * Starts an offline sync when the host dialog reports pending work or PM updates. It shows a
 * dialog, builds the request map with the action code and stored auth key, and runs OfflineThread,
 * which reports to the host's resultHandler; with no pending updates it shows only a toast.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.main.thread.OfflineThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.LinkedHashMap;

public class OfflineSyncClickListener implements View.OnClickListener {
	public final OfflineSyncDialog host;

    public OfflineSyncClickListener(OfflineSyncDialog settingsPanel) {
		host = settingsPanel;
	}

	@Override
    public void onClick(View v) {
        if(host.workUpdateCount != 0 || host.pmUpdateCount != 0) {
            Function.showDialog(host.context, Config.app_msg038);

            // LinkedHashMap keeps the parameters in insertion order.
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

            map.put("strutsAction", "3000");
            map.put("authKey", Function.getStringData(host.context, "JUMP_LOG", "authKey"));

            new OfflineThread(host.context, PageURL.MOFFLINE, 800001, map, host.resultHandler).start();
        } else {
            Function.setToast(host.context, Config.app_msg018);
        }
    }
}
