/*
 * Key listener that checks a numeric entry field against a range each time a key is released. It
 * compares the trimmed entry with the min and max strings of a CheckVO. It then writes a status
 * into a CustomTextView looked up in a shared map. An out-of-range value gets entry 1 of
 * Config.check_status and an in-range value gets entry 0, stored both as the view's text and as a
 * CodeVO tag.
 */
package app.layout;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.zallanix.jump.content.vo.CheckVO;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.main.vo.CodeVO;
import com.zallanix.jump.util.Config;

import app.log.AppLog;

import java.util.HashMap;

public class RangeCheckKeyListener implements View.OnKeyListener {
	public final EditText editText;
	public final CheckVO rangeVo;
	public final String suffix;
	/**
	 * String keys to views. The status view is found under "checkStatus" plus the suffix, so
	 * suffix "_2" reads key "checkStatus_2".
	 */
	public final HashMap tagMap;

	public RangeCheckKeyListener(CheckItemRow2 parent, String rangeSuffix, EditText rangeText
			, CheckVO vo, HashMap c_tagMap) {
		suffix = rangeSuffix;
		editText = rangeText;
		rangeVo = vo;
		tagMap = c_tagMap;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// Only ACTION_UP is handled, so each key stroke is checked once rather than on both press
		// and release.
		if(event.getAction() == KeyEvent.ACTION_UP) {

			// A blank entry skips the check and leaves the current status as it was.
			if(!editText.getText().toString().trim().equals("")) {
				try {
					// Only a max is set, and the value fails when it is greater than max. With max
					// 10, an entry of 10 passes and 10.5 fails.
					if((rangeVo.getMin() == null||rangeVo.getMin().equals("")) && rangeVo.getMax() != null && !rangeVo.getMax().equals("")) {

						if(Float.parseFloat(rangeVo.getMax()) < Float.parseFloat(editText.getText().toString().trim())) {

							((CustomTextView)tagMap.get("checkStatus"+suffix)).setTag(new CodeVO(Config.check_status.get(1).getKey(), Config.check_status.get(1).getText()));
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setText(Config.check_status.get(1).getText());
						}else {
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setTag(new CodeVO(Config.check_status.get(0).getKey(), Config.check_status.get(0).getText()));
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setText(Config.check_status.get(0).getText());
						}

					}else if(rangeVo.getMin() != null && !rangeVo.getMin().equals("") && (rangeVo.getMax() == null||rangeVo.getMax().equals(""))) {

						// Only a min is set, and the value fails when it is below min; an entry
						// equal to min passes.
						if(Float.parseFloat(rangeVo.getMin()) > Float.parseFloat(editText.getText().toString().trim())) {

							((CustomTextView)tagMap.get("checkStatus"+suffix)).setTag(new CodeVO(Config.check_status.get(1).getKey(), Config.check_status.get(1).getText()));
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setText(Config.check_status.get(1).getText());
						}else {
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setTag(new CodeVO(Config.check_status.get(0).getKey(), Config.check_status.get(0).getText()));
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setText(Config.check_status.get(0).getText());
						}

					}else if(rangeVo.getMin() != null && !rangeVo.getMin().equals("") && rangeVo.getMax() != null && !rangeVo.getMax().equals("")) {

						// Both bounds are set and the range is inclusive: min 1 and max 5 accept 1
						// through 5 and reject 0.9 or 5.1. With neither bound set, no branch runs
						// and the status is untouched.
						if(Float.parseFloat(rangeVo.getMin()) > Float.parseFloat(editText.getText().toString().trim())
								|| Float.parseFloat(rangeVo.getMax()) < Float.parseFloat(editText.getText().toString().trim())) {

							((CustomTextView)tagMap.get("checkStatus"+suffix)).setTag(new CodeVO(Config.check_status.get(1).getKey(), Config.check_status.get(1).getText()));
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setText(Config.check_status.get(1).getText());
						}else {
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setTag(new CodeVO(Config.check_status.get(0).getKey(), Config.check_status.get(0).getText()));
							((CustomTextView)tagMap.get("checkStatus"+suffix)).setText(Config.check_status.get(0).getText());
						}

					}

				} catch (NumberFormatException e) {
					// A non-numeric entry or bound is only logged, leaving the status unchanged.
					AppLog.log("=====LogEx=====", ViewUtils.newBuilder("NumberFormatException: ").append(e.getMessage()).toString());
				}


			}
		}

		// Returning false lets the EditText go on to handle the key normally.
		return false;
	}

}
