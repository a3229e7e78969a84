/*
 * Asks the user to confirm a server URL typed into ConfirmDialog3 and, on OK, saves it and starts
 * MainActivity again. OK stores the trimmed URL as JUMP_SERVER_URL in the JUMP_LOG data and
 * dismisses the dialog. It then clears the static activeInstance of ContentActivity and
 * MenuActivity, finishes the current activity and starts MainActivity. Close only dismisses the
 * alert.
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
import com.zallanix.jump.util.Function;

import app.layout.ViewUtils;

/** ConfirmDialog3: 서버 URL 저장 확인 후 앱 재시작 */
public class ServerUrlConfirmListener implements View.OnClickListener {
    public final ConfirmDialog3 dialog;
    @Override
    public void onClick(View view) {
        AlertDialog alertDialog = new AlertDialog.Builder(dialog.context)
                .setTitle(R.string.app_name)
                .setMessage(dialog.urlInputs[0].getText().toString().trim()
                        + "\n"
                        + dialog.context.getString(R.string.app_msg042))
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Function.setStringData(dialog.context, "JUMP_LOG", "JUMP_SERVER_URL", dialog.urlInputs[0].getText().toString().trim());
                        dialog.dismiss();
                        // Both static references are cleared, so code that reads them after the
                        // restart finds null.
                        ContentActivity.activeInstance = null;
                        MenuActivity.activeInstance = null;
                        ((Activity) dialog.context).finish();
                        dialog.context.startActivity(new Intent(dialog.context, MainActivity.class));
                    }
                })
                .setNegativeButton(R.string.button_close, null)
                .create();

        // 다이얼로그 폭 너비 적용
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The width is applied in the show callback, once the alert's window exists. It
                // starts from the alert's copied attributes and then sets only the width.
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                ViewUtils.copyWindowAttributes(alertDialog, layoutParams);
                layoutParams.width = ViewUtils.getDialogWidth(alertDialog);
                alertDialog.getWindow().setAttributes(layoutParams);
            }
        });

        alertDialog.show();
    }
    public ServerUrlConfirmListener(ConfirmDialog3 dialog) { this.dialog = dialog; }
}
