/*
 * When the dialog passed in has pending PM or work updates, this listener asks for confirmation
 * before calling OfflineSyncDialog.startDownload on it. With no pending updates it starts the
 * download at once. Its only state is that target dialog, whose context and update counters it
 * reads on every click.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.util.Config;

public class FormSubmitListener implements View.OnClickListener {
   public final OfflineSyncDialog target;

   public void onClick(View v){
        // Either count above zero triggers the prompt; when both are zero or negative, the
        // listener goes straight to the download.
        if(target.pmUpdateCount > 0 || target.workUpdateCount > 0){

            final AlertDialog alertDialog = new AlertDialog.Builder(target.context)
                    .setTitle(R.string.app_name)
                    .setMessage(Config.app_msg008)
                    .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which){
                            OfflineSyncDialog.startDownload(target);
                        }
                    })
                    .setNegativeButton(Config.button_close, null)

                    .create();
            // Width is applied once the dialog is showing: the current window attributes are
            // copied, only width is replaced by ViewUtils.getDialogWidth, then the set is written
            // back.
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    WindowManager.LayoutParams layoutParamsParams = new WindowManager.LayoutParams();
                    ViewUtils.copyWindowAttributes(alertDialog, layoutParamsParams);
                    int dialogWidth = ViewUtils.getDialogWidth(alertDialog);
                    layoutParamsParams.width = dialogWidth;
                    alertDialog.getWindow().setAttributes(layoutParamsParams);
                }
            });

            alertDialog.show();
        }else{
            OfflineSyncDialog.startDownload(target);
        }
    }

    public FormSubmitListener(OfflineSyncDialog offlineSyncDialog) {
        this.target = offlineSyncDialog;
    }
}
