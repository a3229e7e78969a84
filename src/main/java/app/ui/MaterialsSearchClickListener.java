/*
 * Starts a fresh search on a MaterialsList: it takes focus off the filter field, hides the
 * keyboard, clears the paging state and loads page 1 with the typed text.
 */
package app.ui;

import android.view.View;

import app.layout.ViewUtils;
import com.zallanix.jump.content.view.MaterialsList;

import java.util.ArrayList;

public class MaterialsSearchClickListener  implements View.OnClickListener{
    public final MaterialsList materials;
    public MaterialsSearchClickListener(MaterialsList materials) {
        this.materials = materials;
    }
    @Override
    public void onClick(View v) {
        // setFocusable(false) clears the field's focus, and setFocusableInTouchMode(true) makes it
        // focusable again so a later tap can focus it.
        materials.filterEdit.setFocusable(false);
        materials.filterEdit.setFocusableInTouchMode(true);
        materials.inputMethodManager.hideSoftInputFromWindow(materials.filterEdit.getWindowToken(), 0);
        // Paging state is reset before loadList so results start at page 1 in a new, empty list
        // rather than being added to the old one.
        materials.pageNum = 1;
        materials.itemList = new ArrayList<>();
        materials.searchText = ViewUtils.getInputText(materials.filterEdit);
        materials.listSize = 0;
        materials.curListSize = 0;
        materials.loadList(materials.searchText);
    }
}
