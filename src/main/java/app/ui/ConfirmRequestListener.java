/*
 * Asks the user to confirm an action on the current energy entry of an EnergyList. On confirmation
 * it starts an EnergyThread that sends the entry's number and date to the MENERUSELIST page.
 * Replies go to list.handler. The dialog window is resized to ViewUtils.getDialogWidth once it is
 * shown.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.content.thread.EnergyThread;
import com.zallanix.jump.content.view.EnergyList;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import java.util.HashMap;

public class ConfirmRequestListener implements View.OnClickListener {

    public final EnergyList list;

    public ConfirmRequestListener(EnergyList list){
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The message is built as the list's date, a space, the energy text, a fixed suffix, then
        // Config.common_cmsg001.
        String text = list.date + " " +
                list.energyText.getText().toString() + "을(를) " +
                Config.common_cmsg001;
        AlertDialog dialog = new AlertDialog.Builder(list.context)
                .setTitle(R.string.app_name)
                .setMessage(text)
                .setPositiveButton(Config.button_ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request parameters start from the map returned by
                                // ViewUtils.showDialogWithEntry, called with app_msg038 and the
                                // strutsAction/9995 pair. The auth key from JUMP_LOG and the
                                // entry's number and date are added to it.
                                HashMap<String, String> params = ViewUtils
                                        .showDialogWithEntry(list.context, Config.app_msg038,
                                                "strutsAction", "9995");
                                params.put("authKey", Function.getStringData(list.context, 
                                        "JUMP_LOG",
                                        "authKey"));
                                params.put("enerUseHeaderDTO.energyNo", list.energyNo);
                                params.put("enerUseHeaderDTO.enuseDate", list.date);

                                // The request runs on its own thread; 1200002 is passed as the
                                // request code and list.handler takes the result.
                                new EnergyThread(list.context
                                        , PageURL.MENERUSELIST
                                        , 1200002
                                        , params
                                        , list.handler).start();
                            }
                        })
                .setNegativeButton(Config.button_close, null)
                .create();
        
        // Width is applied in the show callback because the dialog's window attributes are set up
        // by then. The current attributes are copied first, so only the width changes.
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
