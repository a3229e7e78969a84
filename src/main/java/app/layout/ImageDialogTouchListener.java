/*
 * Touch listener for an attachment row built as a LinearLayout. Pressing tints the row's first
 * child grey, and releasing restores white and opens a confirmation dialog. The five values
 * captured at construction are handed unchanged to UploadConfirmListener, which runs only when the
 * positive button is pressed.
 */
package app.layout;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.util.Config;

/**
 * On release, asks for confirmation before UploadConfirmListener acts on the image. The close
 * button dismisses with no action.
 */
public final class ImageDialogTouchListener implements View.OnTouchListener {
	public final AttachmentLayout owner;
	public final ImageVO imageVo;
	public final ImageView imageView;
	public final CustomEditText editText;
	public final LinearLayout layout;

	public ImageDialogTouchListener (AttachmentLayout owner, ImageVO imageVo, ImageView imageView, CustomEditText editText, LinearLayout linearLayout) {
		this.owner = owner;
		this.imageVo = imageVo;
		this.imageView = imageView;
		this.editText = editText;
		this.layout = linearLayout;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// v must be a LinearLayout with at least one child, or the cast or the call on its first
		// child fails.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			((LinearLayout)v).getChildAt(0).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			AlertDialog dialog = new AlertDialog.Builder(owner.context).setTitle(R.string.app_name)
					.setMessage(Config.common_cmsg001)
					.setPositiveButton(Config.button_ok, new UploadConfirmListener(owner, imageVo, imageView, editText, layout))
					.setNegativeButton(Config.button_close, null).create();
			// The listener is attached before show(), so it runs when the dialog first appears.
			dialog.setOnShowListener(new DialogWidthListener(dialog, 0));
			dialog.show();
		}
		// Returning true consumes every event, so the view gets no click or long-click callbacks
		// from these touches.
		return true;
	}

}
