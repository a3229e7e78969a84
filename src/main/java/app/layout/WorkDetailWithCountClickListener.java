/*
 * Opens a PartDialog for the work's number on click, like WorkDetailClickListener2 but with an
 * extra argument 1. The four fields are fixed at construction.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;

import app.ui.PartDialog;

public class WorkDetailWithCountClickListener implements View.OnClickListener {
    public final FieldRowBase owner;
    public final WorkVO work;
    public final boolean readOnly;
    public final CustomButton button;

    @Override
    public void onClick(View v) {
        // The trailing 1 is the only difference from WorkDetailClickListener2 and selects
        // PartDialog's five-argument constructor.
        PartDialog dialog = new PartDialog(owner.context, work.getWoNo(), readOnly, button, 1);
        dialog.show();
    }

    public WorkDetailWithCountClickListener(FieldRowBase owner, WorkVO work, boolean readOnly, CustomButton button) {
        this.owner = owner;
        this.work = work;
        this.readOnly = readOnly;
        this.button = button;
    }
}
