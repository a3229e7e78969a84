/*
 * Builds one horizontal row for a work order: a read-only number field and a description field.
 * Both are filled from a WorkVO and registered in fieldMap and validationInfo as "woNo" and
 * "woDesc". Only the description is marked required, and it can be edited unless readOnly is true.
 * Their labels are the first two entries Function.stringToArray returns for Config.work_wonodesc.
 */
package app.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;


import java.util.HashMap;
import java.util.List;

public class WorkSearchRow extends LinearLayout {
	
	public Context context;
	public DisplayMetrics metrics;
	
	public WorkSearchRow(Context context) {
		super(context);
		this.context = context;
		metrics = this.getResources().getDisplayMetrics();
	}

	@SuppressWarnings("unchecked")
	public View populate( Object o
											, boolean readOnly
											, HashMap fieldMap
											, List validationInfo ) {
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, metrics.heightPixels * 80 / 1260));
		this.setOrientation(LinearLayout.HORIZONTAL);

		WorkVO				vo										= (WorkVO) o;

		CustomEditText			woNoInput							= new CustomEditText(context);
		LayoutParams 		woNoInputLayoutParams = new LayoutParams( 0
																																	, LayoutParams.MATCH_PARENT
																																	, 1 );
		woNoInputLayoutParams.rightMargin	= metrics.widthPixels * 14 / 800;
		woNoInput.setLayoutParams(woNoInputLayoutParams);
		
		woNoInput.setSingleLine();
		// Unlike the equipment row, any non-null number is shown, including a blank one.
		if( vo.getWoNo() != null ) {
			woNoInput.setText(vo.getWoNo());
		}
		
		// The work order number is always read-only
		ViewUtils.setEditState(woNoInput, false, "#FF999999", R.drawable.input_border_readonly);
		
		// nameList needs at least two entries: index 0 labels the number and index 1 the
		// description, and indexing past the end throws.
		String[] nameList        = Function.stringToArray(Config.work_wonodesc, "/", 2);
		fieldMap.put("woNo", woNoInput);
		validationInfo.add(new RequiredVO(nameList[ 0 ], "woNo", false, woNoInput, 0));
		this.addView(woNoInput);

		CustomEditText woDescInput = new CustomEditText(context);
		// Weights 1 and 4 split the width left after the number's margin one fifth to four fifths.
		woDescInput.setLayoutParams(new LayoutParams(0,
				LayoutParams.MATCH_PARENT, 4));
		woDescInput.setSingleLine();
		if(vo.getWoDesc() != null) {
			woDescInput.setText(vo.getWoDesc());
		}
		
		// readOnly greys the description and switches it to the read-only border; otherwise it
		// keeps the editable border.
		if (readOnly) {
			ViewUtils.setEditState(woDescInput, false, "#FF999999");
			woDescInput
					.setBackgroundResource(R.drawable.input_border_readonly);
		} else {
			woDescInput
					.setBackgroundResource(R.drawable.input_border);
		}
		
		fieldMap.put("woDesc", woDescInput);
		// The description is the row's only required entry, while the fixed number is registered
		// as optional.
		validationInfo.add(new RequiredVO(nameList[ 1 ], "woDesc", true, woDescInput, 0));
		this.addView(woDescInput);

		return this;
	}

}
