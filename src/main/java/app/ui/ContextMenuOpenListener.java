/*
 * Sets tag 2 on the clicked view, registers it for a context menu and opens that menu at once;
 * host.context must be an Activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public class ContextMenuOpenListener implements View.OnClickListener {

    public final ContextHolder host;

    public ContextMenuOpenListener(ContextHolder host){
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        v.setTag(2);
        ((Activity) host.context).registerForContextMenu(v);
        ((Activity) host.context).openContextMenu(v);
    }
}
