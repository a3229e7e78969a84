/*
 * Builds one check row of a form: a text field for a check value beside a select box for a check
 * status. buildRow sizes and fills both views from the default value. It registers each view in
 * the caller's tags map under a key ending in rownum, and appends a RequiredVO for each to the
 * caller's list, so the form can read and check them later. The read_only flag gives both parts
 * disabled styling and drops the click handler and the arrow.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;


import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;

import java.util.HashMap;
import java.util.List;

public class CheckItemRow2 extends LinearLayout {
    public Context context;
    public DisplayMetrics metrics;


    public CheckItemRow2(Context context) {
        super(context);
        this.context = context;
        metrics = getResources().getDisplayMetrics();
    }


    /**
     * defaultValue must be a CheckVO when columnName is the status column or the combined
     * value/status column, and a String otherwise, or the casts below fail. rownum keeps the keys
     * of several rows apart, for example checkValue2 and checkStatus2.
     */
    public View buildRow(final String columnName, Object defaultValue, boolean read_only, String rownum, HashMap tags, List actions){
        // Sizes scale against 1260 pixels of height and 800 of width, multiplying before dividing
        // so integer math keeps the result: on a 1920-pixel-high display, 80*1920/1260 is
        // 153600/1260, which truncates to 121 pixels.
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260)));

        setOrientation(LinearLayout.HORIZONTAL);

        CustomEditText editText = new CustomEditText(context);
        // The field takes weight 3 against the select box's weight 2, so it gets three fifths of
        // the row width.
        LinearLayout.LayoutParams enLayoutParam = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 3);
        enLayoutParam.rightMargin = 14*metrics.widthPixels /800;
        editText.setLayoutParams(enLayoutParam);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editText.setSingleLine();

        if(defaultValue != null){
            if(columnName.equals(Config.inspect_checkvalue + " / "+Config.inspect_checkstatus) || columnName.equals(Config.inspect_checkstatus)){
                editText.setText(((CheckVO)defaultValue).getCheckValue());
            }else{
                editText.setText((String)defaultValue);
            }

        }

        if(read_only == true ){
            ViewUtils.setEditState(editText, false, "#FF999999");
            editText.setBackgroundResource(R.drawable.input_border_readonly);
        }else{
            editText.setBackgroundResource(R.drawable.input_border);
        }
        tags.put("checkValue"+rownum,editText);
        // The third argument is false here, while CodeSelectRow passes its required flag in that
        // place, so neither entry of this row is marked required.
        actions.add(new RequiredVO(columnName, ViewUtils.concat("checkValue", rownum), false, editText,6));

        if(columnName.equals(Config.inspect_checkvalue + " / "+Config.inspect_checkstatus)
                || columnName.equals(Config.inspect_checkstatus)){
            CheckVO kvText = (CheckVO) defaultValue;
            // The key listener gets the same CheckVO, which is null when no default was given.
            editText.setOnKeyListener(new RangeCheckKeyListener(this, rownum, editText, kvText, tags));
        }


        addView(editText);

        RelativeLayout selectText = new RelativeLayout(context);
        LinearLayout.LayoutParams slLayoutParam = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, 2);
        selectText.setLayoutParams(slLayoutParam);

        if(read_only == true)
            selectText.setBackgroundResource(R.drawable.selectbox_border_readonly);
        else {
            selectText.setClickable(true);
            selectText.setBackgroundResource(R.drawable.selectbox_border);
        }

        if(read_only == false ){
            selectText.setOnClickListener(new ContextMenuClickListener2(this));
        }

        CustomTextView selectedText = new CustomTextView(context);
        RelativeLayout.LayoutParams layoutParams = ViewUtils.relativeParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, 14);
        selectedText.setTextColor(Color.parseColor("#FF333333"));
        selectedText.setLayoutParams(layoutParams);


        // A default that is not a CheckVO leaves the status text empty and untagged. The loop has
        // no break, so if several check_status entries share the key, the last one wins.
        if(defaultValue instanceof CheckVO){
            for(int i=0; i<Config.check_status.size(); i++){
                CheckVO saveVo = (CheckVO)defaultValue;
                if(saveVo.getCheckStatus() != null){
                    if(Config.check_status.get(i).getKey().equals(((CheckVO)defaultValue).getCheckStatus())){
                        selectedText.setText(Config.check_status.get(i).getText());
                        selectedText.setTag(Config.check_status.get(i));
                    }
                }

            }
            CheckVO saveVo = (CheckVO)defaultValue;
            // A missing or empty status falls back to the first check_status entry, so that list
            // has to hold at least one entry.
            if(saveVo.getCheckStatus() == null || saveVo.getCheckStatus().equals("")){
                selectedText.setText(Config.check_status.get(0).getText());
                selectedText.setTag(Config.check_status.get(0));
            }
        }

        selectText.addView(selectedText);

        ImageView selectImage = new ImageView(context);
        RelativeLayout.LayoutParams imLayoutParam = new RelativeLayout.LayoutParams(
                80*metrics.widthPixels/800, 80*metrics.heightPixels/1260);
        ViewUtils.addRules(imLayoutParam, RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.ALIGN_PARENT_RIGHT, selectImage, imLayoutParam);
        selectImage.setBackgroundResource(R.drawable.selectbox_right);

        if(read_only == true){
            selectImage.setVisibility(View.GONE);
        }

        selectText.addView(selectImage);

        tags.put("checkStatus"+rownum, selectedText);
        actions.add(new RequiredVO(columnName, ViewUtils.concat("checkStatus", rownum), false, selectedText,1));

        addView(selectText);

        return this;
    }

}
