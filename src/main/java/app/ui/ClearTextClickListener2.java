/*
 * Empties the owning materials list's filter field whenever the bound view is clicked; the list is
 * fixed at construction.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.MaterialsList;

/**
 * Clears the materials list filter text on click.
 */
public class ClearTextClickListener2 implements View.OnClickListener {
    public final MaterialsList list;

    public ClearTextClickListener2(MaterialsList owner) {
        list = owner;
    }

    @Override
    public void onClick(View v) {
        list.filterEdit.setText("");
    }
}
