/*
 * Opens the owning Activity's context menu for the clicked status box. The row's context must be
 * an Activity, or the cast fails.
 */
package app.layout;

import android.app.Activity;
import android.view.View;

public class ContextMenuClickListener implements View.OnClickListener {
    public final CheckItemRow owner;

    public ContextMenuClickListener(CheckItemRow checkItemRow) {
        this.owner = checkItemRow;
    }

    @Override
    public void onClick(View view) {
        view.setTag(Integer.valueOf(1));
        ((Activity) this.owner.context).registerForContextMenu(view);
        ((Activity) this.owner.context).openContextMenu(view);
    }

}
