/*
 * Tags the clicked view with 6, then registers it for a context menu on the host's context, cast
 * to Activity, and opens that menu at once.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public class ContextMenuClickListener4 implements View.OnClickListener {
    public final ContextHost host;

    @Override
    public void onClick(View v) {
        v.setTag(6);
        ((Activity) this.host.context).registerForContextMenu(v);
        ((Activity) this.host.context).openContextMenu(v);
    }

    public ContextMenuClickListener4(ContextHost host) {
        this.host = host;
    }
}
