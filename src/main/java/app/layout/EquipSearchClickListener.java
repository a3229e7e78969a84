/*
 * On click, opens a LovSearchDialog on the owning EquipFieldsLayout's context with the shared
 * fields map and code 200, so the dialog can reach the boxes registered there.
 */
package app.layout;

import android.view.View;

import app.ui.LovSearchDialog;

import java.util.HashMap;

/**
 * 功能概述: 监听器，点击搜索按钮
 */
public class EquipSearchClickListener implements View.OnClickListener {
	public final EquipFieldsLayout equipLayout;
	public final HashMap fields;

	public EquipSearchClickListener(EquipFieldsLayout equipLayout,
			HashMap fields) {
		this.equipLayout = equipLayout;
		this.fields = fields;
	}

	@Override
	public void onClick(View view) {
		LovSearchDialog equipDialog = new LovSearchDialog(equipLayout.context,
				fields, 200);
		equipDialog.show();
	}
}
