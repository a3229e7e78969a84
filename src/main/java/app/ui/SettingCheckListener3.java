/*
 * Saves the checkbox state through Function.setIntData under key setting_check2 in JUMP_SETTING,
 * as 1 when checked and 0 when not, using the held dialog's context.
 */
package app.ui;

import android.widget.CompoundButton;

import com.zallanix.jump.util.Function;

public class SettingCheckListener3 implements CompoundButton.OnCheckedChangeListener
{
    private OfflineSyncDialog settingView;

    public SettingCheckListener3(OfflineSyncDialog _settingView)
    {
        settingView = _settingView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Function.setIntData((isChecked==true?settingView.context:settingView.context), "JUMP_SETTING", "setting_check2", (isChecked==true?1:0));
    }
}
