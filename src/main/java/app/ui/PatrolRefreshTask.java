/*
 * Routes a QR scan result for a PatrolController by mode: mode 0 sends a patrol lookup request for
 * the scanned equipment, and any other mode hands the result straight to the controller's
 * loadPatrolDetail. The task holds only its mode and owner, both fixed at construction.
 */
package app.ui;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

public final class PatrolRefreshTask
        implements ContentActivity.QrResultCallback, PatrolListDialog.PatrolDialogListener, PatrolCheckDialog.PatrolCheckListener {
    public final int mode;
    public final PatrolController owner;

    public PatrolRefreshTask(PatrolController host, int mode) {
        this.mode = mode;
        this.owner = host;
    }

    @Override
    public void onResult(QRcodeVO qrcodeVO) {
        switch (mode) {

            case 0:
                PatrolController controller = owner;
                // The dialog is shown before the network state is decided and the request is sent.
                Function.showDialog(controller.context, Config.app_msg038);
                /**
                 * 서비스 호출 시 인터넷 사용 설정값을 결정해줌
                 */
                if (Function.isNetworkConnected(controller.context)
                        && Function.getIntData(controller.context,
                        "JUMP_SETTING", "internet_state") != 0) {
                    // Online mode is 1 only when the device is connected and the stored
                    // internet_state setting is non-zero; a connected device with the setting at 0
                    // still gets 0.
                    Config.internetState = 1;
                } else {
                    Config.internetState = 0;
                }
                HashMap<String, String> requestMap = new HashMap<String, String>();
                requestMap.put("strutsAction", "1080");
                requestMap.put("authKey", Function.getStringData(controller.context, "JUMP_LOG", "authKey"));
                // The equipment number read from the scanned code is sent as the search item,
                // together with strutsAction 1080 and the stored auth key.
                requestMap.put("filterDTO.searchItem", qrcodeVO.getEquipNo());
                // The reply is parsed as an InspectionInfo array and passed, with the scanned
                // QRcodeVO, to PatrolResultListener.
                new PatrolThread<PatrolVO.InspectionInfo[]>(PatrolVO.InspectionInfo[].class, controller.context, PageURL.MPATROLDAILY, requestMap,
                        null, new PatrolResultListener(controller, qrcodeVO)).start();
                break;
            default:
                owner.loadPatrolDetail(qrcodeVO);
                break;
        }
    }
}
