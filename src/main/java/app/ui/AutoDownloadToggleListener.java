/*
 * Toggles the auto_download setting in the JUMP_SETTING store and shows a matching switch image on
 * the clicked view.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.R;
import com.zallanix.jump.util.Function;

public class AutoDownloadToggleListener implements View.OnClickListener {

    public final OfflineSyncDialog host;

    public AutoDownloadToggleListener(OfflineSyncDialog host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        int res;
        // A stored 1 turns the setting off. Any other value, including 0, turns it on and shows
        // the on image.
        if(Function.getIntData(host.context, "JUMP_SETTING", "auto_download") == 1){
            Function.setIntData(host.context, "JUMP_SETTING", "auto_download", 0);
            res = R.drawable.switch_enabled_off;
        }else{
            Function.setIntData(host.context, "JUMP_SETTING", "auto_download", 1);
            res = R.drawable.switch_enabled_on;
        }
        v.setBackgroundResource(res);
    }
}
