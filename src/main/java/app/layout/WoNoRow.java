/*
 * Builds the woNo row: a centered field styled read-only that takes no touch focus, beside a
 * button labelled from Config, both sending clicks to the same listener. buildRow registers the
 * field under the key woNo with a RequiredVO. setText later fills in a number and disables the
 * button; it needs buildRow to have run first, since buildRow creates both views.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;


import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;

import java.util.HashMap;
import java.util.List;

public class WoNoRow extends LinearLayout {
    public Context context;
    public DisplayMetrics metrics;
    public CustomEditText editText;
    public CustomButton button;

    public WoNoRow(Context context) {
        super(context);
        this.context = context;
        metrics = getResources().getDisplayMetrics();
    }


    /**
     * required disables the button from the start, while required2 is what the RequiredVO records.
     * The field gets read-only styling whatever the flags are.
     */
    public View buildRow(Object woNo, boolean required, OnClickListener actions3, boolean required2, HashMap tags, List actions){
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260)));

        setOrientation(LinearLayout.HORIZONTAL);

        editText = new CustomEditText(context);
        LinearLayout.LayoutParams enLayoutParam = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 1);
        // The margins scale with screen width: 56*1080/800 gives 75 pixels on the left and
        // 14*1080/800 gives 18 on the right at 1080 pixels wide.
        enLayoutParam.leftMargin = 56*metrics.widthPixels /800;
        enLayoutParam.rightMargin = 14*metrics.widthPixels /800;
        editText.setLayoutParams(enLayoutParam);
        editText.setSingleLine();

        if(woNo != null){
            String woNo2 = (String)woNo;
            // A number that is blank after trimming leaves the field empty.
            if(!woNo2.trim().isEmpty()){
                editText.setText(woNo2);
            }
        }

        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Without focus in touch mode, a tap on the field goes to the click listener instead of
        // giving the field focus for typing.
        editText.setFocusableInTouchMode(false);
        editText.setTextColor(Color.parseColor("#FF999999"));
        editText.setBackgroundResource(R.drawable.input_border_readonly);
        editText.setOnClickListener(actions3);

        tags.put("woNo",editText);
        actions.add(new RequiredVO(Config.work_wono, "woNo", required2, editText, 0));

        addView(editText);

        button = new CustomButton(context);
        LinearLayout.LayoutParams bn2LayoutParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        button.setLayoutParams(bn2LayoutParam);
        ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, button, 20, 20, 0);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(Color.parseColor("#FF333333"));
        button.setText(Config.button_genwork);
        button.setBackgroundResource(R.drawable.grey_btn_radius_background);
        if(required == true){
            button.setEnabled(false);
            button.setTextColor(Color.parseColor("#FF999999"));
        }
        button.setOnClickListener(actions3);
        addView(button);


        return this;
    }
    /**
     * Disables and greys the button the same way buildRow does when required is true.
     */
    public void setText(String woNo) {
        editText.setText(woNo);
        button.setEnabled(false);
        button.setTextColor(Color.parseColor("#FF999999"));
    }
}
