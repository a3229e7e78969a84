/*
 * Builds one horizontal row for a LaborVO with a userId box, a userName box and a search button,
 * weighted 2:2:1. Both boxes are always read-only, so their text comes only from the VO or from
 * the LovDialog the button opens. That dialog gets the same fields map, which holds the boxes
 * under "userId" and "userName". Both boxes are listed as required under the one Config.work_labor
 * label; readonly disables only the button.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.LaborVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;


import java.util.HashMap;
import java.util.List;

/**
 * 功能概述: 页面动态创建UI控件，人员工号/人员姓名/搜索按钮
 */
public class LaborFieldsLayout extends LinearLayout {

    public Context context;

    public DisplayMetrics metrics;

    public LaborFieldsLayout(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

    public View buildLaborFields(Object obj, boolean readonly, HashMap fields,
            List requiredFields) {
        // Row height is heightPixels*80/1260, truncated: a 1280-pixel screen gives 81 pixels.
        this.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            this.metrics.heightPixels * 80 / 1260));
        this.setOrientation(LinearLayout.HORIZONTAL);

        // obj must be a LaborVO or the cast throws.
        LaborVO vo = (LaborVO) obj;

        // 人员工号输入框
        CustomEditText userId = new CustomEditText(context);
        // Weight 2 out of a 2+2+1 total gives this box two fifths of the spare width.
        LinearLayout.LayoutParams eqt = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.FILL_PARENT, 2f);
        eqt.rightMargin = this.metrics.widthPixels * 14 / 800;
        userId.setLayoutParams(eqt);
        userId.setSingleLine();

        // Null or whitespace-only ids leave the box empty.
        if (vo.getUserId() != null && !vo.getUserId().trim().equals("")) {
            // 人员工号赋值
            userId.setText(vo.getUserId());
        }

        // 用户只读
        ViewUtils.setEditState(userId, false, "#FF999999", R.drawable.input_border_readonly);

        // 人员工号输入框信息封装到HashMap
        fields.put("userId", userId);
        // 人员工号是否必填
        requiredFields.add(new RequiredVO(Config.work_labor, "userId", true, userId, 0));

       // Adding order fixes the left-to-right order: id, name, button.
       this.addView(userId);

        // 人员姓名输入框
        CustomEditText userName = new CustomEditText(context);
        LinearLayout.LayoutParams eq = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.FILL_PARENT, 2.0f);
        eq.rightMargin = this.metrics.widthPixels * 14 / 800;
        userName.setLayoutParams(eq);
        userName.setSingleLine();

        if (vo.getUserName() != null && !vo.getUserName().trim().equals("")) {
            // 人员姓名赋值
            userName.setText(vo.getUserName());
        }

        // 用户只读
        ViewUtils.setEditState(userName, false, "#FF999999", R.drawable.input_border_readonly);

        // 人员姓名输入框信息封装到HashMap
        fields.put("userName", userName);
        // 人员姓名是否必填
        requiredFields.add(new RequiredVO(Config.work_labor, "userName", true, userName, 0));

        this.addView(userName);

        // 搜索按钮
        CustomButton certificate = new CustomButton(context);
        // Weight 1 gives the button the remaining fifth.
        ViewUtils.setWeightLayout(0,
            LinearLayout.LayoutParams.FILL_PARENT, 1.0f, certificate);
        ViewUtils.setButtonPadding(this.metrics.heightPixels, 1, 1260, certificate, 0, 0, 0, Gravity.CENTER);
        certificate.setTextColor(Color.parseColor("#FF333333"));
        certificate.setText(Config.button_search);
        // 搜索按钮背景图
        certificate.setBackgroundResource(R.drawable.grey_btn_radius_background);

        // 只读时按钮不可点击
        if (readonly) {
            // readonly only disables the button; the two boxes are read-only regardless.
            ViewUtils.setButtonState(certificate, false, "#FF999999");
        }

        // 点击查询人员信息
        certificate
                .setOnClickListener(new LaborSearchClickListener(this, fields));

        this.addView(certificate);

        return this;
    }
}
