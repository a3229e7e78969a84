/*
 * Press feedback plus context menu for tagged boxes: child 0 greys on ACTION_DOWN and turns white
 * on ACTION_UP. The view is then tagged 100 for viewType 5 or 200 for viewType 10, keeps its tag
 * for any other type, and gets the activity's context menu. owner.context must be an Activity.
 */
package app.check;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class TagTouchListener implements View.OnTouchListener {

    public final CheckItemListView owner;
    public final int viewType;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                    .setBackgroundColor(
                            Color.parseColor("#FFE5E5E5"));
        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                    .setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            if(viewType == 5) {
                view.setTag(100);
            } else if(viewType == 10) {
                view.setTag(200);
            }

            ((Activity) owner.context).registerForContextMenu(view);
            ((Activity) owner.context).openContextMenu(view);
        }

        // Consuming ACTION_DOWN is what lets the ACTION_UP arrive here.
        return true;
    }

    public TagTouchListener(CheckItemListView owner, int viewType) {
        this.owner = owner;
        this.viewType = viewType;
    }

}
