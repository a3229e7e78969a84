/*
 * Saves the checked state of a box in the host OfflineSyncDialog as setting_check1 in the
 * JUMP_SETTING store on every change.
 */
package app.ui;

import android.widget.CompoundButton;

import com.zallanix.jump.util.Function;

public class SettingCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    public final OfflineSyncDialog host;

    public SettingCheckListener2(OfflineSyncDialog host) {
        this.host = host;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Checked writes 1 and unchecked writes 0; nothing else changes here.
        if (z) {
            Function.setIntData(host.context, "JUMP_SETTING", "setting_check1", 1);
        } else {
            Function.setIntData(host.context, "JUMP_SETTING", "setting_check1", 0);
        }
    }
}
