/*
 * Shows the container's context menu for whichever view was clicked.
 */
package app.ui;

import android.view.View;

public class ContextMenuClickListener2 implements View.OnClickListener {

	public final ApprovalDialog2 container;
	
	public ContextMenuClickListener2(ApprovalDialog2 container) {
		this.container = container;
	}
	
	@Override
	public void onClick(View v) {
		// Registering first ties the view to the container's context menu, which openContextMenu
		// then shows.
		this.container.registerForContextMenu(v);
		this.container.openContextMenu(v);
	}
}
