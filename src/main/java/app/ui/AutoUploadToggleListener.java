/*
 * Flips the auto_upload setting in JUMP_SETTING on each click and gives the clicked view the
 * matching on or off switch image.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.R;
import com.zallanix.jump.util.Function;

public class AutoUploadToggleListener  implements View.OnClickListener {
    public final OfflineSyncDialog host;

    public AutoUploadToggleListener(OfflineSyncDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        int uploadState = Function.getIntData(host.context, "JUMP_SETTING", "auto_upload");
        // Only a stored 1 counts as on; any other value is treated as off and switched to 1.
        if(uploadState == 1){
            Function.setIntData(host.context, "JUMP_SETTING", "auto_upload", 0);
            v.setBackgroundResource(R.drawable.switch_enabled_off);
        }else{
            Function.setIntData(host.context, "JUMP_SETTING", "auto_upload", 1);
            v.setBackgroundResource(R.drawable.switch_enabled_on);
        }
    }
}
