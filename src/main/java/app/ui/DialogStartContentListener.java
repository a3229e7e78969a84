/*
 * On click, closes the QR code dialog and its hosting activity, then opens ContentActivity with a
 * work order filter for the scanned equipment.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class DialogStartContentListener implements View.OnClickListener {
    public final QrCodeDialog dialog;

    public DialogStartContentListener(QrCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Clears the static active instances of both activities before the new ContentActivity
        // starts.
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;
        ((Activity) dialog.context).finish();
        // dialog.context must be an Activity for the cast to succeed. The filter extras are fixed:
        // woStatus is the text 'null', the other filters are empty, and type is 3 with the QR code
        // flags set. Only QRCodeVO and equipNo come from the scan.
        Intent intent = new Intent(dialog.context, ContentActivity.class);
        intent.putExtra("woOrdFilterDTO.woStatus", "null");
        intent.putExtra("woOrdFilterDTO.isNoDesg", "");
        intent.putExtra("woOrdFilterDTO.mngUserId", "");
        intent.putExtra("woOrdFilterDTO.mngDeptNo", "");
        intent.putExtra("woOrdFilterDTO.isPrePmDesg", "");
        intent.putExtra("woOrdFilterDTO.prePmWoNo", "");
        intent.putExtra("isNoti", true);
        intent.putExtra("type", 3);
        intent.putExtra("QRCode", true);
        intent.putExtra("QRCodeVO", dialog.qrCode);
        intent.putExtra("woOrdFilterDTO.equipNo", dialog.qrCode.getEquipNo());

        dialog.context.startActivity(intent);
    }
}
