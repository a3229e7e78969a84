/*
 * Starts a QR scan through the currently active ContentActivity when clicked. When the scan
 * returns, the scanned equipment number and description are copied onto the WorkList and into a
 * new WorkVO. A progress dialog is then shown and a work request (action 9600) runs on a
 * WorkThread, replying to the list's messageHandler.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.content.view.WorkList;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

import app.layout.ViewUtils;

/**
 * Assumes ContentActivity.activeInstance is a ContentActivity when clicked; otherwise the cast in
 * onClick throws.
 */
public class QrCodeWorkClickListener implements View.OnClickListener {
    public final WorkList list;
    public QrCodeWorkClickListener(WorkList instance) {
        this.list = instance;
    }
    @Override
    public void onClick(View v) {
        ((ContentActivity) ContentActivity.activeInstance).scanQrCode(new ContentActivity.QrResultCallback() {
            @Override
            public void onResult(QRcodeVO qvo) {
                WorkVO vo = new WorkVO();

                // The equipment fields are written on the list before the request starts, so the
                // list holds them while the request runs.
                list.equipNo = qvo.getEquipNo();
                list.equipDesc = qvo.getEquipDesc();

                vo.setEquipNo(list.equipNo);
                vo.setEquipDesc(list.equipDesc);

                // The helper shows the progress message and returns the request map; the authKey
                // is added before the map is handed to the thread.
                HashMap signupMap = ViewUtils.showDialogWithEntry(list.context, Config.app_msg038, "strutsAction", "9600");
                signupMap.put("authKey", Function.getStringData(list.context, "JUMP_LOG", "authKey"));

                WorkThread thread = new WorkThread(list.context, PageURL.MWOORDDETAIL, 700006, signupMap, list.messageHandler);
                thread.start();
            }
        });
    }
}
