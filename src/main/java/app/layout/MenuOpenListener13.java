/*
 * On click, sets the view's tag to 13 before registering and opening its context menu, through the
 * owning BaseRow's context, which must be an Activity.
 */
package app.layout;

import android.app.Activity;
import android.view.View;

public class MenuOpenListener13 implements View.OnClickListener {

	public final BaseRow owner;

	public MenuOpenListener13( BaseRow owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
    v.setTag(13);
    ((Activity)owner.context).registerForContextMenu(v);
    ((Activity)owner.context).openContextMenu(v);
	}
}
