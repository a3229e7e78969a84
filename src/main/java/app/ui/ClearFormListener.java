/*
 * Starts a fresh search in LovSearchDialog2 using the current input text, then requests results
 * from the first page.
 */
package app.ui;

import android.view.View;

import app.layout.ViewUtils;

public class ClearFormListener implements View.OnClickListener {

    public final LovSearchDialog2 form;

    public ClearFormListener(LovSearchDialog2 form){
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Paging state goes back to page 1 with no loaded rows before the request, so results are
        // not appended to the old list.
        form.pageNum = 1;
        form.lovList.clear();
        form.searchDesc = ViewUtils.getInputText(form.searchInput);
        form.totalCount = 0;
        form.loadedCount = 0;
        form.requestLovList();
    }
}
