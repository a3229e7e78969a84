/*
 * Checks the ID and OTP fields. If each has at least three characters after trimming, it logs in
 * through MainActivity with the two values joined and closes the dialog. Otherwise it shows a
 * toast and leaves the dialog open.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.util.Function;

public class OtpSubmitClickListener implements View.OnClickListener {

	public final OtpAuthDialog dialog;
	public final CustomEditText idInput;
	public final CustomEditText otpInput;
	
	public OtpSubmitClickListener(OtpAuthDialog dialog, CustomEditText idInput, CustomEditText otpInput) {
		this.dialog = dialog;
		this.idInput = idInput;
		this.otpInput = otpInput;
	}
	
	@Override
	public void onClick(View v) {
		// The length checks already cover the empty checks. For example, "12" fails, while " 123 "
		// trims to "123" and passes. The values are joined with no separator, so "abc" and
		// "123456" give "abc123456".
		if (this.idInput.getText().toString().trim().equals("") || this.idInput.getText().toString().trim().length() < 3 || this.otpInput.getText().toString().trim().equals("") || this.otpInput.getText().toString().trim().length() < 3) {
			Function.setToast(this.dialog.context, "OTP번호를 입력하세요.");
			return;
		}
		
		((MainActivity) this.dialog.context).loginWithOtp(this.idInput.getText().toString().trim() + this.otpInput.getText().toString().trim(), null);
		this.dialog.dismiss();
	}
}
