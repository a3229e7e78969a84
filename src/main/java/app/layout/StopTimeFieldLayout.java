/*
 * Builds a vertical block holding one numeric stopTime box for a WorkVO. The caller picks the map
 * key and the label through stopId and stopLabName. The box goes into fields under stopId and into
 * requiredFields as optional. It takes digits only, up to 9 characters, with an AmountTextWatcher
 * attached.
 */
package app.layout;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomEditText;

import app.text.AmountTextWatcher;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 功能概述：页面动态创建UI控件， 停机时间
 */
public class StopTimeFieldLayout extends LinearLayout {

	public Context context;

	public DisplayMetrics metrics;

	public StopTimeFieldLayout(Context context) {
		super(context);
		new DecimalFormat("###,###.####");
		this.context = context;
		this.metrics = this.getResources().getDisplayMetrics();
	}

	/**
	 * A stopId already present in fields is overwritten, since HashMap.put replaces the earlier
	 * box under that key.
	 */
	public View buildStopTimeField(String stopLabName, Object obj,
			boolean readonly, String stopId, HashMap fields,
			List requiredFields) {
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		this.setOrientation(VERTICAL);

		// obj must be a WorkVO or the cast throws.
		WorkVO vo = (WorkVO) obj;

		// 停机时间
		CustomEditText stopTime = new CustomEditText(context);
		LinearLayout.LayoutParams stopTi = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				this.metrics.heightPixels * 80 / 1260);
		// The gap below the box is heightPixels*10/1260, e.g. 15 pixels on a 1920-pixel screen.
		stopTi.bottomMargin = this.metrics.heightPixels * 10 / 1260;
		stopTime.setLayoutParams(stopTi);
		stopTime.setSingleLine();
		stopTime.setGravity(Gravity.RIGHT);
		stopTime.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The watcher goes on before setText below, so a stored value also passes through it when
		// loaded.
		stopTime.addTextChangedListener(new AmountTextWatcher(
				stopTime, 1));
		stopTime.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
		if (vo.getStopTime() != null) {
			stopTime.setText(vo.getStopTime());
		}
		// 用户只读
		if (readonly) {
			ViewUtils.setEditState(stopTime, false, "#FF999999");
			stopTime.setBackgroundResource(R.drawable.input_border_readonly);
		} else {
			stopTime.setBackgroundResource(R.drawable.input_border);
		}
		// 输入框信息封装到HashMap
		fields.put(stopId, stopTime);
		// 是否必填
		requiredFields.add(new RequiredVO(stopLabName, stopId, false, stopTime,0));
		// 添加输入框
		this.addView(stopTime);
		return this;
	}
}
