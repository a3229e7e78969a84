/*
 * On click, opens a LovSearchDialog on the context of a ContextLayoutC with the shared fields map
 * and code 201, the only listener here that passes 201.
 */
package app.layout;

import android.view.View;

import app.ui.LovSearchDialog;

import java.util.HashMap;

/**
 * 功能概述: 监听器，点击搜索按钮
 */
public class ReqSearchClickListener implements View.OnClickListener {

    public final ContextLayoutC contextLayout;
    public final HashMap fields;

    public ReqSearchClickListener(ContextLayoutC contextLayout, HashMap fields) {
        this.contextLayout = contextLayout;
        this.fields = fields;
    }

    @Override
    public void onClick(View view) {
        LovSearchDialog requirementDialog = new LovSearchDialog(contextLayout.context, fields, 201);
        requirementDialog.show();
    }
}
