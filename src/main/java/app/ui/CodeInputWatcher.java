/*
 * Watches a code field. Once its text reaches 3 characters, the watcher moves focus to the next
 * field and puts any remainder of a pasted code there.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallanix.jump.custom_widget.CustomEditText;

public class CodeInputWatcher implements TextWatcher {
    public final OtpAuthDialog panel;
    public final CustomEditText input;

    public CodeInputWatcher(OtpAuthDialog panel, CustomEditText input) {
        this.panel = panel;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 사용하지 않음
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // A change that leaves fewer than 3 characters does nothing.
        if (text.length() < 3) {
            return;
        }
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // move the rest of a pasted code into the next field
        if (panel.otpCode.length() > 3) {
            // The characters from index 3 onward go into input, so a pasted '123456' puts '456'
            // there. otpCode is then emptied, so the remainder is placed only once.
            input.setText(
                    panel.otpCode.substring(3, panel.otpCode.length()));
            panel.otpCode = "";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 사용하지 않음
    }
}
