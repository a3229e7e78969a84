/*
 * Builds a vertical block for a WorkVO with an otherCost box above an otherNotes box. Each box is
 * prefilled from the VO and greyed out when readonly. Each is stored in the caller's fields map
 * under "otherCost" or "otherNotes" and listed as optional in requiredFields under the same
 * otherName label. Calling this twice with one map replaces the earlier boxes under those keys.
 */
package app.layout;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;

import app.text.AmountTextWatcher;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 功能概述: 页面动态创建UI控件，其他费用/备注输入框
 */
public class WorkOtherFieldsLayout extends LinearLayout {
    public Context        context;
    public DisplayMetrics metrics;

    public WorkOtherFieldsLayout(Context context) {
        super(context);
        new DecimalFormat("###,###.####");
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

    public View buildOtherFields(String otherName, Object obj,
                                 boolean readonly, HashMap fields, List requiredFields) {
        // Height wraps the two fixed-height boxes plus the gap between them; on a 1920-pixel
        // screen that is 121+15+121 = 257 pixels.
        this.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(VERTICAL);
        // obj must be a WorkVO or the cast throws.
        WorkVO vo = (WorkVO) obj;

        // 其他费用输入框
        CustomEditText otherCost = new CustomEditText(context);
        LinearLayout.LayoutParams others = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            this.metrics.heightPixels * 80 / 1260);
        others.bottomMargin = this.metrics.heightPixels * 10 / 1260;//下部留10像素
        otherCost.setLayoutParams(others);
        otherCost.setSingleLine();
        otherCost.setGravity(Gravity.RIGHT);
        otherCost.setInputType(InputType.TYPE_CLASS_NUMBER);
        otherCost.setHint(Config.app_msg012);//其他费用
        // The watcher is attached before setText, so a stored cost also passes through it; input
        // is digits only, capped at 20 characters.
        otherCost.addTextChangedListener(new AmountTextWatcher(otherCost, 1));
        otherCost.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(20) });
        if (vo.getOtherCost() != null) {
            otherCost.setText(vo.getOtherCost());
        }
        // 是否只读
        if (readonly) {
            // The cost box uses the four-argument setEditState that also takes the read-only
            // border, while the notes box below sets that border itself.
            ViewUtils.setEditState(otherCost, false, "#FF999999",
                R.drawable.input_border_readonly);
        } else {
            otherCost.setBackgroundResource(R.drawable.input_border);
        }

        // 其他费用输入框信息封装到HashMap
        fields.put("otherCost", otherCost);
        // 是否必填
        requiredFields.add(new RequiredVO(otherName, "otherCost", false,
            otherCost, 0));

        // 添加输入框
        this.addView(otherCost);

        // 备注输入框
        CustomEditText otherNotes = new CustomEditText(context);
        LinearLayout.LayoutParams notes = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            this.metrics.heightPixels * 80 / 1260);
        otherNotes.setLayoutParams(notes);
        otherNotes.setSingleLine();
        // Notes keep the default input type, so any text is accepted, capped at 20 characters like
        // the cost box.
        otherNotes.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(20) });
        otherNotes.setHint(Config.common_msg005);
        if (vo.getOtherNotes() != null) {
            otherNotes.setText(vo.getOtherNotes());
        }
        // 是否只读
        if (readonly) {
            ViewUtils.setEditState(otherNotes, false, "#FF999999");
            otherNotes.setBackgroundResource(R.drawable.input_border_readonly);
        } else {
            otherNotes.setBackgroundResource(R.drawable.input_border);
        }

        // 备注输入框信息封装到HashMap
        fields.put("otherNotes", otherNotes);
        // 是否必填
        requiredFields.add(new RequiredVO(otherName, "otherNotes", false,
            otherNotes, 0));

        // 添加输入框
        this.addView(otherNotes);
        return this;
    }
}
