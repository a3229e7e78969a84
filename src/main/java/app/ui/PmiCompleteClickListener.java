/*
 * Closes the QR code dialog and its activity, clears both static activity instances, and opens
 * ContentActivity with a PMI result filter of status "COMP" for the scanned equipment.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallanix.jump.content.activity.ContentActivity;
import com.zallanix.jump.menu.activity.MenuActivity;

public class PmiCompleteClickListener implements View.OnClickListener {

	public final QrCodeDialog dialog;
	
	public PmiCompleteClickListener(QrCodeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		ContentActivity.activeInstance = null;
		MenuActivity.activeInstance = null;
		((Activity) this.dialog.context).finish();
		Intent i = new Intent(this.dialog.context, ContentActivity.class);
		i.putExtra("pmiResultFilterDTO.pmiStatus", "COMP");
		// The filter fields that are not used here are sent as empty strings, not left out.
		i.putExtra("pmiResultFilterDTO.isNoDesg", "");
		i.putExtra("pmiResultFilterDTO.mngUserId", "");
		i.putExtra("pmiResultFilterDTO.mngDeptNo", "");
		i.putExtra("isNoti", true);
		i.putExtra("type", 0);
		i.putExtra("QRCode", true);
		// The QRcodeVO goes along as an extra, so its type must be Parcelable or Serializable for
		// putExtra to accept it. Its equipment number is also set as the tree equipment filter.
		i.putExtra("QRCodeVO", this.dialog.qrCode);
		i.putExtra("pmiResultFilterDTO.treeEquipNo", this.dialog.qrCode.getEquipNo());
		this.dialog.context.startActivity(i);
	}
}
