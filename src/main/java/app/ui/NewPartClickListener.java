/*
 * On click, switches the parent PartDialog to mode 1, hides its list page, shows its detail page,
 * and passes a newly created empty PartVO to PartDialog.showPart.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.content.vo.PartVO;

public class NewPartClickListener implements View.OnClickListener {
    public final PartDialog parentScreen;

    public NewPartClickListener(PartDialog parentScreen) {
        this.parentScreen = parentScreen;
    }

    @Override
    public void onClick(View v) {
        parentScreen.mode = 1;
        parentScreen.listPage.setVisibility(View.GONE);
        parentScreen.detailPage.setVisibility(View.VISIBLE);

        PartVO part = new PartVO();

        PartDialog.showPart(parentScreen, part);
    }
}
