/*
 * On click, makes the equipment list's search field focusable and asks its input method manager to
 * show the soft keyboard for it with SHOW_FORCED.
 */
package app.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zallanix.jump.content.view.EquipList;

/**
 * 설비 목록 검색 도우미.
 */
public class EquipListFocusListener implements View.OnClickListener {
    public final EquipList list;

    public EquipListFocusListener(EquipList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        list.searchEdit.setFocusable(true);
        list.inputMethodManager.showSoftInput(list.searchEdit, InputMethodManager.SHOW_FORCED);
    }
}
