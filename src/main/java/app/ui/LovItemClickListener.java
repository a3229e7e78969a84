/*
 * Handles a pick from a LovDialog's list by reading the LovVO from the row's tag. Depending on the
 * dialog's requestType, it writes the chosen code and description into the matching fields or
 * passes them on, then closes the dialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.content.vo.LovVO;
import com.zallanix.jump.custom_widget.CustomEditText;

public class LovItemClickListener  implements AdapterView.OnItemClickListener {
    public final LovDialog lovDialog;

    public LovItemClickListener(LovDialog lovDialog) {
        this.lovDialog = lovDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LovVO lovVO = (LovVO) view.getTag();
        // Types 100 to 102 fill pairs of edit fields looked up by key in views, and 102 also fills
        // unit price and category. Type 103 shows the description on mainMenuTitleTxt and keeps
        // the code as its tag. Type 104 adds an approver row to appoRequestDialog. Any other type
        // writes nothing.
        if(lovDialog.requestType == 100){
            ((CustomEditText) lovDialog.views.get("reqMngUserId")).setText(lovVO.getCode());
            ((CustomEditText) lovDialog.views.get("reqMngUserName")).setText( lovVO.getDescription());
        } else if(lovDialog.requestType == 101){
            ((CustomEditText) lovDialog.views.get("mngUserId")).setText(lovVO.getCode());
            ((CustomEditText) lovDialog.views.get("mngUserName")).setText( lovVO.getDescription());
        }else if(lovDialog.requestType == 102){
            ((CustomEditText) lovDialog.views.get("userId")).setText(lovVO.getCode());
            ((CustomEditText) lovDialog.views.get("userName")).setText( lovVO.getDescription());
            ((CustomEditText) lovDialog.views.get("unitPrice")).setText( lovVO.getUnitPrice());
            ((CustomEditText) lovDialog.views.get("category")).setText( lovVO.getCategory());
        } else if(lovDialog.requestType == 103){
            lovDialog.mainMenuTitleTxt.setText(lovVO.getDescription());
            lovDialog.mainMenuTitleTxt.setTag(lovVO.getCode());
        } else if(lovDialog.requestType == 104) {
            lovDialog.appoRequestDialog.addApproverRow(lovVO.getCode(), lovVO.getDescription());
        }
        // The dialog closes on every pick, whichever branch ran.
        lovDialog.dismiss();
    }
}
