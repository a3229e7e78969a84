/*
 * Opens the open work orders for the scanned equipment from the QR code dialog. It closes the
 * dialog and the current activity, clears both static activeInstance references, then starts
 * ContentActivity with status OPEN, the dialog's QR code, and its equipment number as the only
 * non-empty filters.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class QrCodeClickListener2 implements View.OnClickListener
{
    public final QrCodeDialog dialog;

    public QrCodeClickListener2(final QrCodeDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        dialog.dismiss();
        ContentActivity.activeInstance = null;
        MenuActivity.activeInstance = null;
        ((Activity)dialog.context).finish();

        final Intent intent = new Intent(dialog.context, ContentActivity.class);
        intent.putExtra("woOrdFilterDTO.woStatus", "OPEN");
        // The unused filters are still put as empty strings rather than left out.
        intent.putExtra("woOrdFilterDTO.workDateFrom", "");
        intent.putExtra("woOrdFilterDTO.workDateTo", "");
        intent.putExtra("woOrdFilterDTO.isNoDesg", "");
        intent.putExtra("woOrdFilterDTO.mngUserId", "");
        intent.putExtra("woOrdFilterDTO.mngDeptNo", "");
        intent.putExtra("woOrdFilterDTO.isPrePmDesg", "");
        intent.putExtra("woOrdFilterDTO.prePmWoNo", "");
        intent.putExtra("isNoti", true);
        intent.putExtra("type", 3);
        intent.putExtra("QRCode", true);
        // The whole QR code object travels as an extra, so its type must match a putExtra overload
        // such as Parcelable or Serializable.
        intent.putExtra("QRCodeVO", dialog.qrCode);
        intent.putExtra("woOrdFilterDTO.equipNo", dialog.qrCode.getEquipNo());
        dialog.context.startActivity(intent);
    }
}
