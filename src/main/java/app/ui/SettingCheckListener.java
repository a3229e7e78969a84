/*
 * Saves a checkbox's state as 1 when checked and 0 when not. It goes under setting_check3 in
 * JUMP_SETTING through Function.setIntData. The listener then tells the MenuActivity to resize its
 * tiles.
 */
package app.ui;

import android.content.Context;
import android.widget.CompoundButton;

import com.zallanix.jump.menu.activity.MenuActivity;
import com.zallanix.jump.util.Function;

/**
 * Stores the "setting_check3" flag when the checkbox changes and lets the menu apply it.
 */
public class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * onCheckedChanged casts this dialog's context to MenuActivity, so any other context throws
     * ClassCastException.
     */
    public final OfflineSyncDialog owner;

    public SettingCheckListener(OfflineSyncDialog dialog) {
        this.owner = dialog;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Function.setIntData((isChecked) ? owner.context : owner.context, "JUMP_SETTING", "setting_check3", (isChecked) ? 1 : 0);

        ((MenuActivity) owner.context).resizeTiles();
    }
}
