/*
 * Click listener that tags the clicked view with 1, then registers and opens a context menu for it
 * through the activity held as the CheckItemRow2's context.
 */
package app.layout;

import android.app.Activity;
import android.view.View;

public class ContextMenuClickListener2 implements View.OnClickListener{
    public final CheckItemRow2 parent;
    public ContextMenuClickListener2(CheckItemRow2 context) {
        parent = context;
    }

    @Override
    public void onClick(View v) {
        // The tag is set before the menu opens, so the view already carries it when the activity
        // builds the menu.
        v.setTag(1);
        ((Activity)parent.context).registerForContextMenu(v);
        ((Activity)parent.context).openContextMenu(v);
    }

}
