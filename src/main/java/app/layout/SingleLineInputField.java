/*
 * Builds a single-line text input whose height scales with the screen. bindInputField fills it,
 * applies read-only mode and registers it for required checks the same way RequiredInputField does
 * for multi-line text, then returns this view. data must be a String or null.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;

import java.util.HashMap;
import java.util.List;

public class SingleLineInputField extends CustomEditText {
    public DisplayMetrics metrics = getResources().getDisplayMetrics();

    public SingleLineInputField(Context context) {
        super(context);
    }

    public View bindInputField(String label, int layoutType, Object data, boolean readOnly, String required, boolean useRequired, HashMap inputMap, List requiredList) {
        // The height is 80/1260 of the screen height, e.g. 160 px on a 2520-pixel screen.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
        this.setSingleLine();
        // 데이터를 넣는다.
        if (data != null) {
            this.setText((String) data);
        }
        // 읽기전용을 설정한다.
        int readOnlyBackground = R.drawable.input_border;
        // Read-only also greys the text, unlike in RequiredInputField.
        if (readOnly) {
            this.setFocusableInTouchMode(false);
            this.setTextColor(Color.parseColor("#FF999999"));
            readOnlyBackground = R.drawable.input_border_readonly;
        }
        this.setBackgroundResource(readOnlyBackground);
        /** 필수체크 항목의 경우 **/
        if (required != null && inputMap != null && requiredList != null) {
            inputMap.put(required, this);
            requiredList.add(new RequiredVO(label, required, useRequired, this, layoutType));
        }
        return this;
    }
}
