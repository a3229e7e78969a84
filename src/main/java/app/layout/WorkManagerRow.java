/*
 * Builds the work manager row: two grey, non-editable text fields for the manager's user id and
 * name, and a search button. The button opens a LovDialog with the shared component map. Each
 * field shows the WorkVO value when it is not blank and the matching Config.User value otherwise.
 * Each field is also registered under a fixed map key and as a required entry.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;

import java.util.HashMap;
import java.util.List;


public class WorkManagerRow extends LinearLayout {
    public Context context;
    public DisplayMetrics metrics = getResources().getDisplayMetrics();

    public WorkManagerRow(Context context) {
        super(context);
        this.context = context;
    }

    public View buildRow(Object workVO, boolean isRequired, HashMap componentMap, List requiredList) {
        // Same 80/1260 height scaling and horizontal orientation as the check rows, giving 80 px
        // on a 1260 px tall screen.
        setLayoutParams(new LayoutParams(-1, (metrics.heightPixels * 80) / 1260));
        setOrientation(0);
        // workVO must be a WorkVO, and a null one fails at the first getter below.
        WorkVO work = (WorkVO) workVO;
        EditText userIdView = new CustomEditText(this.context);
        LayoutParams userIdParams = new LayoutParams(0, -1, 2.0f);
        userIdParams.rightMargin = (metrics.widthPixels * 14) / 800;
        userIdView.setLayoutParams(userIdParams);
        userIdView.setSingleLine();
        // Because of trim, an id of only spaces counts as blank and falls back to
        // Config.User.userId.
        if (work.getMngUserId() != null && !work.getMngUserId().trim().equals("")) {
            userIdView.setText(work.getMngUserId());
        } else {
            userIdView.setText(Config.User.userId);
        }
        // Turning off touch focus keeps the field from being typed into.
        userIdView.setFocusableInTouchMode(false);
        userIdView.setTextColor(Color.parseColor("#FF999999"));
        userIdView.setBackgroundResource(R.drawable.input_border_readonly);
        // The keys are fixed rather than built from a position, so a second row built into the
        // same map would replace these entries.
        componentMap.put("mngUserId", userIdView);
        requiredList.add(new RequiredVO(Config.work_workmanager, "mngUserId", true, userIdView, 0));
        addView(userIdView);
        EditText userNameView = new CustomEditText(this.context);
        LayoutParams userNameParams = new LayoutParams(0, -1, 2.0f);
        userNameParams.rightMargin = (metrics.widthPixels * 14) / 800;
        userNameView.setLayoutParams(userNameParams);
        userNameView.setSingleLine();
        if (work.getMngUserName() != null && !work.getMngUserName().trim().equals("")) {
            userNameView.setText(work.getMngUserName());
        } else {
            userNameView.setText(Config.User.userName);
        }
        userNameView.setFocusableInTouchMode(false);
        userNameView.setTextColor(Color.parseColor("#FF999999"));
        userNameView.setBackgroundResource(R.drawable.input_border_readonly);
        componentMap.put("mngUserName", userNameView);
        requiredList.add(new RequiredVO(Config.work_workmanager, "mngUserName", true, userNameView, 0));
        addView(userNameView);
        CustomButton searchButton = new CustomButton(this.context);
        ViewUtils.setWeightLayout(0, -1, 1.0f, searchButton);
        ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, searchButton, 0, 0, 0, 17);
        searchButton.setTextColor(Color.parseColor("#FF333333"));
        searchButton.setText(Config.button_search);
        searchButton.setBackgroundResource(R.drawable.grey_btn_radius_background);
        if (isRequired) {
            ViewUtils.setButtonState(searchButton, false, "#FF999999");
        }
        searchButton.setOnClickListener(new SearchClickListener2(this, componentMap));
        // With internetState 0 the button is GONE and the name field's weight goes from 2 to 4.
        // The id field then takes 2 of 6 parts of the width instead of 2 of 5.
        if (Config.internetState == 0) {
            searchButton.setVisibility(8);
            LayoutParams userNameLayoutParams = (LayoutParams) userNameView.getLayoutParams();
            userNameLayoutParams.weight = 4.0f;
            userNameView.setLayoutParams(userNameLayoutParams);
        }
        addView(searchButton);
        return this;
    }

}
