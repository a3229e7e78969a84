/*
 * Touch handler that gives press feedback on a header row and, on release, toggles a collapsible
 * section of the same item. It reads the current state from a sibling's visibility. It then walks
 * a fixed tree of children by index, setting top margins and visibility on several layouts, and
 * swaps the header icon. Every event is consumed, so click listeners on the same view never fire.
 */
package app.check;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.layout.ViewUtils;

import com.zallanix.jump.R;

public class ExpandTouchListener implements View.OnTouchListener {

    public final CheckItemListView owner;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Press feedback: child 0 of the touched view greys on ACTION_DOWN and turns white again
        // on ACTION_UP.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                    .setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        } else if(motionEvent.getAction() == MotionEvent.ACTION_UP) {
            ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                    .setBackgroundColor(Color.parseColor("#FFFFFFFF"));

            // The state test reads child 3 of the grandparent, the remark row, which is shown and
            // hidden together with children 1 and 4. Both the casts and the indices assume this
            // fixed row layout.
            if(((LinearLayout) view.getParent().getParent()).getChildAt(3).getVisibility()
                    == View.GONE) {
                // Expanding gives child 1 a top margin of 20 / 1260 of the height, which is 40 px
                // on a 2520 px screen, against 8 / 1260 when collapsed.
                LinearLayout hiddendLayout = (LinearLayout) ((LinearLayout)
                        view.getParent().getParent()).getChildAt(1);
                LinearLayout.LayoutParams hiddendLayoutParams
                        = (LinearLayout.LayoutParams) hiddendLayout.getLayoutParams();
                hiddendLayoutParams.topMargin
                        = owner.metrics.heightPixels * 20 / 1260;
                // The layout returned here is the parent for the next index lookup, so each step
                // of the chain rests on what ViewUtils returns.
                LinearLayout rootLayout = (LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(
                        hiddendLayout, hiddendLayoutParams, view);

                LinearLayout hiddendLayout2 = (LinearLayout)
                        rootLayout.getChildAt(2);
                LinearLayout.LayoutParams hiddendLayout2Params
                        = (LinearLayout.LayoutParams) hiddendLayout2.getLayoutParams();
                hiddendLayout2Params.topMargin
                        = owner.metrics.heightPixels * 24 / 1260;
                hiddendLayout2 = (LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(hiddendLayout2,
                        hiddendLayout2Params, view);

                // The codes 0 and 8 are the values of View.VISIBLE and View.GONE; children 0 and 3
                // of this layout are shown here and hidden in the other branch, together with
                // child 4 below.
                LinearLayout hiddendLayout3 = (LinearLayout)
                        hiddendLayout2.getChildAt(2);
                hiddendLayout3 = (LinearLayout) ViewUtils.setChildVisibility(hiddendLayout3, 0, 0,
                        view);

                hiddendLayout3 = (LinearLayout) ViewUtils.setChildVisibility(hiddendLayout3, 3, 0,
                        view);

                View hiddendRow = hiddendLayout3.getChildAt(4);
                hiddendRow.setVisibility(View.VISIBLE);

                // The outer section is shown only after its inner rows are made visible, and the
                // header icon then switches to the hide image.
                hiddendLayout.setVisibility(View.VISIBLE);

                ((ImageView) ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                        .getChildAt(0)).setBackgroundResource(R.drawable.hide_icon);
            } else {
                // Collapsing mirrors the branch above with 8 / 1260 margins, GONE visibility and
                // the show icon, so the next release expands again.
                LinearLayout hiddendLayout = (LinearLayout) ((LinearLayout)
                        view.getParent().getParent()).getChildAt(1);
                LinearLayout.LayoutParams hiddendLayoutParams
                        = (LinearLayout.LayoutParams) hiddendLayout.getLayoutParams();
                hiddendLayoutParams.topMargin
                        = owner.metrics.heightPixels * 8 / 1260;
                LinearLayout rootLayout = (LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(
                        hiddendLayout, hiddendLayoutParams, view);

                LinearLayout hiddendLayout2 = (LinearLayout)
                        rootLayout.getChildAt(2);
                LinearLayout.LayoutParams hiddendLayout2Params
                        = (LinearLayout.LayoutParams) hiddendLayout2.getLayoutParams();
                hiddendLayout2Params.topMargin
                        = owner.metrics.heightPixels * 8 / 1260;
                hiddendLayout2 = (LinearLayout) ViewUtils.setLayoutParamsAndGetRoot(hiddendLayout2,
                        hiddendLayout2Params, view);

                LinearLayout hiddendLayout3 = (LinearLayout)
                        hiddendLayout2.getChildAt(2);
                hiddendLayout3 = (LinearLayout) ViewUtils.setChildVisibility(hiddendLayout3, 0, 8,
                        view);

                hiddendLayout3 = (LinearLayout) ViewUtils.setChildVisibility(hiddendLayout3, 3, 8,
                        view);

                View hiddendRow = hiddendLayout3.getChildAt(4);
                hiddendRow.setVisibility(View.GONE);

                hiddendLayout.setVisibility(View.GONE);

                ((ImageView) ((LinearLayout) ((LinearLayout) view).getChildAt(0))
                        .getChildAt(0)).setBackgroundResource(R.drawable.show_icon);
            }
        }

        // Returning true on ACTION_DOWN is what lets the following ACTION_UP reach this listener.
        return true;
    }

    public ExpandTouchListener(CheckItemListView owner) {
        this.owner = owner;
    }
}
