/*
 * Handles the result of a PatrolThread lookup for a scanned QR code and picks the next step from
 * the number of inspections returned. Both callbacks first close the shared progress dialog
 * through Function.
 */
package app.ui;

import com.zallanix.jump.content.thread.PatrolThread;
import com.zallanix.jump.content.vo.PatrolVO;
import com.zallanix.jump.content.vo.QRcodeVO;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

public class PatrolResultListener implements PatrolThread.OnCompleteListener {

	public final PatrolController parent;
	public final QRcodeVO qrCode;
	
	public PatrolResultListener(PatrolController parent, QRcodeVO qrCode) {
		this.parent = parent;
		this.qrCode = qrCode;
	}
	
	@Override
	public void onSuccess(int max, Object t) {
		// The result object must be an InspectionInfo array, or the cast throws.
		PatrolVO.InspectionInfo[] information = (PatrolVO.InspectionInfo[]) t;
		Function.closeDialog();
		// With zero results it shows a message. With exactly one it starts that inspection
		// directly. With two or more it opens a list dialog for the QR code's equipment number.
		switch (information.length) {
			case 0:
				Function.setToast(this.parent.context, Config.app_msg078);
				break;
			case 1:
				this.parent.startInspection(information[0]);
				break;
			default:
				(new PatrolListDialog(this.parent.context, this.qrCode.getEquipNo(), new PatrolRefreshTask(this.parent, 3))).show();
				break;
		}
	}

	@Override
	public void onFailure(String message) {
		Function.closeDialog();
		Function.setToast(this.parent.context, message);
	}
}
