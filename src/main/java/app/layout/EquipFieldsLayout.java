/*
 * Builds one horizontal row for an AcceptVO with an equipNo box, an equipDesc box and a search
 * button, weighted 1:3:1 across the width. Both boxes go into the caller's fields map under
 * "equipNo" and "equipDesc" and into requiredFields as optional. The button's
 * EquipSearchClickListener gets the same map, so the dialog it opens can reach these boxes by key.
 * readOnly greys out both boxes and disables the button.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;


import java.util.HashMap;
import java.util.List;

/**
 * 功能概述: 页面动态创建UI控件，设备编码/设备描述
 */
public class EquipFieldsLayout extends LinearLayout {

    public Context        context;

    public DisplayMetrics metrics;

    public EquipFieldsLayout(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

    public View buildEquipFields(Object obj,
                                 boolean readOnly, HashMap fields, List requiredFields) {
        // Height is heightPixels*80/1260 with integer division, e.g. 121 pixels on a 1920-pixel
        // screen.
        this
            .setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                this.metrics.heightPixels * 80 / 1260));
        this.setOrientation(LinearLayout.HORIZONTAL);

        // obj must be an AcceptVO or the cast throws.
        AcceptVO vo = (AcceptVO) obj;

        // 设备编码输入框
        CustomEditText equipNo = new CustomEditText(context);
        LinearLayout.LayoutParams eqt = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.FILL_PARENT,1.0f);
        // The gap right of each box scales width against an 800-pixel reference; on a 1080-pixel
        // screen, 1080*14/800 truncates to 18 pixels.
        eqt.rightMargin = this.metrics.widthPixels * 14 / 800;
        equipNo.setLayoutParams(eqt);
        equipNo.setSingleLine();

        // Null, empty or whitespace-only values are skipped, leaving the box empty rather than
        // filled with spaces.
        if (vo.getEquipNo() != null && !vo.getEquipNo().trim().equals("")) {
            equipNo.setText(vo.getEquipNo());
        }
        // 用户只读
        if (readOnly) {
            ViewUtils.setEditState(equipNo, false, "#FF999999", R.drawable.input_border_readonly);

        } else {
            // 是否可录入，设置背景框
            equipNo.setBackgroundResource(R.drawable.input_border);
        }
        // 输入框信息封装到HashMap
        fields.put("equipNo", equipNo);
        // 是否必填
        requiredFields.add(new RequiredVO(Config.equip_equipno, "equipNo",
            false, equipNo, 0));

        // Views are added left to right in call order: number box, description box, then button.
        this.addView(equipNo);

        // 设备描述输入框
        CustomEditText equipDesc = new CustomEditText(context);
        LinearLayout.LayoutParams ed = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.FILL_PARENT,3.0f);
        ed.rightMargin = this.metrics.widthPixels * 14 / 800;
        equipDesc.setLayoutParams(ed);
        equipDesc.setSingleLine();
        if (vo.getEquipDesc() != null && !vo.getEquipDesc().trim().equals("")) {
            equipDesc.setText(vo.getEquipDesc());
        }
        // 用户只读
        if (readOnly) {
            ViewUtils.setEditState(equipDesc, false, "#FF999999", R.drawable.input_border_readonly);
        } else {
            // 是否可录入，设置背景框
            equipDesc.setBackgroundResource(R.drawable.input_border);
        }
        // 输入框信息封装到HashMap
        fields.put("equipDesc", equipDesc);
        // 是否必填
        requiredFields.add(new RequiredVO(Config.equip_equipdesc, "equipDesc",
            false, equipDesc, 0));
        this.addView(equipDesc);

        // 搜索按钮
        CustomButton certificate = new CustomButton(context);
        // Weight 1 against the boxes' 1 and 3 gives the button a fifth of the spare width.
        ViewUtils.setWeightLayout(0,
            LinearLayout.LayoutParams.FILL_PARENT, 1.0f, certificate);
        ViewUtils.setButtonPadding(this.metrics.heightPixels, 1, 1260, certificate, 0, 0, 0, Gravity.CENTER);
        certificate.setTextColor(Color.parseColor("#FF333333"));

        certificate.setText(Config.button_search);
        // 搜索按钮背景图
        certificate.setBackgroundResource(R.drawable.grey_btn_radius_background);

        // 只读时按钮不可点击
        if (readOnly) {
            ViewUtils.setButtonState(certificate, false, "#FF999999");
        }

        // 点击查询设备信息
        certificate
            .setOnClickListener(new EquipSearchClickListener(this, fields));

        this.addView(certificate);

        return this;
    }
}
