/*
 * Each click opens a new TreeDialog built from the panel's context and treeText with the title
 * "Tree", and keeps no reference to it.
 */
package app.ui;

import android.view.View;

public class OpenTreeClickListener implements View.OnClickListener {
    public final LovSearchDialog formPanel;

    public OpenTreeClickListener(LovSearchDialog panel) {
        this.formPanel = panel;
    }

    @Override
    public void onClick(View v) {
        new TreeDialog(formPanel.context, formPanel.treeText, "Tree", "").show();
    }
}
