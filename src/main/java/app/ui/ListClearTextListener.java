/*
 * Clicking sets the equipment list's search field to an empty string.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.view.EquipList;

/**
 * 검색 필드를 초기화한다.
 */
public class ListClearTextListener implements View.OnClickListener {
    public final EquipList list;

    public ListClearTextListener(EquipList list) {
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        list.searchEdit.setText("");
    }
}
