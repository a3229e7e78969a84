/*
 * Applies a code picked from CodeSelectDialog's list to the dialog's anchor view, then closes the
 * dialog.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.main.vo.CodeVO;

public class CodeItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CodeSelectDialog lookupDialog;

    public CodeItemClickListener2(CodeSelectDialog dialog) {
        this.lookupDialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CodeVO codeData = (CodeVO) view.getTag();
        lookupDialog.anchorView.setText(codeData.getText());
        // The label shows the code's text while the tag carries its key, and both are set before
        // getListData() runs, so that call sees the new selection.
        lookupDialog.anchorView.setTag(codeData.getKey());

        lookupDialog.energyList.getListData();
        lookupDialog.dismiss();
    }
}
