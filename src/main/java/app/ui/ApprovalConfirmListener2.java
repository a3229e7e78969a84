/*
 * Handles a button in ApprovalDialog3 by asking the user to confirm, then sending an approval
 * request for the dialog's first approval item. The owner's type chooses both the confirmation
 * message and the strutsAction value. On OK, a progress dialog opens and the request parameters
 * are built from stored login data, the first entry of owner.approvals and the first note input.
 * An ApprovalThread then sends them and reports to owner.messageHandler. The alert's width is set
 * again each time it is shown.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.HashMap;

/** ApprovalDialog3: 확인 후 결재 처리 요청 전송 */
public class ApprovalConfirmListener2 implements View.OnClickListener {
    public final ApprovalDialog3 owner;

    public ApprovalConfirmListener2(ApprovalDialog3 owner) { this.owner = owner; }

    @Override
    public void onClick(View view) {
        // Stays empty for any type other than 1 or 2, so the alert then shows no message text.
        String message = "";
        if (owner.type == 1) {
            message = Config.apo_msg001;
        } else if (owner.type == 2) {
            message = Config.apo_msg002;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(owner.context)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Function.showDialog(owner.context, Config.app_msg038);

                        // Only types 1 and 2 add a strutsAction, so another type sends the request
                        // without one. owner.approvals must hold at least one entry, because
                        // get(0) is read for three fields.
                        HashMap params = new HashMap<>();

                        if (owner.type == 1) {
                            params.put("strutsAction", "2000");
                        } else if (owner.type == 2) {
                            params.put("strutsAction", "3000");
                        }

                        // The key is read when OK is pressed, not when the listener or dialog was
                        // created.
                        params.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
                        params.put("apoProDTO.appDocNo", owner.approvals.get(0).getApp_doc_no());
                        params.put("apoProDTO.wfType", owner.approvals.get(0).getWf_type());
                        params.put("apoProDTO.objectNo", owner.approvals.get(0).getObject_no());
                        params.put("apoProDTO.appDesc", owner.noteInputs[0].getText().toString());


                        // The thread starts only once every parameter is in place, and its result
                        // goes to the owner's messageHandler.
                        new ApprovalThread(owner.context, PageURL.MAPOPROLIST, 1100002, params, owner.messageHandler).start();
                    }
                })
                .setNegativeButton(Config.button_close, null)
                .create();

        // 다이얼로그 폭 너비 적용
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The width is applied in the show callback, after the alert is on screen. It
                // starts from the alert's copied attributes and then sets only the width.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
                layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
                alertDialog.getWindow().setAttributes(layoutParams);
            }
        });

        alertDialog.show();
    }
}
