package app.ui;

import android.graphics.Color;
import android.view.View;

import com.zallanix.jump.R;

public class ButtonSelectClickListener implements View.OnClickListener {

	public final ApprovalDialog2 form;
	public final int index;
	
	public ButtonSelectClickListener(ApprovalDialog2 form, int index) {
		this.form = form;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		this.form.selectedType = this.index;
		// loadFlowList runs once, in the middle of the loop, when the selected tab is reached.
		// An index outside 0..length-1 leaves every tab unselected and requests nothing.
		for (int i = 0; i < this.form.tabButtons.length; ++i) {
			if (this.form.selectedType != i) {
				this.form.tabButtons[i].setTextColor(Color.parseColor("#FF666666"));
				this.form.tabButtons[i].setBackgroundResource(R.drawable.white_btn_background);
			} else {
				this.form.tabButtons[i].setTextColor(Color.parseColor("#FFFFFFFF"));
				this.form.tabButtons[i].setBackgroundColor(Color.parseColor("#FF9D0A0E"));
				this.form.loadFlowList();
			}
		}
	}
}
