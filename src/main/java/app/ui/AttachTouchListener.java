/*
 * Opens the context menu for an InspectionDetailView attach row after a press. The row's first
 * child is shaded while the finger is down. On release the row is tagged with a number chosen from
 * kind.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/** Touch on an InspectionDetailView attach row: grey while pressed; on release kind 5 -> tag 100, kind 10 -> tag 200, then the context menu opens. */
public final class AttachTouchListener implements View.OnTouchListener {
    public final InspectionDetailView owner;
    public final int kind;

    public AttachTouchListener(InspectionDetailView owner, int kind) { this.owner = owner; this.kind = kind; }

    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        // The row must be a LinearLayout with at least one child, because only child 0 is
        // recoloured.
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            ((LinearLayout) view).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        } else if (motion.getAction() == MotionEvent.ACTION_UP) {
            ((LinearLayout) view).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            // A kind other than 5 or 10 leaves the row's tag unchanged.
            if (kind == 5) view.setTag(100);
            else if (kind == 10) view.setTag(200);
            ((Activity) owner.context).registerForContextMenu(view);
            ((Activity) owner.context).openContextMenu(view);
        }
        // Every event is consumed, so the row's own click and long-click handlers never fire.
        return true;
    }
}
