/*
 * On paste, copies the text of the first clipboard item into the OTP dialog's otpCode.
 * CodeInputWatcher later reads otpCode to fill the next field. Cut and copy do nothing.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zallanix.jump.custom_widget.CustomEditText;

public class ClipboardPasteCallback implements CustomEditText.CutCopyPasteListener {
    public final OtpAuthDialog panel;

    public ClipboardPasteCallback(OtpAuthDialog panel) {
        this.panel = panel;
    }

    @Override
    public void onCut() {
        // 사용하지 않음
    }

    @Override
    public void onCopy() {
        // 사용하지 않음
    }

    @Override
    public void onPaste() {
        ClipboardManager clipboardManager =
                (ClipboardManager) panel.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // If there is no clip, or the first item has no text, otpCode is left unchanged.
        if (clipData == null) {
            return;
        }
        ClipData.Item item = clipData.getItemAt(0);
        if (item.getText() == null) {
            return;
        }
        String text = item.getText().toString();
        // The whole clipboard text is stored, not only the part that fits the current field.
        panel.otpCode = text;
    }
}
