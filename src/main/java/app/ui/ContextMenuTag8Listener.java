/*
 * Tags the clicked view with 8, registers it for a context menu on host.context and opens that
 * menu. host.context must be an Activity for the casts to work.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

/** ContextHost: 태그 8로 ContextMenu 오픈 */
public class ContextMenuTag8Listener implements View.OnClickListener {
    public final ContextHost host;
    @Override
    public void onClick(View v) {
        v.setTag(8);
        ((Activity) host.context).registerForContextMenu(v);
        ((Activity) host.context).openContextMenu(v);
    }
    public ContextMenuTag8Listener(ContextHost host) { this.host = host; }
}
