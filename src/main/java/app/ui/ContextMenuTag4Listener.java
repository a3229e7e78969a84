/*
 * Tags the clicked view with 4, then registers and opens the context menu for it on the host,
 * whose context must be an Activity.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public class ContextMenuTag4Listener implements View.OnClickListener {
    public final ContextHost host;

    public ContextMenuTag4Listener(ContextHost host) {
        this.host = host;
    }

    @Override public void onClick(View v) {
        v.setTag(4);
        ((Activity) host.context).registerForContextMenu(v);
        ((Activity) host.context).openContextMenu(v);
    }
}
