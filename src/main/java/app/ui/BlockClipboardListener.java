/*
 * Handles cut, copy and paste callbacks from a CustomEditText on behalf of the OTP dialog. Cut and
 * copy do nothing. Paste reads the first clipboard item as text and stores it in the dialog's
 * defaultText, where OtpTextWatcher later splits it.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.zallanix.jump.custom_widget.CustomEditText;

public class BlockClipboardListener implements CustomEditText.CutCopyPasteListener {

    public final OtpSettingDialog owner;

    public BlockClipboardListener(OtpSettingDialog infoDialog) {
        this.owner = infoDialog;
    }

    @Override
    public void onCut() {}

    @Override
    public void onCopy() {

    }

    @Override
    public void onPaste() {
        ClipboardManager clipboardManager = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboardManager.getPrimaryClip();
        // An empty clipboard, or one with no items, leaves defaultText unchanged.
        if (clip == null || clip.getItemCount() == 0) return;
        ClipData.Item item = clip.getItemAt(0);
        CharSequence text = item.getText();
        // A first item with no text, such as a URI or intent item, is ignored in the same way.
        if (text == null) return;
        String data = text.toString();
        owner.defaultText = data;
    }

}
