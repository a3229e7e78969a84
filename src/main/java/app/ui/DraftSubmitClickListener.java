/*
 * Validates the approval-draft dialog's form and, after a confirmation alert, submits it by
 * starting an ApprovalThread. An empty trimmed title or an empty approver list shows a toast and
 * stops there. Otherwise the alert's OK button calls Function.showDialog and builds an ordered
 * parameter map from the form fields and approver rows. It then starts the thread with the form's
 * resultHandler, which receives the outcome. The alert's width is adjusted when it is shown.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.ApprovalThread;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.LinkedHashMap;

// 결재기안 다이얼로그 submitBtn 의 클릭이벤트
public class DraftSubmitClickListener implements View.OnClickListener {

    public final BaseDialog2 form;

    public DraftSubmitClickListener(BaseDialog2 dialog) {
        this.form = dialog;
    }

    @Override
    public void onClick(View v) {
        // 제목
        if ("".equals(form.input[0].getText().toString().trim())) {
            // The title is checked first, so when the title is empty and there are no approvers,
            // only the title toast appears.
            Function.setToast(form.c, Config.apo_msg007);
        }
        // 기안결재선이 존재하지 않는 경우
        else if (form.approverList.getChildCount() <= 0) {
            Function.setToast(form.c, Config.apo_msg008);
        }
        else {
            // Nothing is sent until the user confirms. The negative button has no listener, so it
            // only closes the alert.
            final AlertDialog dialog = new AlertDialog.Builder(form.c)
                    .setTitle(R.string.app_name)
                    .setMessage(Config.app_msg071)
                    .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final String TAG8 = "9993"; // TAG 8 : 기안결재제출

                            Function.showDialog(form.c, Config.app_msg038);

                            // A LinkedHashMap keeps insertion order: action code, auth key, draft
                            // fields, then approver entries in row order.
                            final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                            map.put("strutsAction", TAG8);
                            map.put("authKey", Function.getStringData(form.c, "JUMP_LOG", "authKey"));

                            // 1. 결재 데이터

                            map.put("apoDraftReqDTO.wfType", form.workType); // 업무구분(구분값)
                            map.put("apoDraftReqDTO.objectNo", form.category); // 업무구분(값)
                            map.put("apoDraftReqDTO.title", form.input[0].getText().toString().trim()); // 제목
                            map.put("apoDraftReqDTO.remark", form.input[1].getText().toString().trim()); // 내용

                            // Each approver row is a LinearLayout whose first child holds the user
                            // id. The row index i is passed into both keys. The sequence number is
                            // i + 1 with "0" appended as a string, so rows 0, 1 and 2 give "10",
                            // "20" and "30".
                            for(int i = 0; i < form.approverList.getChildCount(); i++) {
                                LinearLayout approver = (LinearLayout) form.approverList.getChildAt(i);
                                CustomTextView value = (CustomTextView) approver.getChildAt(0);

                                // 유저 아이디
                                map.put(ViewUtils.buildIndexedKey("apoDraftReqLineDTOList[", i, "].", "userId"), value.getText().toString().trim());
                                // 결재순서
                                map.put(ViewUtils.concatStrings(new StringBuilder().append("apoDraftReqLineDTOList[").append(i), "].", "seqNo"), (i + 1) + "0");
                            }

                            // 제출
                            new ApprovalThread(form.c, PageURL.MAPODRAFTREQ, 1100008, map, form.resultHandler).start();
                        }
                    })
                    .setNegativeButton(Config.button_close, null)
                    .create();
            // Width is set in onShow, after the alert's window exists. The other window attributes
            // are copied from the dialog first, so only the width changes when setAttributes
            // replaces them.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    ViewUtils.copyWindowAttributes(dialog, params);

                    params.width = ViewUtils.getDialogWidth(dialog);

                    dialog.getWindow().setAttributes(params);
                }
            });
            dialog.show();
        }
    }
}
