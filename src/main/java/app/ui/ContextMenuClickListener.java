/*
 * On click, tags the view with 1, registers it with the PartDialog for a context menu and opens
 * that menu.
 */
package app.ui;

import android.view.View;

public class ContextMenuClickListener implements View.OnClickListener {
    public final PartDialog host;

    public ContextMenuClickListener(PartDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        v.setTag(1);
        host.registerForContextMenu(v);
        host.openContextMenu(v);
    }
}
