/*
 * Gives a button row press feedback, and on release asks the user to confirm. After confirmation
 * it posts the image's file number with the stored auth key to a server page through the owner's
 * FormPostThread. The page is chosen by the activity's fromChannel intent extra. The image view,
 * input and layout given at construction go to the thread unchanged.
 */
package app.layout;

import layout.ContextHolder2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;


import java.util.HashMap;

public class ImageTouchListener implements View.OnTouchListener {

    public final ContextHolder2 owner;
    public final ImageVO imageInfo;
    public final ImageView imageView;
    public final CustomEditText input;
    public final LinearLayout layout;

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // The touched view must be a LinearLayout whose first child is also a LinearLayout, or a
        // cast throws.
        LinearLayout button = (LinearLayout) v;
        LinearLayout insert = (LinearLayout) button.getChildAt(0);
        // Only down and up change the highlight; other actions, such as move, change nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            insert.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            insert.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
            AlertDialog confirm = new AlertDialog.Builder(owner.context).setTitle(R.string.app_name).setMessage(Config.common_cmsg001).setPositiveButton(Config.button_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Shows the progress message before the request is built, and starts the map
                    // with the strutsAction entry.
                    HashMap map = ViewUtils.showDialogWithEntry(owner.context, Config.app_msg038, "strutsAction", "1070");
                    // The auth key is read from stored data under JUMP_LOG with the key authKey.
                    map.put("authKey", Function.getStringData(owner.context, "JUMP_LOG", "authKey"));
                    // The indexed key sends this one image as element 0.
                    map.put("pmiImgDTOList[0].imgFileNo", imageInfo.getImgFileNo());
                    /** 채널 여부에 따라 다른 서버 호출 **/
                    if (((Activity) owner.context).getIntent().getBooleanExtra("fromChannel", false)) {
                        // owner.new creates the inner-class thread bound to this owner; start runs
                        // the post off the UI thread.
                        owner.new FormPostThread(PageURL.CPMIRESULTITEM, map, imageView, input, layout).start();
                    } else {
                        owner.new FormPostThread(PageURL.MPMIRESULTITEM, map, imageView, input, layout).start();
                    }
                }
            }).setNegativeButton(Config.button_close, null).create();
            // Resizing runs in the show callback because getDialogWidth returns 0 before the
            // dialog is shown. The current attributes are copied first so that only the width
            // changes.
            confirm.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    ViewUtils.copyWindowAttributes(confirm, lp);
                    lp.width = ViewUtils.getDialogWidth(confirm);
                    Window window = confirm.getWindow();
                    window.setAttributes(lp);
                }
            });
            confirm.show();
        }
        /** true 값을 return 해주어야 한다. **/
        return true;
    }

    public ImageTouchListener(ContextHolder2 owner, ImageVO imageInfo, ImageView imageView, CustomEditText input, LinearLayout layout) {
        this.owner = owner;
        this.imageInfo = imageInfo;
        this.imageView = imageView;
        this.input = input;
        this.layout = layout;
    }
}
