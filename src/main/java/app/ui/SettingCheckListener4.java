/*
 * Persists an offline sync dialog check box as setting_check4 in JUMP_SETTING: 1 when checked, 0
 * when not. It triggers nothing else.
 */
package app.ui;

import android.widget.CompoundButton;

import com.zallanix.jump.util.Function;

public class SettingCheckListener4 implements CompoundButton.OnCheckedChangeListener {
    public final OfflineSyncDialog panel;

    public SettingCheckListener4(OfflineSyncDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Function.setIntData(panel.context, "JUMP_SETTING", "setting_check4", 1);
        } else {
            Function.setIntData(panel.context, "JUMP_SETTING", "setting_check4", 0);
        }
    }
}
