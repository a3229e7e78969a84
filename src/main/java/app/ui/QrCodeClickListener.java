/*
 * On click, dismisses the QR dialog and clears the static active instances of ContentActivity and
 * MenuActivity. It then finishes the dialog's activity and starts a new ContentActivity with the
 * equipment number, the QR code object, type 4, and the isNoti and QRCode flags set to true.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class QrCodeClickListener implements android.view.View.OnClickListener
{
    private QrCodeDialog qrDialog;

    public QrCodeClickListener(QrCodeDialog _qrDialog)
    {
        qrDialog = _qrDialog;
    }

    @Override
    public void onClick(View view)
    {
        qrDialog.dismiss();
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;

        ((Activity) qrDialog.context).finish();
        Intent it = new Intent(qrDialog.context, ContentActivity.class);
        it.putExtra("eqMstrDetailDTO.equipNo", qrDialog.qrCode.getEquipNo());
        it.putExtra("isNoti", true);
        it.putExtra("type", 4);
        it.putExtra("QRCode", true);
        // The whole QR code object is passed as an extra, so the receiver gets it under the key
        // QRCodeVO together with its equipment number.
        it.putExtra("QRCodeVO", qrDialog.qrCode);
        qrDialog.context.startActivity(it);
    }
}
