/*
 * Gives a CheckResultView row press feedback and opens a context menu when the finger lifts. On
 * ACTION_DOWN the row's first child is shaded, and on ACTION_UP it turns white again. The view is
 * then tagged 100 for kind 5 or 200 for kind 10, and the activity's context menu opens for it.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Objects;

/** Touch — 누름 색상 표시 후 손을 떼면 kind=5 → 태그 100, kind=10 → 태그 200으로 ContextMenu 오픈 */
public final class RowTouchListener implements View.OnTouchListener {
    public final CheckResultView owner;
    public final int kind;
    public RowTouchListener(CheckResultView owner, int kind) { this.owner = owner; this.kind = kind; }
    @Override
    public final boolean onTouch(View view, MotionEvent motion) {
        CheckResultView v = owner;
        int mode = kind;
        Objects.requireNonNull(v);
        if (motion.getAction() == MotionEvent.ACTION_DOWN) {
            ((LinearLayout) view).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        } else if (motion.getAction() == MotionEvent.ACTION_UP) {
            ((LinearLayout) view).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            // For any other kind the view keeps whatever tag it already had before the menu opens.
            if (mode == 5) view.setTag(100);
            else if (mode == 10) view.setTag(200);
            ((Activity) v.context).registerForContextMenu(view);
            ((Activity) v.context).openContextMenu(view);
        }
        // Returning true consumes every touch event, so the view's own click handling does not
        // run.
        return true;
    }
}
