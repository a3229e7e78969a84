/*
 * Checks the two OTP input fields. If both are long enough, it logs in through MainActivity with
 * their joined text and the dialog's key, then closes the dialog; otherwise it shows a toast
 * asking for the OTP number.
 */
package app.ui;

import android.view.View;

import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.main.activity.MainActivity;
import com.zallanix.jump.util.Function;

/** OtpSettingDialog OTP 확인 클릭: 두 칸 모두 3자 이상이어야 진행 */
public class OtpConfirmClickListener implements View.OnClickListener {
    public final OtpSettingDialog dialog;
    public final CustomEditText prefixField;
    public final CustomEditText suffixField;
    @Override
    public void onClick(View v) {
        // Each trimmed part needs at least 3 characters. For example, "12 " fails at 2 characters,
        // while "123" and "4567" pass and are sent as "1234567".
        if (prefixField.getText().toString().trim().equals("")
                || prefixField.getText().toString().trim().length() < 3
                || suffixField.getText().toString().trim().equals("")
                || suffixField.getText().toString().trim().length() < 3) {
            Function.setToast(dialog.context, "OTP번호를 입력하세요.");
        } else {
            ((MainActivity) dialog.context).loginWithOtp(
                    prefixField.getText().toString().trim() + suffixField.getText().toString().trim(),
                    dialog.key);
            // Runs only after loginWithOtp returns. dialog.context must be a MainActivity.
            dialog.dismiss();
        }
    }
    public OtpConfirmClickListener(OtpSettingDialog dialog, CustomEditText prefixField, CustomEditText suffixField) {
        this.dialog = dialog;
        this.prefixField = prefixField;
        this.suffixField = suffixField;
    }
}
