/*
 * Validates and submits the labor form of a LaborEditDialog. A click first walks requiredList,
 * reads each required field according to its type, and stops with a toast naming the first empty
 * one. Otherwise it builds a parameter map with action 9993, the auth key, an optional labor
 * number, amount, user, hour, remark, work order number and labor type WORK. It then chooses the
 * endpoint from the launching intent's fromChannel flag and starts a WorkThread that reports to
 * the dialog's handler.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.HashMap;

public class LaborSubmitClickListener implements View.OnClickListener {
    public final LaborEditDialog laborDialog;

    public LaborSubmitClickListener(LaborEditDialog laborDialog) {
        this.laborDialog = laborDialog;
    }

    @Override public void onClick(View v) {
        for(int i = 0; i < laborDialog.requiredList.size(); i++) {
            if(laborDialog.requiredList.get(i).isRequired()) {
                String value = null;
                // The type decides how a field is read: 0 and 3 are edit texts, 4 is a button
                // label, 5 is a String tag, and 1 is the trimmed key of a CodeVO tag. Any other
                // type leaves value null, so a required field of that type always counts as empty.
                int type = laborDialog.requiredList.get(i).getType();
                if(type == 0) {
                    value = ((CustomEditText) laborDialog.requiredList.get(i).getView()).getText().toString();
                } else if(type == 4) {
                    value = ((CustomButton) laborDialog.requiredList.get(i).getView()).getText().toString();
                } else if(type == 5) {
                    value = (String) ((CustomTextView) laborDialog.requiredList.get(i).getView()).getTag();
                } else if(type == 1) {
                    // A type 1 field without a tag keeps value null, so an unchosen code is
                    // reported as missing.
                    if(((CustomTextView) laborDialog.requiredList.get(i).getView()).getTag() != null) {
                        value = ((CodeVO)((CustomTextView) laborDialog.requiredList.get(i).getView()).getTag()).getKey().trim();
                    }
                } else if(type == 3) {
                    value = ((CustomEditText) laborDialog.requiredList.get(i).getView()).getText().toString();
                }

                // Only the first missing field is named, and the return stops both validation and
                // submission.
                if (value == null || value.equals("")) {
                    Context context = laborDialog.context;
                    ViewUtils.appendAndToast(new StringBuilder().append(laborDialog.requiredList.get(i).getTitle()), Config.app_msg058, context);
                    return;
                }
            }
        }

        Activity activity = ((Activity) laborDialog.context);
        Intent fromIntent = activity.getIntent();
        HashMap params = ViewUtils.showDialogWithEntry(laborDialog.context, Config.app_msg038, "strutsAction", "9993");
        params.put("authKey", Function.getStringData(laborDialog.context, "JUMP_LOG", "authKey"));

        // A null or blank labor number is left out of the request entirely.
        if (laborDialog.labor.getLaborNo() != null && !laborDialog.labor.getLaborNo().equals("")) {
            params.put("woLovLaborDTO.laborNo", laborDialog.labor.getLaborNo());
        }

        // The amount is trimmed and its commas are stripped, so " 1,250 " is sent as "1250".
        params.put("woLovLaborDTO.amount", ((CustomEditText) laborDialog.viewMap.get("amount")).getText().toString().trim().replaceAll("\\,",""));
        ViewUtils.putInputText((CustomEditText) laborDialog.viewMap.get("userId"), params, "woLovLaborDTO.userId");
        ViewUtils.putInputText((CustomEditText) laborDialog.viewMap.get("hour"), params, "woLovLaborDTO.hour");
        ViewUtils.putInputText((CustomEditText) laborDialog.viewMap.get("remark"), params, "woLovLaborDTO.remark");
        params.put("woLovLaborDTO.woNo", laborDialog.woNo);
        params.put("woLovLaborDTO.laborType", "WORK");
        // The extra defaults to false, so only intents that set fromChannel to true use the
        // CWOLOVLABOR endpoint.
        if (fromIntent.getBooleanExtra("fromChannel", false)) {
            laborDialog.workThread = new WorkThread(laborDialog.context, PageURL.CWOLOVLABOR, 700007, params, laborDialog.handler);
        } else {
            laborDialog.workThread = new WorkThread(laborDialog.context, PageURL.MWOLOVLABOR, 700007, params, laborDialog.handler);
        }
        laborDialog.workThread.start();
    }
}
