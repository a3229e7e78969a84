/*
 * Tags the clicked view with 16, then registers and opens the activity's context menu on it;
 * owner.context must be an Activity for the casts.
 */
package app.check;

import android.app.Activity;
import android.view.View;

public class ContextMenuClickListener implements View.OnClickListener {

    public final CheckItemListView owner;

    @Override
    public void onClick(View view) {
        view.setTag(16);

        ((Activity) owner.context).registerForContextMenu(view);
        ((Activity) owner.context).openContextMenu(view);
    }

    public ContextMenuClickListener(CheckItemListView owner) {
        this.owner = owner;
    }

}
