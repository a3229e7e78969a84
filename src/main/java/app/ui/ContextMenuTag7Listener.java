/*
 * Tags the clicked view with 7, registers it for a context menu on host.context and opens that
 * menu. host.context must be an Activity for the casts to work.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

/** ContextHost: 태그 7로 ContextMenu 오픈 */
public class ContextMenuTag7Listener implements View.OnClickListener {
    public final ContextHost host;
    @Override
    public void onClick(View v) {
        v.setTag(7);
        ((Activity) host.context).registerForContextMenu(v);
        ((Activity) host.context).openContextMenu(v);
    }
    public ContextMenuTag7Listener(ContextHost host) { this.host = host; }
}
