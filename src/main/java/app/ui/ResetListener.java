/*
 * Starts a fresh LovSearchDialog search from both the code and description inputs. Paging is reset
 * to page 1 with no rows before loadList runs.
 */
package app.ui;

import android.view.View;

import app.layout.ViewUtils;

public class ResetListener implements View.OnClickListener {

    public final LovSearchDialog form;

    public ResetListener(LovSearchDialog form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.pageNum = 1;
        form.lovList.clear();
        form.searchCode = ViewUtils.getInputText(form.codeInput);
        form.searchDesc = ViewUtils.getInputText(form.descInput);
        form.totalCount = 0;
        form.loadedCount = 0;
        form.loadList();
    }
}
