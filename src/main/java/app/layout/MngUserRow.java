/*
 * Builds a row in place that holds an id field, a name field and a search button. The two fields
 * are registered in a map and a required list supplied by the caller. The search button gets that
 * same map through MngUserSearchListener, so the lookup dialog it opens has both field views.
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


public class MngUserRow extends LinearLayout {

	public Context context;
	public DisplayMetrics metrics;

	public MngUserRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}

	/**
	 * rowData must be an AcceptVO, and the row returned is this object. Each call appends three
	 * more children and two more required entries, while the map keys are overwritten.
	 */
	public View buildRow(Object rowData, boolean readOnly, HashMap userMap, List required) {
		LinearLayout row = this;
		// The row height is 80/1260 of the screen height: a 1260 px screen gives 80 px and a 2520
		// px screen gives 160 px.
		LayoutParams blrow = new LayoutParams(LayoutParams.MATCH_PARENT, (metrics.heightPixels * 80) / 1260);
		this.setLayoutParams(blrow);
		this.setOrientation(LinearLayout.HORIZONTAL);
		AcceptVO vo = (AcceptVO) rowData;
		CustomEditText userId = new CustomEditText(context);
		// Weights 2, 2 and 1 split the leftover width into about 2/5, 2/5 and 1/5. The right
		// margin is 14/800 of the screen width, so a 1080 px screen gives 18 px after integer
		// division.
		LayoutParams userIdLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
		userIdLayout.rightMargin = (metrics.widthPixels * 14) / 800;
		userId.setLayoutParams(userIdLayout);
		userId.setSingleLine();
		// A null, empty or whitespace-only id leaves the field with no text.
		if (vo.getMngUserId() != null && !vo.getMngUserId().trim().equals("")) {
			userId.setText(vo.getMngUserId());
		}
		if (readOnly) {
			ViewUtils.setEditState(userId, false, "#FF999999", R.drawable.input_border_readonly);
		} else {
			userId.setBackgroundResource(R.drawable.input_border);
		}
		userMap.put("mngUserId", userId);
		required.add(new RequiredVO(Config.work_workmanager, "mngUserId", false, userId, 0));
		row.addView(userId);
		CustomEditText userName = new CustomEditText(context);
		LayoutParams userNameLayout = new LayoutParams(0, LayoutParams.MATCH_PARENT, 2);
		userNameLayout.rightMargin = (metrics.widthPixels * 14) / 800;
		userName.setLayoutParams(userNameLayout);
		userName.setSingleLine();
		if (vo.getMngUserName() != null && !vo.getMngUserName().trim().equals("")) {
			userName.setText(vo.getMngUserName());
		}
		if (readOnly) {
			// The name field applies its read-only background in a separate call, not through a
			// drawable argument to setEditState.
			ViewUtils.setEditState(userName, false, "#FF999999");
			userName.setBackgroundResource(R.drawable.input_border_readonly);
		} else {
			userName.setBackgroundResource(R.drawable.input_border);
		}
		userMap.put("mngUserName", userName);
		required.add(new RequiredVO(Config.work_workmanager, "mngUserName", false, userName, 0));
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
		// The listener gets userMap, the same map the two fields were just put into.
		searchBtn.setOnClickListener(new MngUserSearchListener(this, userMap));
		row.addView(searchBtn);
		return row;
	}
}
