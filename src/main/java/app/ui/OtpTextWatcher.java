/*
 * Watches an OTP input and, once the watched text reaches three or more characters, moves focus to
 * the field passed in. If a paste stored more than three characters in the dialog's defaultText,
 * everything after the first three is put into that field and defaultText is cleared.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallanix.jump.custom_widget.CustomEditText;

public class OtpTextWatcher implements TextWatcher {
    public final OtpSettingDialog dialog;
    public final CustomEditText editText;

    public OtpTextWatcher(OtpSettingDialog dialog, CustomEditText otpPass) {
        this.dialog = dialog;
        this.editText = otpPass;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().length() >= 3) {
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            // Clearing defaultText stops the split from repeating on later edits. For example, a
            // pasted "123456" puts "456" into editText. Text of exactly three characters is not
            // split.
            if (dialog.defaultText.length() > 3) {
                editText.setText(dialog.defaultText.substring(3, dialog.defaultText.length()));
                dialog.defaultText = "";
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
