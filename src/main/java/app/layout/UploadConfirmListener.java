/*
 * Dialog click listener that, on confirmation, builds request parameters for one image and starts
 * an AttachmentLayout.PostRequestThread posting them to PageURL.MPATROLDAILY. The image view, text
 * field and container are only passed through to that thread. The which argument is not checked,
 * so any dialog button wired to this listener sends the request.
 */
package app.layout;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;


import java.util.HashMap;

public final class UploadConfirmListener implements
		DialogInterface.OnClickListener {

	public final AttachmentLayout owner;
	public final ImageVO image;
	public final ImageView imageView;
	public final CustomEditText editText;
	public final LinearLayout container;

	public UploadConfirmListener(AttachmentLayout owner, ImageVO image,
			ImageView imageView, CustomEditText editText, LinearLayout container) {
		this.owner = owner;
		this.image = image;
		this.imageView = imageView;
		this.editText = editText;
		this.container = container;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parameter map comes from ViewUtils.showDialogWithEntry, called with a message and
		// the "strutsAction" entry; the remaining keys are added to it afterwards.
		HashMap param = ViewUtils.showDialogWithEntry(owner.context, Config.app_msg038, "strutsAction", "1090");
		param.put( "authKey", Function.getStringData( this.owner.context, "JUMP_LOG", "authKey" ) );
		// Only index 0 is filled, so each request carries this one image's file number.
		param.put("imgDTOList[0].imgFileNo", image.getImgFileNo());
		// PostRequestThread is an inner class of AttachmentLayout, so it needs the owner instance.
		// The request runs on its own thread, not on the UI thread.
		owner.new PostRequestThread(PageURL.MPATROLDAILY, param, imageView,
				editText, container).start();
	}
}
