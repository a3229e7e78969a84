/*
 * Shows a confirmation prompt and, when it is confirmed, starts a WorkThread that posts its result
 * to the owning PartDialog's handler with what code 700010. The request carries strutsAction
 * "9995", the stored authKey and the part's woPartNo. The endpoint depends on whether the hosting
 * activity was started with the "fromChannel" extra.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.WorkThread;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

/**
 * Asks for confirmation, then starts the work part lookup thread tagged
 * {@code 700010}, using the channel or the mobile endpoint.
 */
public class WorkLovPtClickListener implements View.OnClickListener {
    public final PartDialog owner;

    public WorkLovPtClickListener(PartDialog partDialog) {
        owner = partDialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog prompt = new AlertDialog.Builder(owner.context)
                .setTitle(R.string.app_name)
                .setMessage(Config.common_cmsg001)
                .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ViewUtils shows the progress dialog with app_msg038 and returns the map
                        // that already holds strutsAction "9995".
                        HashMap<String, Object> params = ViewUtils.showDialogWithEntry(
                                owner.context, Config.app_msg038, "strutsAction", "9995");
                        params.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
                        params.put("woLovPtDTO.woPartNo", owner.part.getWoPartNo());
                        // When the extra is missing it defaults to false, which selects
                        // PageURL.MWOLOVPT, while true selects CWOLOVPT; both threads use the same
                        // code and handler, so the owner handles either result in one place. The
                        // context must be an Activity.
                        boolean viaChannel = ((Activity) owner.context).getIntent()
                                .getBooleanExtra("fromChannel", false);
                        Thread worker = viaChannel
                                ? new WorkThread(owner.context, PageURL.CWOLOVPT, 700010, params, owner.handler)
                                : new WorkThread(owner.context, PageURL.MWOLOVPT, 700010, params, owner.handler);
                        worker.start();
                    }
                })
                .setNegativeButton(Config.button_close, null)
                .create();
        // The width is applied in onShow, once the window exists, by copying its attributes and
        // replacing the width with the ViewUtils value.
        prompt.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shown) {
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(prompt, wl);
                wl.width = ViewUtils.getDialogWidth(prompt);
                prompt.getWindow().setAttributes(wl);
            }
        });
        prompt.show();
    }
}
