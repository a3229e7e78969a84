/*
 * Touch listener with four shared instances, one per kind, that behave in two ways. Kinds 0 and 1
 * consume every touch and do nothing, so the view gets no clicks. Kinds 2 and above highlight the
 * pressed row. On release, they show the second child of the view's grandparent and hide the view
 * itself.
 */
package app.layout;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public final class VisibilityTouchListener implements View.OnTouchListener {
	/**
	 * The instances keep no per-view state, so one instance can serve many views at once.
	 */
	public static final VisibilityTouchListener IMAGE_TOGGLE = new VisibilityTouchListener(0);

	public static final VisibilityTouchListener DETAIL_TOGGLE = new VisibilityTouchListener(1);

	public static final VisibilityTouchListener CHECK_TOGGLE = new VisibilityTouchListener(2);

	public static final VisibilityTouchListener DEFAULT_TOGGLE = new VisibilityTouchListener(3);

	public final int kind;

	public VisibilityTouchListener (int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (kind) {
		// Returning true without acting swallows the whole gesture.
		case 0:
			return true;
		case 1:
			return true;
		// Kind 2 and the default branch are identical. The view must be a LinearLayout whose
		// grandparent is a LinearLayout with at least two children.
		case 2:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				((LinearLayout)v.getParent().getParent()).getChildAt(1).setVisibility(View.VISIBLE);
				// Hiding the touched view after revealing its sibling makes this a one-way reveal;
				// nothing here shows the view again.
				v.setVisibility(View.GONE);
			}
			return true;
		default:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				((LinearLayout)v.getParent().getParent()).getChildAt(1).setVisibility(View.VISIBLE);
				v.setVisibility(View.GONE);
			}
			return true;
		}
	}

}
