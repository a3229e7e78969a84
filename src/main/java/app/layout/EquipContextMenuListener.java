/*
 * Opens the hosting Activity's context menu for the tapped view, after storing the tag 13 on that
 * view.
 */
package app.layout;

import android.app.Activity;
import android.view.View;

public class EquipContextMenuListener implements View.OnClickListener{
	public final ContainerRow owner;
	public EquipContextMenuListener(ContainerRow owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// owner.context must be an Activity, or the casts below throw ClassCastException.
		v.setTag(Integer.valueOf(13));
		((Activity)this.owner.context).registerForContextMenu(v);
		((Activity)this.owner.context).openContextMenu(v);
	}
}
