/*
 * On click, opens a LovSearchDialog on the context of a ContextLayoutD. It hands the dialog the
 * shared fields map and code 200, the same code EquipSearchClickListener passes.
 */
package app.layout;

import android.view.View;

import app.ui.LovSearchDialog;

import java.util.HashMap;

/**
 * 功能概述: 监听器，点击搜索按钮
 */
public class DescSearchClickListener implements View.OnClickListener {

    public final ContextLayoutD descLayout;
    public final HashMap fields;

    public DescSearchClickListener(ContextLayoutD descLayout, HashMap fields) {
        this.descLayout = descLayout;
        this.fields = fields;
    }

    @Override
    public void onClick(View view) {
        LovSearchDialog equipDialog = new LovSearchDialog(descLayout.context, fields, 200);
        equipDialog.show();
    }
}
