/*
 * Asks the user to confirm, then deletes every stored push through the owner's database manager,
 * empties the displayed list and refreshes its adapter. It then notifies the owner's callback, or,
 * when no callback is set, asks the hosting MenuActivity to update its menu count. The prompt's
 * width is set when it shows.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import app.layout.ViewUtils;

import com.zallanix.jump.R;
import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

/**
 * Confirms deleting all pushes, clears the stored and listed pushes, then
 * notifies the callback or, without one, the menu activity.
 */
public class DeleteAllClickListener implements View.OnClickListener {
    public final PushListDialog owner;

    public DeleteAllClickListener(PushListDialog pushDialog) {
        owner = pushDialog;
    }

    @Override
    public void onClick(View v) {
        // Nothing is deleted until the positive button is pressed; the negative button only closes
        // the prompt.
        AlertDialog prompt = new AlertDialog.Builder(owner.context)
                .setTitle(R.string.app_name)
                .setMessage(Config.app_msg041)
                .setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored pushes are deleted before the in-memory list is cleared, and
                        // the adapter is refreshed against the now empty list, all between showing
                        // and closing the progress dialog.
                        Function.showDialog(owner.context, Config.app_msg038);
                        owner.dbManager.pushDeleteAll();
                        owner.pushList.clear();
                        owner.adapter.notifyDataSetChanged();
                        // Without a callback, the owner's context must be a MenuActivity or the
                        // cast fails.
                        if (owner.callback != null) {
                            owner.callback.onPushListCleared();
                        } else {
                            ((MenuActivity) owner.context).updateMenuCount();
                        }
                        Function.closeDialog();
                    }
                })
                .setNegativeButton(Config.button_close, null)
                .create();
        // The width is applied in onShow, after the dialog window exists, by copying its
        // attributes and replacing the width with the ViewUtils value.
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
