/*
 * Opens a PartDialog for the work's number on click, passing the read-only flag and the stored
 * button. The four fields are fixed at construction.
 */
package app.layout;

import android.view.View;

import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;

import app.ui.PartDialog;

public class WorkDetailClickListener2 implements View.OnClickListener {
    public final FieldRowBase owner;
    public final WorkVO work;
    public final boolean readOnly;
    public final CustomButton button;

    @Override
    public void onClick(View v) {
        // The dialog gets the stored button, not the clicked view v.
        PartDialog dialog = new PartDialog(owner.context, work.getWoNo(), readOnly, button);
        dialog.show();
    }

    public WorkDetailClickListener2(FieldRowBase owner, WorkVO work, boolean readOnly, CustomButton button) {
        this.owner = owner;
        this.work = work;
        this.readOnly = readOnly;
        this.button = button;
    }
}
