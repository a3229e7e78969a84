/*
 * Leaves the QR code dialog and restarts ContentActivity on closed work orders for the scanned
 * equipment. It dismisses the dialog, clears both static activeInstance fields and finishes the
 * dialog's activity. It then starts ContentActivity with blank filters, status CLOSE, the dialog's
 * qrCode object and that code's equipment number.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class QrCodeResultClickListener implements View.OnClickListener {
   public final QrCodeDialog dialog;

   public QrCodeResultClickListener(QrCodeDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
      ContentActivity.activeInstance = null;
      MenuActivity.activeInstance = null;
      ((Activity)this.dialog.context).finish();
      // The dialog's context must be an Activity; it has already been finished yet still serves as
      // the Intent source.
      Intent intent = new Intent(this.dialog.context, ContentActivity.class);
      intent.putExtra("woOrdFilterDTO.woStatus", "CLOSE");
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
      // The QR code object is sent whole, so its type has to be Serializable or Parcelable for
      // putExtra to accept it.
      intent.putExtra("QRCodeVO", this.dialog.qrCode);
      // qrCode must be non-null, or this throws after the old activity has already been finished.
      intent.putExtra("woOrdFilterDTO.equipNo", this.dialog.qrCode.getEquipNo());
      this.dialog.context.startActivity(intent);
   }
}
