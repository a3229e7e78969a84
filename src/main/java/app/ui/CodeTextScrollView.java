package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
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
    public void selectCode(CodeVO code, CustomTextView anchor) {

        if (code == null) {
            code = null;
            anchor.setText(Config.app_filter01);
        } else {
            anchor.setText(code.getText());
        }

        anchor.setTag(code);

    }

    /** Builds the form into this view; the detail views override it. */
    public View buildView() {
        return this;
    }

    /** Adds one form row of the given kind; the detail views override it with their row kinds. */
    public void addRow(String title, LinearLayout parent, int kind, Object value, boolean readOnly,
            View.OnClickListener listener, String key, boolean required, int margin) {
    }
}
