/*
 * Dialog button listener that cancels the dialog it was clicked in, whichever button was pressed.
 */
package app.menu;

import android.content.DialogInterface;

import com.zallanix.jump.menu.activity.MenuActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(MenuActivity menuActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
