/*
 * On click, puts the OtpSettingDialog's key on the system clipboard as plain text labelled "key",
 * replacing whatever primary clip was there before.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

public class CopyToClipboardClickListener implements View.OnClickListener {
    public final OtpSettingDialog dialog;

    public CopyToClipboardClickListener(OtpSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override public void onClick(View v) {
        ((ClipboardManager) dialog.context.getSystemService(Context.CLIPBOARD_SERVICE))
            .setPrimaryClip(ClipData.newPlainText("key", dialog.key));
    }
}
