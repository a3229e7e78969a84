/*
 * Gives a row press feedback on its first child and opens a context menu for the row when the
 * touch is released.
 */
package app.layout;

import layout.ContextHolder2;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutTouchListener implements View.OnTouchListener {
	public final ContextHolder2 holder;

	@Override
	public boolean onTouch(View v, MotionEvent motionEvent){
		// Every event returns true, so the row consumes the whole gesture; only DOWN and UP change
		// anything.
		if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
			((LinearLayout)((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
		}//if
		else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
			((LinearLayout)((LinearLayout) v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			// Tagged and registered just before openContextMenu; holder.context must be an
			// Activity.
			v.setTag(300);
			((Activity) holder.context).registerForContextMenu(v);
			((Activity) holder.context).openContextMenu(v);
		}//else if
		return true;
	}//onTouch()

	public LayoutTouchListener(ContextHolder2 holder){
		this.holder = holder;
	}//LayoutTouchListener
}//LayoutTouchListener
