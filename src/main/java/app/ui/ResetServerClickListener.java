/*
 * On click, asks the user in an AlertDialog to confirm a server reset. Confirming stores
 * PageURL.INIT_ROOT as JUMP_SERVER_URL in the JUMP_LOG store and dismisses the held
 * ConfirmDialog3. It then clears the static activeInstance of ContentActivity and MenuActivity,
 * finishes the dialog's host activity and starts MainActivity. The close button has no listener,
 * so it only closes the alert.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.zallanix.jump.R;
import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

public class ResetServerClickListener implements View.OnClickListener {
    public final ConfirmDialog3 dialog;

    public ResetServerClickListener(ConfirmDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog alertDialog = new AlertDialog.Builder(dialog.context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.app_msg043)
                .setPositiveButton(R.string.button_ok, (dlg, which) -> {
                    Function.setStringData(dialog.context, "JUMP_LOG", "JUMP_SERVER_URL", PageURL.INIT_ROOT);
                    dialog.dismiss();
                    ContentActivity.activeInstance = null;
                    MenuActivity.activeInstance = null;
                    ((Activity) dialog.context).finish();
                    Intent intent = new Intent(dialog.context, MainActivity.class);
                    dialog.context.startActivity(intent);
                })
                .setNegativeButton(R.string.button_close, null)
                .create();

        final AlertDialog finalAlertDialog = alertDialog;
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(finalAlertDialog, layoutParams);
                layoutParams.width = ViewUtils.getDialogWidth(finalAlertDialog);
                finalAlertDialog.getWindow().setAttributes(layoutParams);
            }
        });
        alertDialog.show();
    }
}
