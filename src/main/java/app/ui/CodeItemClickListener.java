/*
 * Handles a pick in the code list. The tapped row's tag must be a CodeVO; its text goes into the
 * host's titleView, its key becomes that view's tag, and then the dialog closes.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.zallanix.jump.main.vo.CodeVO;

public class CodeItemClickListener implements AdapterView.OnItemClickListener {
    public final CodeListDialog host;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CodeVO item = (CodeVO)view.getTag();
        this.host.titleView.setText(item.getText());
        this.host.titleView.setTag(item.getKey());
        item.getKey();
        this.host.dismiss();
    }

    public CodeItemClickListener(CodeListDialog host) {
        this.host = host;
    }
}
