/*
 * Builds the offline-download request from the stored date and auth key and starts an
 * OfflineThread with it. The thread gets the activity's messageHandler and code 800000, so the
 * result reaches MainActivity rather than this listener. Both the dialog and the button pressed
 * are ignored.
 */
package listener;

import android.content.DialogInterface;

import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.main.thread.OfflineThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

/**
 * OK on the "pending local changes" prompt of the automatic download at login: downloads the
 * offline data of the given day anyway (reply 800000 to MainActivity.messageHandler).
 */
public class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String date;

    public ConfirmDownloadListener(MainActivity activity, String date) {
        this.activity = activity;
        this.date = date;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 오프라인 다운로드 요청
        HashMap<String, String> postParams = new HashMap<String, String>();
        postParams.put("strutsAction", "2000");
        // Read from the JUMP_LOG preferences; if nothing is stored there, it is sent as "".
        postParams.put("authKey", Function.getStringData(activity, "JUMP_LOG", "authKey"));
        // The same date as both start and end limits the request to that one day.
        postParams.put("offlineFilterDTO.workDateFrom", date);
        postParams.put("offlineFilterDTO.workDateTo", date);

        new OfflineThread(activity, PageURL.MOFFLINE, 800000, postParams, activity.messageHandler).start();
    }
}
