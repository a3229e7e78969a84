/*
 * On click, tags the view with 14, registers it for a context menu and opens the menu; the owning
 * row's context must be an Activity.
 */
package app.layout;

import android.app.Activity;
import android.view.View;

public class FormMenuOpenListener implements View.OnClickListener {
	
	public final ContainerRow 					owner;

	public FormMenuOpenListener(ContainerRow owner) {
		this.owner				= owner;
	}

	@Override
	public void onClick(View v) {
		v.setTag(14);
		((Activity)owner.context).registerForContextMenu(v);
		((Activity)owner.context).openContextMenu(v);
	}
}
