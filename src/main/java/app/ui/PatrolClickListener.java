/*
 * Handles clicks on the patrol detail screen, choosing the action by the kind fixed at
 * construction: 0 opens a PatrolListDialog, 1 and any other unmatched value start a QR scan, and
 * 2, 3 and 4 send form requests to PageURL.MPATROLDAILY on a PatrolThread. Every branch hands a
 * refresh task or completion listener built on the same PatrolController, so results come back to
 * it. Request branches first show a progress dialog and refresh Config.internetState; 3 and 4 also
 * gather up to four image slots, putting newly picked files in a separate map from form fields.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

/**
 * Action listener for patrol
 */
public final class PatrolClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; one class serves several buttons by giving each a different
     * kind.
     */
    public final int kind;
    public final PatrolController owner;

    /**
     * Create a Click Listener
     *
     * @param owner Patrol detail view
     * @param key   Type of click
     */
    public PatrolClickListener(PatrolController owner, int key) {
        this.kind = key;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        HashMap<String, String> params, files;
        switch (this.kind) {
            case 0:
                // Passes an empty string and a refresh task built with 1; the scan branches use 0
                // and 2.
                new PatrolListDialog(owner.context, "", new PatrolRefreshTask(this.owner, 1)).show();
                break;
            case 1:
                // Assumes ContentActivity.activeInstance holds a ContentActivity; the cast throws
                // otherwise.
                ContentActivity act = (ContentActivity) ContentActivity.activeInstance;
                act.scanQrCode(new PatrolRefreshTask(this.owner, 0));
                break;
            case 2:
                Function.showDialog(owner.context, Config.app_msg038);
                // Sets the shared Config.internetState to 1 only when the device is connected and
                // the stored internet_state setting is non-zero; connected with a stored 0 gives
                // 0, as does no connection.
                Config.internetState = Function.isNetworkConnected(owner.context) &&
                        Function.getIntData(owner.context, "JUMP_SETTING", "internet_state") != 0 ? 1 : 0;
                params = new HashMap<>();
                params.put("strutsAction", "1050");
                params.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
                // Only the building number identifies the record here; the reply is parsed as
                // PatrolVO.PatrolDetail and delivered to PatrolCompleteListener2.
                params.put("patrolDailyDTO.dnoteBldNo", owner.patrolDetail.getInfo().getDnoteBldNo());
                new PatrolThread<PatrolVO.PatrolDetail>(PatrolVO.PatrolDetail.class, owner.context, PageURL.MPATROLDAILY,
                        params, null, new PatrolCompleteListener2(this.owner)).start();
                break;
            case 3:
                Function.showDialog(owner.context, Config.app_msg038);
                Config.internetState = Function.isNetworkConnected(owner.context) &&
                        Function.getIntData(owner.context, "JUMP_SETTING", "internet_state") != 0 ? 1 : 0;
                params = new HashMap<>();
                files = new HashMap<>();
                params.put("strutsAction", "1060");
                params.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
                params.put("patrolDailyDTO.dnoteBldNo", owner.patrolDetail.getInfo().getDnoteBldNo());
                params.put("patrolDailyDTO.dnoteNo", owner.patrolDetail.getInfo().getDnoteNo());
                params.put("patrolDailyDTO.remarksFieldNo", owner.patrolDetail.getRemarksFieldNo());
                // The view stored under remarks must be a CustomEditText; its text is sent
                // trimmed.
                params.put("patrolDailyDTO.remarks", ((CustomEditText) owner.viewMap.get("remarks")).getText().toString().trim());
                // c counts images actually added, so outgoing list indexes stay consecutive when
                // slots are skipped.
                int c = 0;
                // Example: slot 0 empty, slot 1 with a new file and slot 2 with a stored image go
                // out as imgDTOList[0] and imgDTOList[1], while viewMap lookups still use the slot
                // number count.
                for (int count = 0; count < 4; count++) {
                    String base = "imgDTOList[" + c + "].";
                    String key = "imgDTOList[" + count + "]." + "imgFile";
                    // A tag on the imgFile view marks a newly chosen image; that tag becomes the
                    // file entry, and the imgDesc view's tag supplies imgSeqNo.
                    if (owner.viewMap.get(key).getTag() != null) {
                        params.put(base + "imgDesc",
                                ((CustomEditText) owner.viewMap.get("imgDTOList[" + count + "].imgDesc")).getText().toString().trim());
                        params.put(base + "imgSeqNo",
                                owner.viewMap.get("imgDTOList[" + count + "].imgDesc").getTag().toString());
                        files.put(base + "imgFile",
                                owner.viewMap.get("imgDTOList[" + count + "]." + "imgFile").getTag().toString());
                        c++;
                    } else {
                        // With no new file, a tag on the image view marks an image already on
                        // record, sent as imgFileNo with no upload; a slot with neither tag is
                        // skipped without advancing c.
                        if (owner.viewMap.get("imgDTOList[" + count + "]." + "image").getTag() != null) {
                            params.put(base + "imgDesc",
                                    ((CustomEditText) owner.viewMap.get("imgDTOList[" + count + "].imgDesc")).getText().toString().trim());
                            params.put(base + "imgSeqNo",
                                    owner.viewMap.get("imgDTOList[" + count + "].imgDesc").getTag().toString());
                            params.put(base + "imgFileNo",
                                    owner.viewMap.get("imgDTOList[" + count + "]." + "image").getTag().toString());
                            c++;
                        }
                    }
                }
                // The String reply goes to PatrolCompleteListener3; the files map stays empty when
                // no slot has a new file.
                new PatrolThread<String>(String.class, owner.context, PageURL.MPATROLDAILY,
                        params, files, new PatrolCompleteListener3(this.owner)).start();
                break;
            // Repeats branch 3's image gathering with idx as the counter, but omits the building
            // number and reports to PatrolFailureListener.
            case 4:
                Function.showDialog(owner.context, Config.app_msg038);
                Config.internetState = Function.isNetworkConnected(owner.context) &&
                        Function.getIntData(owner.context, "JUMP_SETTING", "internet_state") != 0 ? 1 : 0;
                params = new HashMap<>();
                files = new HashMap<>();
                params.put("strutsAction", "1070");
                params.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
                params.put("patrolDailyDTO.dnoteNo", owner.patrolDetail.getInfo().getDnoteNo());
                params.put("patrolDailyDTO.remarksFieldNo", owner.patrolDetail.getRemarksFieldNo());
                params.put("patrolDailyDTO.remarks", ((CustomEditText) owner.viewMap.get("remarks")).getText().toString().trim());
                int idx = 0;
                for (int count = 0; count < 4; count++) {
                    String base = "imgDTOList[" + idx + "].";
                    String key = "imgDTOList[" + count + "]." + "imgFile";
                    if (owner.viewMap.get(key).getTag() != null) {
                        params.put(base + "imgDesc",
                                ((CustomEditText) owner.viewMap.get("imgDTOList[" + count + "].imgDesc")).getText().toString().trim());
                        params.put(base + "imgSeqNo",
                                owner.viewMap.get("imgDTOList[" + count + "].imgDesc").getTag().toString());
                        files.put(base + "imgFile",
                                owner.viewMap.get("imgDTOList[" + count + "]." + "imgFile").getTag().toString());
                        idx++;
                    } else {
                        if (owner.viewMap.get("imgDTOList[" + count + "]." + "image").getTag() != null) {
                            params.put(base + "imgDesc",
                                    ((CustomEditText) owner.viewMap.get("imgDTOList[" + count + "].imgDesc")).getText().toString().trim());
                            params.put(base + "imgSeqNo",
                                    owner.viewMap.get("imgDTOList[" + count + "].imgDesc").getTag().toString());
                            params.put(base + "imgFileNo",
                                    owner.viewMap.get("imgDTOList[" + count + "]." + "image").getTag().toString());
                            idx++;
                        }
                    }
                }
                new PatrolThread<String>(String.class, owner.context, PageURL.MPATROLDAILY,
                        params, files, new PatrolFailureListener(this.owner)).start();
                break;
            // Any kind outside 0 to 4 lands here and scans with a refresh task built with 2.
            default:
                ContentActivity act2 = (ContentActivity) ContentActivity.activeInstance;
                act2.scanQrCode(new PatrolRefreshTask(this.owner, 2));


        }

    }

}
