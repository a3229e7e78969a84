/*
 * Each time the checkbox changes, stores its state as the int setting_check5 under the
 * JUMP_SETTING name, writing 1 when checked and 0 when cleared.
 */
package app.ui;

import android.widget.CompoundButton;

import com.zallanix.jump.util.Function;

public class SettingCheck5Listener implements CompoundButton.OnCheckedChangeListener {

	public final OfflineSyncDialog panel;
	
	public SettingCheck5Listener(OfflineSyncDialog panel) {
		this.panel = panel;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			Function.setIntData(panel.context, "JUMP_SETTING", "setting_check5", 1);
		} else {
			Function.setIntData(panel.context, "JUMP_SETTING", "setting_check5", 0);
		}
	}
}
