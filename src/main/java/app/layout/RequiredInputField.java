/*
 * Builds a multi-line text input for a form. bindField sizes and pads this view, fills it with
 * data, applies read-only mode and, when a required key is given, registers it for required-field
 * checks. It returns this view for adding to a parent. inputMap and requiredList belong to the
 * caller and are filled here; data must be a String or null.
 */
package app.layout;

import android.content.Context;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;

import java.util.HashMap;
import java.util.List;

public class RequiredInputField extends CustomEditText {
    public DisplayMetrics metrics = getResources().getDisplayMetrics();

    public RequiredInputField(Context context) {
        super(context);
    }

    public View bindField(String label, int layoutType, Object data, boolean readOnly, String required, boolean useRequired, HashMap inputMap, List requiredList) {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Six dp on each side, converted to pixels for this screen's density; at density 3 that is
        // 18 px.
        this.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics));
        this.setGravity(Gravity.LEFT | Gravity.TOP);
        this.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        this.setVerticalScrollBarEnabled(true);
        this.setSingleLine(false);
        // The three-line minimum keeps the box tall even when empty.
        this.setMinLines(3);
        /** 데이터가 있으면 내용 넣기 **/
        if (data != null) {
            this.setText((String) data);
        }
        /** 읽기전용 설정 **/
        int readOnlyBackground = R.drawable.input_border_rect;
        // Read-only only turns off touch focus and swaps the background; the text color stays,
        // unlike in SingleLineInputField.
        if (readOnly) {
            this.setFocusableInTouchMode(false);
            readOnlyBackground = R.drawable.input_border_rect_readonly;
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
