/*
 * Builds one horizontal form row for an AcceptVO: a reqNo box that stays read-only whatever
 * readOnly says, and a reqDesc box that is editable unless readOnly is set. Each box goes into the
 * caller's fields map under a fixed key. Each is also added to requiredFields as optional,
 * labelled with one of the two parts of Config.work_reqnodesc. The caller must pass mutable
 * collections and later finds the boxes by key.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.AcceptVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;


import java.util.HashMap;
import java.util.List;

/**
 * 功能概述: 页面动态创建UI控件，接单单号/接单说明
 */
public class AcceptFieldsLayout extends LinearLayout {

    public Context        context;

    public DisplayMetrics metrics;

    public AcceptFieldsLayout(Context context) {
        super(context);
        this.context = context;
        this.metrics = this.getResources().getDisplayMetrics();
    }

    public View buildAcceptFields(Object obj,
                                  boolean readOnly, HashMap fields, List requiredFields) {
        // Row height scales screen height against a 1260-pixel reference with integer division; on
        // a 1920-pixel screen, 1920*80/1260 truncates to 121 pixels.
        this.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.FILL_PARENT,
            this.metrics.heightPixels * 80 / 1260));
        this.setOrientation(LinearLayout.HORIZONTAL);

        // obj must be an AcceptVO, else the cast throws ClassCastException.
        AcceptVO vo = (AcceptVO) obj;

        // 接单单号输入框
        CustomEditText reqNo = new CustomEditText(context);
        // Width 0 with weight 1 here and weight 4 on reqDesc splits the spare width 1:4, so reqNo
        // gets a fifth of it.
        LinearLayout.LayoutParams eqt = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.FILL_PARENT,1.0f);
        // 各个控件左侧无margin
        eqt.rightMargin = this.metrics.widthPixels * 14 / 800;
        reqNo.setLayoutParams(eqt);
        reqNo.setSingleLine();
        if (vo.getReqNo() != null) {
            reqNo.setText(vo.getReqNo());
        }
        // 用户只读
        ViewUtils.setEditState(reqNo, false, "#FF999999", R.drawable.input_border_readonly);

        // 按"/"拆分出两个输入框的标签
        String array[] = Function.stringToArray(Config.work_reqnodesc, "/", 2);

        // 接单单号
        // 输入框信息封装到HashMap
        fields.put("reqNo", reqNo);
        // 是否必填
        requiredFields.add(new RequiredVO(array[0], "reqNo", false, reqNo, 0));
        this.addView(reqNo);

        // 接单说明
        CustomEditText reqDesc = new CustomEditText(context);
        LinearLayout.LayoutParams ed = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.FILL_PARENT,4.0f);
        reqDesc.setLayoutParams(ed);
        reqDesc.setSingleLine();

        if (vo.getReqDesc() != null) {
            reqDesc.setText(vo.getReqDesc());
        }
        // 用户只读
        if (readOnly) {
            // Only reqDesc follows readOnly; reqNo above is read-only either way.
            ViewUtils.setEditState(reqDesc, false, "#FF999999");
            reqDesc.setBackgroundResource(R.drawable.input_border_readonly);
        } else {
            reqDesc.setBackgroundResource(R.drawable.input_border);
        }

        // 输入框信息封装到HashMap
        fields.put("reqDesc", reqDesc);
        // 是否必填
        requiredFields.add(new RequiredVO(array[1], "reqDesc", false, reqDesc, 0));
        this.addView(reqDesc);

        return this;
    }
}
