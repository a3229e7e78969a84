/*
 * On click, tags the view with 2, then registers and opens a context menu for it through the
 * host's context.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

public class OpenMenuClickListener  implements View.OnClickListener {
    public final WorkRequestDialog host;

    public OpenMenuClickListener(WorkRequestDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // host.context must be an Activity, since the next lines cast it.
        v.setTag(2);
        ((Activity) host.context).registerForContextMenu(v);
        ((Activity) host.context).openContextMenu(v);
    }
}
