/*
 * Builds one horizontal form row for equipment: a number field, a description field and a search
 * button, all sized from the screen's display metrics. populate reads the WorkVO, registers both
 * fields in fieldMap and validationInfo under "equipNo" and "equipDesc", and attaches a
 * SearchClickListener that gets the same fieldMap. Both fields are read-only whatever readOnly
 * says; readOnly only changes the button. Each call to populate adds three more children, so call
 * it once per row.
 */
package app.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomButton;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;


import java.util.HashMap;
import java.util.List;

public class EquipSearchRow extends LinearLayout {
	
	public Context context;
	public DisplayMetrics metrics;
	
	public EquipSearchRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}

	@SuppressWarnings("unchecked")
	public View populate( Object o
											, boolean readOnly
											, boolean required
											, HashMap fieldMap
											, List validationInfo ) {
		// Row height is 80/1260 of the screen height in integer arithmetic, e.g. a 2520 px tall
		// screen gives 160 px.
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
		this.setOrientation(LinearLayout.HORIZONTAL);
		
		WorkVO				vo							= (WorkVO) o;

		CustomEditText			equipNoInput  			= new CustomEditText(context);
		// Width 0 with weight 1, against the description's 3 and the button's 1, gives the number
		// a fifth of the width left after margins.
		LayoutParams 		equipNoInputLayoutParams = new LayoutParams( 0
																																	, LayoutParams.MATCH_PARENT
																																	, 1 );
		// Right margin is 14/800 of the screen width, e.g. 28 px on a 1600 px wide screen.
		equipNoInputLayoutParams.rightMargin	= metrics.widthPixels * 14 / 800;
		equipNoInput.setLayoutParams(equipNoInputLayoutParams);
		equipNoInput.setSingleLine();
		// A blank or whitespace-only number leaves the field empty instead of showing the spaces.
		if( vo.getEquipNo() != null && !vo.getEquipNo().trim().equals("") ) {
			equipNoInput.setText(vo.getEquipNo());
		}
		
		// Equipment fields are filled by the search dialog only
		ViewUtils.setEditState(equipNoInput, false, "#FF999999", R.drawable.input_border_readonly);

		fieldMap.put("equipNo", equipNoInput);
		// The required flag comes from the caller, so the entry can be mandatory even though the
		// user cannot type into it.
		validationInfo.add(new RequiredVO(Config.equip_equipnodesc, "equipNo", required, equipNoInput, 0));
		this.addView(equipNoInput);

		CustomEditText equipDescInput = new CustomEditText(context);
		LayoutParams equipDescInputLayoutParams = new LayoutParams( 0
																															, LayoutParams.MATCH_PARENT, 3 );
		equipDescInputLayoutParams.rightMargin	= metrics.widthPixels * 14 / 800;
		equipDescInput.setLayoutParams(equipDescInputLayoutParams);
		equipDescInput.setSingleLine();
		if( vo.getEquipDesc()!= null && !vo.getEquipDesc().trim().equals("") ) {
			equipDescInput.setText(vo.getEquipDesc());
		}
		
		ViewUtils.setEditState(equipDescInput, false, "#FF999999", R.drawable.input_border_readonly);

		fieldMap.put("equipDesc", equipDescInput);
		validationInfo.add(new RequiredVO(
				Config.equip_equipnodesc, "equipDesc", required, equipDescInput, 0));
		this.addView(equipDescInput);

		CustomButton button = new CustomButton(context);
		// The arguments match the fields' layout: width 0, height -1 (the value of MATCH_PARENT)
		// and weight 1.
		ViewUtils.setWeightLayout(0, -1, 1.0F, button);
		ViewUtils.setButtonPadding(metrics.heightPixels, 1, 1260, button, 0, 0, 0, 17);
		button.setTextColor(Color.parseColor("#FF333333"));
		button.setText(Config.button_search);
		button.setBackgroundResource(R.drawable.grey_btn_radius_background);

		if (readOnly) {
			ViewUtils.setButtonState(button, false, "#FF999999");
		}

		// The listener gets this row for its context and the same fieldMap that now holds both
		// fields.
		button.setOnClickListener(new SearchClickListener( this, fieldMap) );
		// Offline: hide the search button and let the description take its space
		if( Config.internetState == 0 ) {
			button.setVisibility( View.GONE );
			// The params are read back from the view and set again with weight 4, so the
			// description takes the hidden button's share: number and description split 1 to 4
			// instead of 1, 3 and 1.
			equipDescInputLayoutParams = (LayoutParams) equipDescInput.getLayoutParams();
			equipDescInputLayoutParams.weight = 4;
			equipDescInput.setLayoutParams( equipDescInputLayoutParams );
		}
		// The GONE button is still added, so the row keeps three children and the listener stays
		// attached.
		this.addView(button);

		return this;
	}

}
