/*
 * Touch listener whose branch is chosen by kind. Kinds 0 and 1 act identically: they highlight the
 * pressed row, and on release they tag the view 300 and open a context menu through the
 * AttachmentLayout's activity. Kind 2 recolours a row from the press state and whether its
 * PatrolVO.CheckInfo is complete. The default kind expands or collapses a CheckResultView section
 * inside the touched view's grandparent.
 */
package app.layout;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.util.Constants;

import app.ui.CheckResultView;

// Shared touch listener; kind selects the behaviour applied for the captured target.
public final class TouchHandler implements View.OnTouchListener {
	/**
	 * kind picks the branch and the target type it expects: 0 and 1 need an AttachmentLayout, 2 a PatrolVO.CheckInfo, and any other value a CheckResultView. A
	 * mismatched target throws ClassCastException on the first touch.
	 */
	public final int kind;
	/**
	 * The object the chosen branch casts to; nothing checks it at construction.
	 */
	public final Object target;

	public TouchHandler (Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}
	@Override
	public final boolean onTouch(final View v, MotionEvent event) {
		switch (kind) {
		case 0: {
			AttachmentLayout holder = (AttachmentLayout)target;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				// The tag is set before the menu opens, so the view carries 300 when the menu is
				// built.
				v.setTag(300);
				((Activity)holder.context).registerForContextMenu(v);
				((Activity)holder.context).openContextMenu(v);
			}
			return true;
		}
		case 1: {
			AttachmentLayout handler = (AttachmentLayout)target;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				v.setTag(300);
				((Activity)handler.context).registerForContextMenu(v);
				((Activity)handler.context).openContextMenu(v);
			}
			return true;
		}
		case 2: {
			PatrolVO.CheckInfo info = (PatrolVO.CheckInfo)target;
			int action = event.getAction();
			int color;
			// Moves and other actions return false with no recolouring. Up and cancel restore the
			// resting colour, and down applies the pressed grey.
			if (action != MotionEvent.ACTION_DOWN) {
				if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
					return false;
				}
				// An isComp of "Y" gives Constants.background_dark. Any other value, including
				// null, gives background_light.
				color = "Y".equals(info.getIsComp()) ? Constants.background_dark : Constants.background_light;
			} else {
				color = Color.parseColor("#FFD3D3D3");
			}
			v.setBackgroundColor(color);
			// Returning false passes every event on to the view's own touch handling, such as
			// click processing.
			return false;
		}
		default: {
			CheckResultView resultView = (CheckResultView)target;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				View icon;
				int iconRes;
				// The open state is read from the grandparent's fifth child. If it is GONE the
				// section expands; otherwise it collapses.
				if (((LinearLayout)v.getParent().getParent()).getChildAt(4).getVisibility() == View.GONE) {
					LinearLayout row1 = (LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(1);
					LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)row1.getLayoutParams();
					// Expanded margins are 20 and 24 units of a 1260-unit height: on a 2520-pixel
					// screen that gives 40 and 48 pixels. Collapsed margins are 8 units each,
					// which gives 16 pixels.
					params1.topMargin = resultView.metrics.heightPixels * 20 / 1260;
					row1.setLayoutParams(params1);
					LinearLayout row2 = (LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(2);
					LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)row2.getLayoutParams();
					params2.topMargin = resultView.metrics.heightPixels * 24 / 1260;
					row2.setLayoutParams(params2);
					((LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(2)).getChildAt(0).setVisibility(View.VISIBLE);
					((LinearLayout)v.getParent().getParent()).getChildAt(3).setVisibility(View.VISIBLE);
					((LinearLayout)v.getParent().getParent()).getChildAt(4).setVisibility(View.VISIBLE);
					row1.setVisibility(View.VISIBLE);
					icon = ((LinearLayout)((LinearLayout)v).getChildAt(0)).getChildAt(0);
					iconRes = R.drawable.hide_icon;
				} else {
					LinearLayout row1 = (LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(1);
					LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)row1.getLayoutParams();
					params1.topMargin = resultView.metrics.heightPixels * 8 / 1260;
					row1.setLayoutParams(params1);
					LinearLayout row2 = (LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(2);
					LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams)row2.getLayoutParams();
					params2.topMargin = resultView.metrics.heightPixels * 8 / 1260;
					row2.setLayoutParams(params2);
					((LinearLayout)((LinearLayout)v.getParent().getParent()).getChildAt(2)).getChildAt(0).setVisibility(View.GONE);
					((LinearLayout)v.getParent().getParent()).getChildAt(3).setVisibility(View.GONE);
					((LinearLayout)v.getParent().getParent()).getChildAt(4).setVisibility(View.GONE);
					// The collapse hides exactly what the expand branch shows: children 1, 3 and
					// 4, and the first child of child 2.
					row1.setVisibility(View.GONE);
					icon = ((LinearLayout)((LinearLayout)v).getChildAt(0)).getChildAt(0);
					iconRes = R.drawable.show_icon;
				}
				// The icon is the first child of the touched view's first child. It shows
				// hide_icon while expanded and show_icon while collapsed.
				icon.setBackgroundResource(iconRes);
			}
			// Every branch except kind 2 returns true and consumes the touch.
			return true;
		}
		}
	}

}
