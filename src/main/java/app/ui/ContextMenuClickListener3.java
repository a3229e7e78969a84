/*
 * On click, tags the view with the integer 5, registers it for a context menu on the host's
 * Activity and opens that menu at once. The host context must be an Activity or the casts throw.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public class ContextMenuClickListener3 implements View.OnClickListener {

    public final ContextHost host;

    public ContextMenuClickListener3(ContextHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        v.setTag(5);
        ((Activity)host.context).registerForContextMenu(v);
        ((Activity)host.context).openContextMenu(v);
    }
}
