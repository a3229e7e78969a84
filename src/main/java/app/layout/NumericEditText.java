/*
 * Text box for whole numbers that sets itself up in one call: full width, height scaled from the
 * screen, right-aligned, number keypad and at most 2 characters. It can show a starting value and
 * greys out when read-only. When a field name is given, it registers itself in the caller's fields
 * map and requiredFields.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述: 输入为整形数据
 */
public class NumericEditText extends CustomEditText{

    public DisplayMetrics metrics;

    public NumericEditText(Context context) {
        super(context);
        this.metrics = this.getResources().getDisplayMetrics();
    }

    /**
     * obj must be a String or null; with a null fieldName nothing is registered, and fields and
     * requiredFields are never touched.
     */
    public View setupFormField(String text, int maxLength, Object obj, boolean readonly, String fieldName, boolean required, HashMap fields, List requiredFields) {
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, this.metrics.heightPixels * 80 / 1260));
        this.setSingleLine();
        // The filter caps input at 2 characters whatever maxLength is; maxLength only goes into
        // the RequiredVO.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        this.setGravity(Gravity.RIGHT);
        this.setInputType(InputType.TYPE_CLASS_NUMBER);

        if (obj != null) {
            this.setText((String) obj);
        }

        // 是否只读
        if (readonly) {
            // Without touch focus, tapping cannot put the box into editing, while the grey text
            // stays visible.
            this.setFocusableInTouchMode(false);
            this.setTextColor(Color.parseColor("#FF999999"));
            this.setBackgroundResource(R.drawable.input_border_readonly);
        } else {
            this.setBackgroundResource(R.drawable.input_border);
        }
        // 输入框信息封装到HashMap
        if (fieldName != null) {
            fields.put(fieldName, this);

            // 是否必填
            requiredFields.add(new RequiredVO(text, fieldName, required, this, maxLength));
        }

        return this;
    }
}
