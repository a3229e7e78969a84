/*
 * Builds a single-choice select box for a form: a text showing the chosen code's label and a
 * right-aligned arrow, with the caller's click listener opening the choice. buildRow picks one of
 * the code lists in Config by the tagsName key. It finds the entry whose key equals the default
 * value, shows that entry's text, and keeps the entry itself as the view's tag. When a key is
 * kept, the text view is stored in the tags map under it, and a RequiredVO built from the column
 * name, key, required flag and type is appended so the form can read and check the choice later.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.log.AppLog;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

import java.util.HashMap;
import java.util.List;

public class CodeSelectRow extends RelativeLayout {
    public Context context;
    public DisplayMetrics metrics;
    public CodeSelectRow(Context context) {
        super(context);
        this.context = context;
        metrics = getResources().getDisplayMetrics();
    }


    /**
     * defaultValue must be null or a String, or the cast below fails. actions and actions2 are
     * different things: the first is the click listener, the second the list that receives the
     * RequiredVO.
     */
    public View buildRow(final String columnName, int type, Object defaultValue, boolean read_only, OnClickListener actions, String tagsName, boolean required, HashMap<String, View> tags, List<RequiredVO> actions2){
        // The box takes the full width and a height of 80*heightPixels/1260, the same row height
        // CheckItemRow2 and WoNoRow use.
        setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (80*metrics.heightPixels/1260)));

        // Read-only boxes get their own border drawable and stay non-clickable; editable ones are
        // made clickable so a listener can fire.
        if(read_only == true)
            setBackgroundResource(R.drawable.selectbox_border_readonly);
        else{
            this.setClickable(true);
            setBackgroundResource(R.drawable.selectbox_border);
        }

        // The listener is attached only when one is given and the box is editable, so a read-only
        // box gets no click handler here.
        if(actions != null){
            if(read_only == false ){
                setOnClickListener(actions);
            }
        }

        CustomTextView selectedText = new CustomTextView(context);
        RelativeLayout.LayoutParams layoutParams = ViewUtils.relativeParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, RelativeLayout.CENTER_VERTICAL, 14);
        selectedText.setTextColor(Color.parseColor("#FF333333"));
        selectedText.setLayoutParams(layoutParams);

        // An empty string counts as no default and goes to the fallback branch below.
        if(defaultValue != null && !((String)defaultValue).equals("")){
            String value = (String)defaultValue;

            // Only symptoms is matched by exact name; every other branch tests with indexOf, so a
            // key that merely contains the word also matches, for example checkStatus3 or woType2.
            // The first branch that matches wins, so their order matters.
            if(tagsName != null && tagsName.equals("symptoms")){
                // Each lookup scans the whole list without breaking, so the last entry with an
                // equal key is shown. When none matches, the text stays empty and no tag is set.
                for(int i=0; i<Config.symptoms.size(); i++){
                    if(Config.symptoms.get(i).getKey().equals(value)){
                        selectedText.setText(Config.symptoms.get(i).getText());
                        selectedText.setTag(Config.symptoms.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("checkStatus") > -1){
                for(int i=0; i<Config.check_status.size(); i++){
                    if(Config.check_status.get(i).getKey().equals(value)){
                        selectedText.setText(Config.check_status.get(i).getText());
                        selectedText.setTag(Config.check_status.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("woType") > -1){
                for(int i=0; i<Config.wo_type.size(); i++){
                    if(Config.wo_type.get(i).getKey().equals(value)){
                        selectedText.setText(Config.wo_type.get(i).getText());
                        selectedText.setTag(Config.wo_type.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("priority") > -1){
                for(int i=0; i<Config.priority.size(); i++){
                    if(Config.priority.get(i).getKey().equals(value)){
                        selectedText.setText(Config.priority.get(i).getText());
                        selectedText.setTag(Config.priority.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("vendorNo") > -1){
                for(int i=0; i<Config.vendor.size(); i++){
                    if(Config.vendor.get(i).getKey().equals(value)){
                        selectedText.setText(Config.vendor.get(i).getText());
                        selectedText.setTag(Config.vendor.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("cause") > -1){
                for(int i=0; i<Config.cause.size(); i++){
                    if(Config.cause.get(i).getKey().equals(value)){
                        selectedText.setText(Config.cause.get(i).getText());
                        selectedText.setTag(Config.cause.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("repair") > -1){
                for(int i=0; i<Config.repair.size(); i++){
                    if(Config.repair.get(i).getKey().equals(value)){
                        selectedText.setText(Config.repair.get(i).getText());
                        selectedText.setTag(Config.repair.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("partGrade") > -1){
                for(int i=0; i<Config.part_grade.size(); i++){
                    if(Config.part_grade.get(i).getKey().equals(value)){
                        selectedText.setText(Config.part_grade.get(i).getText());
                        selectedText.setTag(Config.part_grade.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("RequestTempStatus") > -1){
                for(int i=0; i<Config.woreq_status.size(); i++){
                    if(Config.woreq_status.get(i).getKey().equals(value)){
                        selectedText.setText(Config.woreq_status.get(i).getText());
                        selectedText.setTag(Config.woreq_status.get(i));
                    }
                }
                // status rows are not registered in tags and required list
                tagsName = null;
            }else if(tagsName != null && tagsName.indexOf("woTempStatus") > -1){
                for(int i=0; i<Config.wo_status.size(); i++){
                    if(Config.wo_status.get(i).getKey().equals(value)){
                        selectedText.setText(Config.wo_status.get(i).getText());
                        selectedText.setTag(Config.wo_status.get(i));
                    }
                }
                tagsName = null;
            }else if(tagsName != null && tagsName.indexOf("equipStatus") > -1){
                for(int i=0; i<Config.equip_status.size(); i++){
                    if(Config.equip_status.get(i).getKey().equals(value)){
                        selectedText.setText(Config.equip_status.get(i).getText());
                        selectedText.setTag(Config.equip_status.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("equipType") > -1){
                for(int i=0; i<Config.equip_type.size(); i++){
                    if(Config.equip_type.get(i).getKey().equals(value)){
                        selectedText.setText(Config.equip_type.get(i).getText());
                        selectedText.setTag(Config.equip_type.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("location") > -1){
                for(int i=0; i<Config.location.size(); i++){
                    if(Config.location.get(i).getKey().equals(value)){
                        selectedText.setText(Config.location.get(i).getText());
                        selectedText.setTag(Config.location.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("partType") > -1){
                for(int i=0; i<Config.part_type.size(); i++){
                    if(Config.part_type.get(i).getKey().equals(value)){
                        selectedText.setText(Config.part_type.get(i).getText());
                        selectedText.setTag(Config.part_type.get(i));
                    }
                }
            }else if(tagsName != null && tagsName.indexOf("mngDeptNo") > -1){
                for(int i=0; i<Config.dept.size(); i++){
                    if(Config.dept.get(i).getKey().equals(value)){
                        selectedText.setText(Config.dept.get(i).getText());
                        selectedText.setTag(Config.dept.get(i));
                    }
                }
            }
        }else {
            // With no default, the two status rows show the first status text. Unlike the branches
            // above, they keep tagsName here, so they are still registered, but without a tag.
            if(tagsName != null && tagsName.indexOf("RequestTempStatus") > -1){
                selectedText.setText(Config.woreq_status.get(0).getText());
            }else if (tagsName != null && tagsName.indexOf("woTempStatus") > -1) {
                selectedText.setText(Config.wo_status.get(0).getText());
            }else if (tagsName != null && tagsName.equals("symptoms") && read_only == true) {
                selectedText.setText("");
            }else if (tagsName != null && tagsName.equals("woType") && read_only == true) {
                selectedText.setText("");
            }else if (tagsName != null && tagsName.equals("priority") && read_only == true) {
                selectedText.setText("");
            }else if (tagsName != null && tagsName.equals("vendorNo") && read_only == true) {
                selectedText.setText("");
            }else if (tagsName != null && tagsName.equals("cause") && read_only == true) {
                selectedText.setText("");
            }else if (tagsName != null && tagsName.equals("repair") && read_only == true) {
                selectedText.setText("");
            }else if (tagsName != null && tagsName.equals("partGrade")) {
                selectedText.setText(Config.part_grade.get(0).getText());
                selectedText.setTag(Config.part_grade.get(0));
            }else if (tagsName != null && tagsName.equals("equipStatus")) {
                selectedText.setText(Config.equip_status.get(0).getText());
                selectedText.setTag(Config.equip_status.get(0));
            }else {
                selectedText.setText(Config.app_msg061);
            }

        }

        addView(selectedText);

        ImageView selectImage = new ImageView(context);
        // The arrow is 80/800 of the screen width by 80/1260 of its height; on a 1080x1920 display
        // that is 108 by 121 pixels.
        RelativeLayout.LayoutParams imLayoutParam = new RelativeLayout.LayoutParams(
                80*metrics.widthPixels/800, 80*metrics.heightPixels/1260);
        ViewUtils.addRules(imLayoutParam, RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.ALIGN_PARENT_RIGHT, selectImage, imLayoutParam);
        selectImage.setBackgroundResource(R.drawable.selectbox_right);

        if(read_only == true){
            selectImage.setVisibility(View.GONE);
        }

        addView(selectImage);
        // Registration needs a key plus both the map and the list. The status rows lost their key
        // above when a default was given, so they are skipped then.
        if(tagsName != null && tags != null && actions2 != null){
            if(selectedText.getTag() != null){
                // The tag is read back as a CodeVO to log its key next to the shown text, and only
                // when a tag was set.
                AppLog.debug(tagsName, selectedText.getText() +"::"+((CodeVO)selectedText.getTag()).getKey());
            }
            tags.put(tagsName, selectedText);
            actions2.add(new RequiredVO(columnName, tagsName, required, selectedText, type));
        }


        return this;
    }

}
