/*
 * Opens a LaborEditDialog for one work order when a view is clicked. It passes the parent row's
 * context, the order's number, the editable flag and the stored button; the clicked view itself is
 * not used.
 */
package app.layout;

import android.view.View;

import app.ui.LaborEditDialog;

import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;

public class WorkDialogClickListener implements View.OnClickListener
{
    public final WorkButtonRow parentView;
    public final WorkVO workOrder;
    public final boolean editable;

	@Override
    public void onClick(final View v)
    {
        
        new LaborEditDialog(parentView.context, workOrder.getWoNo(), editable, button).show();
   
    }

    public WorkDialogClickListener(final WorkButtonRow parentView, final WorkVO workOrder,  final boolean editable,final CustomButton genWoBtn)
    {
        this.parentView = parentView;
        this.workOrder = workOrder;
        this.editable = editable;
        this.button = genWoBtn;
    }
    
    public final CustomButton button;

}
