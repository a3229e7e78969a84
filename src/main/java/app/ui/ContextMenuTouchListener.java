/*
 * Highlights a touched row while the finger is down, then opens the owner activity's context menu
 * for that row on release, first tagging the row with a code chosen from id.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class ContextMenuTouchListener implements View.OnTouchListener{
	public final InspectionDetailView owner;
	public final int id;
	public ContextMenuTouchListener(InspectionDetailView owner, int id){
		this.owner = owner;
		this.id = id;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Down paints the row's first child light grey and up paints it white again; the casts
		// require the touched view and its first child to be LinearLayouts.
		if(arg1.getAction() == MotionEvent.ACTION_DOWN){
			((LinearLayout)((LinearLayout) arg0).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
		}else if(arg1.getAction() == MotionEvent.ACTION_UP){
			((LinearLayout)((LinearLayout) arg0).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			// Any id other than 5 or 10 leaves whatever tag the view already had.
			if(id == 5){
				arg0.setTag(100);
			} else if(id == 10){
				arg0.setTag(200);
			}
			((Activity)owner.context).registerForContextMenu(arg0);
			((Activity)owner.context).openContextMenu(arg0);
		}
		// Returning true consumes every touch event, so the view's own click handling never sees
		// them.
		return true;
	};
}
