package app.ui;

import android.content.Context;
import android.widget.ScrollView;

import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

public class CodeTextScrollView extends ScrollView {

    public CodeTextScrollView(Context context) {
        super(context);

    }

    /**
     * Shows the code's text on the anchor, or Config.app_filter01 when the code is null. The
     * anchor's tag then holds the same CodeVO, or null, so readers of the tag see the current
     * selection.
     */
    public void bindCode(CodeVO code, CustomTextView anchor) {

        if (code == null) {
            code = null;
            anchor.setText(Config.app_filter01);
        } else {
            anchor.setText(code.getText());
        }

        anchor.setTag(code);

    }
}
