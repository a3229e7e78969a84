/*
 * Fills this layout with an id field, a name field and a search button, built from an AcceptVO's
 * req values. The fields are registered in a caller-supplied map and required list. The search
 * button hands that same map to ReqMngUserSearchListener, so the lookup dialog works with these
 * field views.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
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


public class ReqMngUserRow extends LinearLayout {

    public Context context;
    public DisplayMetrics metrics;

    public ReqMngUserRow(Context context) {
        super(context);
        this.context = context;
        metrics = this.getResources().getDisplayMetrics();
    }

    /**
     * rowData must be an AcceptVO, or the cast throws. The method returns this. Calling it twice
     * appends another three views and two more required entries, while the same map keys are
     * overwritten.
     */
    public View buildRow(Object rowData, boolean readOnly, HashMap userMap, List required) {
        LinearLayout row = this;
        // The height is 80/1260 of the screen height, so a 1260 px tall screen gives 80 px and a
        // 2520 px tall screen gives 160 px.
        LayoutParams blrow = new LayoutParams(LayoutParams.MATCH_PARENT, (metrics.heightPixels * 80) / 1260);
        this.setLayoutParams(blrow);
        this.setOrientation(LinearLayout.HORIZONTAL);
        AcceptVO vo = (AcceptVO) rowData;
        CustomEditText userId = new CustomEditText(context);
        // The two fields weigh 2 each and the button weighs 1, so they take about 2/5, 2/5 and 1/5
        // of the width left after margins. The margin is 14/800 of the width, for example 18 px on
        // a 1080 px screen after integer division.
        LayoutParams userIdLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
        userIdLayout.rightMargin = (metrics.widthPixels * 14) / 800;
        userId.setLayoutParams(userIdLayout);
        userId.setSingleLine();
        // A null or whitespace-only value is not written, so the field stays empty.
        if (vo.getReqMngUserId() != null && !vo.getReqMngUserId().trim().equals("")) {
            userId.setText(vo.getReqMngUserId());
        }
        if (readOnly) {
            ViewUtils.setEditState(userId, false, "#FF999999", R.drawable.input_border_readonly);
        } else {
            userId.setBackgroundResource(R.drawable.input_border);
        }
        // These keys name the entries that ReqMngUserSearchListener receives through the same map
        // below.
        userMap.put("reqMngUserId", userId);
        required.add(new RequiredVO(Config.work_workmanager, "reqMngUserId", false, userId, 0));
        row.addView(userId);

        CustomEditText userName = new CustomEditText(context);
        LayoutParams userNameLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
        userNameLayout.rightMargin = (metrics.widthPixels * 14) / 800;
        userName.setLayoutParams(userNameLayout);
        userName.setSingleLine();
        if (vo.getReqMngUserName() != null && !vo.getReqMngUserName().trim().equals("")) {
            userName.setText(vo.getReqMngUserName());
        }

        if (readOnly) {
            // The read-only background is set on its own line here, unlike the id field's single
            // setEditState call.
            ViewUtils.setEditState(userName, false, "#FF999999");
            userName.setBackgroundResource(R.drawable.input_border_readonly);
        } else {
            userName.setBackgroundResource(R.drawable.input_border);
        }
        userMap.put("reqMngUserName", userName);
        required.add(new RequiredVO(Config.work_workmanager, "reqMngUserName", false, userName, 0));
        row.addView(userName);

        CustomButton searchBtn = new CustomButton(context);
        ViewUtils.setWeightLayout(0, LayoutParams.MATCH_PARENT, 1, searchBtn);
        ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, searchBtn, 0, 0, 0, 17);
        searchBtn.setTextColor(Color.parseColor("#FF333333"));
        searchBtn.setText(Config.button_search);
        searchBtn.setBackgroundResource(R.drawable.grey_btn_radius_background);
        if (readOnly) {
            ViewUtils.setButtonState(searchBtn, false, "#FF999999");
        }
        searchBtn.setOnClickListener(new ReqMngUserSearchListener(this, userMap));
        row.addView(searchBtn);

        return row;
    }

}
