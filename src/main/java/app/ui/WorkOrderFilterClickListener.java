/*
 * Closes the QR code dialog and its activity, clears both static activity instances, and opens
 * ContentActivity on a work order list filtered by the scanned equipment's number.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class WorkOrderFilterClickListener implements View.OnClickListener {

	public final QrCodeDialog dialog;
	
	public WorkOrderFilterClickListener(QrCodeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		ContentActivity.activeInstance = null;
		MenuActivity.activeInstance = null;
		((Activity) this.dialog.context).finish();
		Intent i = new Intent(this.dialog.context, ContentActivity.class);
		// The status sent here is the four-letter string "null", not a null reference. The other
		// filter fields are blank strings.
		i.putExtra("woOrdFilterDTO.woStatus", "null");
		i.putExtra("woOrdFilterDTO.workDateFrom", "");
		i.putExtra("woOrdFilterDTO.workDateTo", "");
		i.putExtra("woOrdFilterDTO.isNoDesg", "");
		i.putExtra("woOrdFilterDTO.mngUserId", "");
		i.putExtra("woOrdFilterDTO.mngDeptNo", "");
		i.putExtra("woOrdFilterDTO.isPrePmDesg", "");
		i.putExtra("woOrdFilterDTO.prePmWoNo", "");
		i.putExtra("isNoti", true);
		// This sends type 3 with the QRCode flag, while the PMI listeners send type 0.
		i.putExtra("type", 3);
		i.putExtra("QRCode", true);
		// The QRcodeVO object is sent along with its equipment number, which fills the equipNo
		// filter.
		i.putExtra("QRCodeVO", this.dialog.qrCode);
		i.putExtra("woOrdFilterDTO.equipNo", this.dialog.qrCode.getEquipNo());
		this.dialog.context.startActivity(i);
	}
}
