/*
 * Asks the user to confirm deleting the labor entry held by a LaborEditDialog, and on confirmation
 * sends the delete request on a WorkThread that reports to that dialog's handler. A click builds
 * an AlertDialog. Its positive button fills a parameter map with action 9995, the stored auth key
 * and the labor number, picks one of two PageURL endpoints from the launching intent, then stores
 * the thread on the dialog and starts it. The negative button only closes the alert. An
 * OnShowListener resizes the window after it appears.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

import java.util.HashMap;

public class ConfirmLaborDeleteClickListener implements View.OnClickListener {
    public final LaborEditDialog laborDialog;

    public ConfirmLaborDeleteClickListener(LaborEditDialog laborDialog) {
        this.laborDialog = laborDialog;
    }

    @Override public void onClick(View v) {
        final AlertDialog alert = new AlertDialog.Builder(laborDialog.context)
            .setTitle(R.string.app_name)
            .setMessage(Config.common_cmsg001)
            .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The message, key and value go to ViewUtils, and the returned map receives
                    // the remaining request entries below.
                    HashMap params = ViewUtils.showDialogWithEntry(laborDialog.context, Config.app_msg038, "strutsAction", "9995");
                    params.put("authKey", Function.getStringData(laborDialog.context, "JUMP_LOG", "authKey"));
                    params.put("woLovLaborDTO.laborNo", laborDialog.labor.getLaborNo());
                    // The dialog's context is cast to Activity to read the launching intent, so a
                    // context that is not an Activity throws ClassCastException here.
                    Activity activity = ((Activity) laborDialog.context);
                    Intent fromIntent = activity.getIntent();

                    // The extra defaults to false when absent, so only intents that set
                    // fromChannel to true use the CWOLOVLABOR endpoint.
                    if (fromIntent.getBooleanExtra("fromChannel", false)) {
                        laborDialog.workThread = new WorkThread(laborDialog.context, PageURL.CWOLOVLABOR, 700008, params, laborDialog.handler);
                    } else {
                        laborDialog.workThread = new WorkThread(laborDialog.context, PageURL.MWOLOVLABOR, 700008, params, laborDialog.handler);
                    }

                    laborDialog.workThread.start();
                }
            })
            .setNegativeButton(Config.button_close, null)
            .create();
        // This runs after the alert is shown, so the attributes are copied from its live window.
        // The fresh LayoutParams then takes ViewUtils' dialog width before being applied back.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(alert, lp);
                lp.width = ViewUtils.getDialogWidth(alert);
                alert.getWindow().setAttributes(lp);
            }
        });
        alert.show();
    }
}
