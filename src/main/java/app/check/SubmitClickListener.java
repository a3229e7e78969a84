/*
 * Saves the check results after a confirmation prompt. On OK it shows a progress dialog and builds
 * the request from owner.detailValues, the remark field and, when set, inspTimeNo. It then walks
 * owner.checkList row by row, validating each row's inputs read from owner.views and appending
 * them to one query-style string. Rows with attachments are queued in the owner's file lists for
 * the upload its handler chains after the save. A validation failure shows a toast, closes the
 * progress dialog and sends nothing.
 */
package app.check;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.CheckThread;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.net.URLEncoder;
import java.util.HashMap;

import app.log.AppLog;

public class SubmitClickListener implements View.OnClickListener {

    public final CheckItemListView owner;

    @Override
    public void onClick(View view) {
        // All the work for the positive button runs inside one try block, so a thrown exception
        // also ends with the progress dialog closed.
        final AlertDialog alertDialog = new AlertDialog.Builder(owner.context)
                .setTitle(R.string.app_name)
                .setMessage(Config.app_msg059)
                .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        try {
                            Function.showDialog(owner.context, Config.app_msg038);

                            // CheckThread receives every value through this map; checkListData
                            // below carries the per-row arrays as one string.
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("strutsAction", "9993");
                            param.put("authKey", Function.getStringData(owner.context,
                                    "JUMP_LOG", "authKey"));

                            param.put("pmiResultItemDTO.isResult",
                                    owner.detailValues.get("isResult"));
                            param.put("pmiResultItemDTO.inspNo",
                                    owner.detailValues.get("inspNo"));
                            param.put("pmiResultItemDTO.equipNo",
                                    owner.detailValues.get("equipNo"));
                            param.put("pmiResultItemDTO.resultRemarks",
                                    ((CustomEditText) owner.views.get("resultRemarks"))
                                            .getText().toString().trim());

                            // Null and empty inspTimeNo both count as no time, and then isTime and
                            // inspTimeNo are left out.
                            if(owner.inspTimeNo != null && !owner.inspTimeNo.equals("")) {
                                param.put("pmiResultItemDTO.isTime", "Y");
                                param.put("pmiResultItemDTO.inspTimeNo",
                                        owner.inspTimeNo);
                            }

                            AppLog.info("checkDataList.size",
                                    owner.checkList.size() + "개");

                            String checkListData = "";
                            // Row i of checkList pairs with the controls stored under checkStatus,
                            // checkRemark, checkValue and fileForm plus i; a missing control
                            // throws, and the generic handler below closes the dialog.
                            for(int i=0; i<owner.checkList.size(); i++) {
                                CheckVO check = (CheckVO) owner.checkList.get(i);

                                // Row controls are looked up by key plus row index. A status never
                                // selected (no tag) sends an empty status, as CheckResultView does.
                                CodeVO statusCode = (CodeVO) ((CustomTextView)
                                        owner.views.get("checkStatus" + i)).getTag();
                                String checkStatus = statusCode == null ? "" : statusCode.getKey().trim();
                                String checkRemark = ((CustomEditText)
                                        owner.views.get("checkRemark" + i)).getText().toString();

                                // The limit counts untrimmed characters, so 201 characters fail
                                // even when some are spaces.
                                if(checkRemark.length() > 200) {
                                    Function.setToast(owner.context, Config.work_resnotes
                                            + Config.app_msg066);
                                    Function.closeDialog();

                                    return;
                                }

                                // Only NUM and TXT rows with a non-blank value send a value; every
                                // other row sends an empty one.
                                String checkValue = "";
                                if(check.getInputType().equals("NUM")
                                        && !(((CustomEditText) owner.views.get("checkValue" + i))
                                        .getText().toString().trim().equals(""))) {
                                    checkValue = ((CustomEditText) owner.views.get("checkValue" + i))
                                            .getText().toString().trim();

                                    // The integer part may have 10 characters, or 11 with a minus
                                    // sign, since the sign counts as one. Example: -1234567890.5
                                    // has integer part -1234567890, 11 characters, and passes;
                                    // 12345678901 fails.
                                    int maxIntValueCnt = 10;
                                    if(checkValue.indexOf("-") > -1) {
                                        maxIntValueCnt = 11;
                                    }

                                    if(checkValue.indexOf(".") > -1) {
                                        if(checkValue.substring(0,
                                                checkValue.indexOf(".")).length() > maxIntValueCnt) {
                                            Function.setToast(owner.context, Config.app_msg066);
                                            Function.closeDialog();

                                            return;
                                        }

                                        // At most three digits after the point: 12.345 passes,
                                        // while 12.3456 fails with its own message.
                                        if(checkValue.substring(checkValue.indexOf(".") + 1,
                                                checkValue.length()).length() > 3) {
                                            Function.setToast(owner.context, Config.app_msg068);
                                            Function.closeDialog();

                                            return;
                                        }
                                    } else {
                                        if(checkValue.length() > maxIntValueCnt) {
                                            Function.setToast(owner.context, Config.app_msg066);
                                            Function.closeDialog();

                                            return;
                                        }
                                    }
                                } else if((check.getInputType().equals("TXT") || "TXT".equals(check.getInput_type()))
                                        && !(((CustomEditText) owner.views.get("checkValue" + i))
                                        .getText().toString().trim().equals(""))) {
                                    checkValue = ((CustomEditText) owner.views.get("checkValue" + i))
                                            .getText().toString().trim();

                                    // Text values are limited to 12 characters after trimming.
                                    if(checkValue.length() > 12) {
                                        Function.setToast(owner.context, Config.app_msg069);
                                        Function.closeDialog();

                                        return;
                                    }
                                } else {
                                    checkValue = "";
                                }

                                // Each row adds one entry to each of the four arrays in the same
                                // order, so the entries can be matched by position.
                                checkListData += "&pmiResultItemDTO.inspItemNoArray="
                                        + check.getInspItemNo();
                                // Value and remark are URL-encoded; the senders decode them after
                                // splitting this string.
                                checkListData += "&pmiResultItemDTO.checkValueArray="
                                        + URLEncoder.encode(checkValue, "UTF-8");
                                checkListData += "&pmiResultItemDTO.checkStatusArray=" + checkStatus;
                                checkListData += "&pmiResultItemDTO.checkRemarkArray="
                                        + URLEncoder.encode(checkRemark, "UTF-8");

                                AppLog.info("checkListData", checkListData);

                                // A fileForm layout with children marks a row with attachments;
                                // its item number, written as item|time when inspTimeNo is set, is
                                // queued beside the layout itself.
                                if(((LinearLayout) owner.views.get("fileForm" + i))
                                        .getChildCount() > 0) {
                                    if(owner.inspTimeNo == null || owner.inspTimeNo.equals("")) {
                                        owner.fileObjectNos.add(check.getInspItemNo());
                                    } else {
                                        owner.fileObjectNos.add(check.getInspItemNo()
                                                + "|" + owner.inspTimeNo);
                                    }

                                    owner.fileUris.add((LinearLayout) owner.views.get("fileForm" + i));
                                }
                            }

                            param.put("checkListData", checkListData);

                            // The reply arrives at owner.handler under 500002, which either closes
                            // the dialog or chains the attachment upload.
                            new CheckThread(owner.context,
                                    PageURL.CPMIRESULTITEM, 500002, param,
                                    owner.handler)
                                    .start();
                        } catch (NumberFormatException e) {
                            // A number format error shows its own message; other failures are only
                            // logged before the dialog closes.
                            Function.setToast(owner.context, Config.app_msg070);
                            Function.closeDialog();
                        } catch(Exception e) {
                            AppLog.error("Error", e.getMessage());
                            AppLog.error("=====LogEx=====", e.getMessage());
                            Function.closeDialog();
                        }
                    }
                })
                .setNegativeButton(Config.button_close, null)
                .create();
        // Once shown, the alert keeps its current window attributes except the width, which comes
        // from ViewUtils.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(alertDialog, layoutParams);

                int dialogWidth = ViewUtils.getDialogWidth(alertDialog);
                layoutParams.width = dialogWidth;
                alertDialog.getWindow().setAttributes(layoutParams);
            }
        });
        alertDialog.show();
    }

    public SubmitClickListener(CheckItemListView owner) {
        this.owner = owner;
    }

}
