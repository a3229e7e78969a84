/*
 * Builds one horizontal inspection row with a numeric input for the measured value on the left and
 * a tap-to-choose status box on the right. buildCheckRow fills both from the detail object. It
 * registers the input under "checkValue" plus the position and the status text view under
 * "checkStatus" plus the position in the shared component map. It also adds a required entry for
 * each view to the list. CheckValueKeyListener later finds the status view through that map key,
 * so the same position string must reach both.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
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


public class CheckItemRow extends LinearLayout {
    public Context context;
    public DisplayMetrics metrics = getResources().getDisplayMetrics();

    public CheckItemRow(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Returns this row after adding its two children. Call it once per row, since a second call
     * adds another pair of views and HashMap.put replaces the map entries for the same position.
     */
    public View buildCheckRow(String inspectionName, Object detailVO, boolean readonlyFlag, String position, HashMap componentMap, List requiredList) {
        final String field_id = position;
        final HashMap views = componentMap;
        int inputBackgroundRes;
        CustomEditText checkinputEditText;
        // Null when detailVO is a plain String or null. That leaves out the range watcher and the
        // status prefill below.
        final CheckVO checkVO = detailVO instanceof CheckVO ? (CheckVO) detailVO : null;
        CustomTextView customTextView = new CustomTextView(this.context);
        // Row height is 80/1260 of the screen height with integer division: a 1260 px screen gives
        // 80 px and a 1920 px screen gives 121 px.
        setLayoutParams(new LayoutParams(-1, (this.metrics.heightPixels * 80) / 1260));
        setOrientation(0);
        //Measurement
        CustomEditText checkinputEditText1 = new CustomEditText(this.context);
        // The input takes weight 3 against the status box's 2, so it gets three fifths of the free
        // width. Its right margin is 14/800 of the screen width, which is 18 px on a 1080 px
        // screen.
        LayoutParams weighted_navi10 = new LayoutParams(0, -1, 3.0f);
        weighted_navi10.rightMargin = (this.metrics.widthPixels * 14) / 800;
        checkinputEditText1.setLayoutParams(weighted_navi10);
        // Input type 12290 is the number class with the signed and decimal flags, so values like
        // -3.5 can be typed.
        checkinputEditText1.setInputType(12290);
        checkinputEditText1.setSingleLine();
        if (detailVO != null) {
            checkinputEditText = checkinputEditText1;
            // For these names detailVO must be a CheckVO, and only its value is shown. For any
            // other name it must be a String, or the cast throws ClassCastException.
            if (inspectionName.equals(Config.inspect_checkvalue + " / " + Config.inspect_checkstatus) || inspectionName.equals(Config.inspect_checkstatus)) {
                checkinputEditText.setText(((CheckVO) detailVO).getCheckValue());
            } else {
                checkinputEditText.setText((String) detailVO);
            }
        } else {
            checkinputEditText = checkinputEditText1;
        }
        if (readonlyFlag) {
            ViewUtils.setEditState(checkinputEditText, false, "#FF999999");
            inputBackgroundRes = R.drawable.input_border_readonly;
        } else {
            inputBackgroundRes = R.drawable.input_border;
        }
        checkinputEditText1.setBackgroundResource(inputBackgroundRes);
        if (checkVO != null) checkinputEditText1.addTextChangedListener(new RangeTextWatcher(this, checkVO, customTextView));
        views.put("checkValue" + field_id, checkinputEditText1);
        requiredList.add(new RequiredVO(inspectionName, ViewUtils.concat("checkValue", field_id), false, checkinputEditText1, 6));
        // The key listener is attached only when inspectionName equals inspect_checkvalue + "/" +
        // inspect_checkstatus, with no spaces, or equals inspect_checkstatus. Callers join with
        // " / ", so number rows are rated by RangeTextWatcher alone.
        if (inspectionName.equals(Config.inspect_checkvalue + "/" + Config.inspect_checkstatus) || inspectionName.equals(Config.inspect_checkstatus)) {
            CheckValueKeyListener keyListener = new CheckValueKeyListener(this, position, checkinputEditText1, checkVO, views);
            checkinputEditText1.setOnKeyListener(keyListener);
        }
        addView(checkinputEditText1);

        final RelativeLayout checkStatusLayout = new RelativeLayout(this.context);
        checkStatusLayout.setLayoutParams(new LayoutParams(0, -1, 2.0f));
        int statusBackgroundRes;
        if (readonlyFlag) {
            statusBackgroundRes = R.drawable.selectbox_border_readonly;
        } else {
            // Only an editable status box is clickable and gets the listener that opens the
            // Activity's context menu on it.
            checkStatusLayout.setClickable(true);
            statusBackgroundRes = R.drawable.selectbox_border;
        }
        checkStatusLayout.setBackgroundResource(statusBackgroundRes);
        if (!readonlyFlag) {
            checkStatusLayout.setOnClickListener(new ContextMenuClickListener(this));
        }
        RelativeLayout.LayoutParams layoutParams = ViewUtils.relativeParams(-2, -2, 15, 14);
        customTextView.setTextColor(Color.parseColor("#FF333333"));
        customTextView.setLayoutParams(layoutParams);
        if (checkVO != null) {
            // Compares the stored status key with each Config.check_status entry, shows the
            // matching entry's text and tags the view with that entry object. The loop has no
            // break, so if keys repeat, the last match wins.
            for (int i = 0; i < Config.check_status.size(); i++) {
                if (checkVO.getCheckStatus() != null) {
                    if (Config.check_status.get(i).getKey().equals(checkVO.getCheckStatus())) {
                        customTextView.setText(Config.check_status.get(i).getText());
                        customTextView.setTag(Config.check_status.get(i));
                    }
                }
            }
            // A null or empty status shows entry 0. If detailVO is null or not a CheckVO, the status
            // view stays blank and untagged.
            if (checkVO.getCheckStatus() == null || checkVO.getCheckStatus().equals("")) {
                customTextView.setText(Config.check_status.get(0).getText());
                customTextView.setTag(Config.check_status.get(0));
            }
        }
        checkStatusLayout.addView(customTextView);

        ImageView dropDownImageView = new ImageView(this.context);
        // The drop-down arrow is 80/800 of the width by 80/1260 of the height, for example 108 by
        // 80 px on a 1080 by 1260 screen. Read-only rows hide it with GONE.
        RelativeLayout.LayoutParams drawableLayoutParams = new RelativeLayout.LayoutParams((this.metrics.widthPixels * 80) / 800, (this.metrics.heightPixels * 80) / 1260);
        ViewUtils.addRules(drawableLayoutParams, 15, 11, dropDownImageView, drawableLayoutParams);
        dropDownImageView.setBackgroundResource(R.drawable.selectbox_right);
        if (readonlyFlag) {
            dropDownImageView.setVisibility(8);
        }
        checkStatusLayout.addView(dropDownImageView);
        // The map holds the status text view, not its layout, because the key listener sets that
        // view's text and tag directly.
        componentMap.put("checkStatus" + position, customTextView);
        requiredList.add(new RequiredVO(inspectionName, ViewUtils.concat("checkStatus", position), false, customTextView, 1));
        addView(checkStatusLayout);
        return this;
    }

}
