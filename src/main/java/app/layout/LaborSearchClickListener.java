/*
 * On click, opens a LovDialog, not the LovSearchDialog the other listeners use, on the owning
 * LaborFieldsLayout's context, passing the shared fields map and code 102.
 */
package app.layout;

import android.view.View;

import app.ui.LovDialog;

import java.util.HashMap;

/**
 * 功能概述: 监听器，点击搜索按钮
 */
public class LaborSearchClickListener implements View.OnClickListener {
    public final LaborFieldsLayout laborLayout;
    public final HashMap           fields;

    public LaborSearchClickListener(LaborFieldsLayout laborLayout,
                                  HashMap fields) {
        this.laborLayout = laborLayout;
        this.fields = fields;
    }

    @Override
    public void onClick(View view) {
        LovDialog lovDialog = new LovDialog(laborLayout.context, fields, 102);
        lovDialog.show();
    }
}
