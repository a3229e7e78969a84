/*
 * Handles touches on an image row. Pressing tints the row's title bar, and releasing restores it
 * and asks for confirmation. Confirming posts the image's file number and the owner's work-order
 * number to a server page. The post runs on a FormOwner request thread that also receives the
 * photo, input and row views.
 */
package app.layout;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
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


public class ImageUploadTouchListener implements View.OnTouchListener {
    public final FormOwner parent;
    public final ImageVO imageVo;
    public final ImageView photo;
    public final CustomEditText input;
    public final LinearLayout row;

    public ImageUploadTouchListener(FormOwner parent, ImageVO imageVo, ImageView photo, CustomEditText input, LinearLayout row) {
        this.parent = parent;
        this.imageVo = imageVo;
        this.photo = photo;
        this.input = input;
        this.row = row;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // v must be a LinearLayout whose first child is also a LinearLayout; that child is the
            // bar tinted while pressed.
            LinearLayout titleRow = (LinearLayout) ((LinearLayout) v).getChildAt(0);
            titleRow.setBackgroundColor(Color.parseColor("#FFE5E5E5"));
        } else

            if (action == MotionEvent.ACTION_UP) {
                LinearLayout titleRow = (LinearLayout) ((LinearLayout) v).getChildAt(0);
                titleRow.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

                final AlertDialog dialog = new AlertDialog.Builder(parent.context)
                        .setTitle(R.string.app_name)
                        .setMessage(Config.common_cmsg001)
                        .setPositiveButton(
                                Config.button_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The map comes from ViewUtils.showDialogWithEntry, which
                                        // is given the entry strutsAction=1070. The keys added
                                        // after it name element 0 of an indexed list, so exactly
                                        // one image is sent per request.
                                        HashMap params = ViewUtils.showDialogWithEntry(parent.context, Config.app_msg038, "strutsAction", "1070");
                                        params.put("authKey", Function.getStringData(parent.context, "JUMP_LOG", "authKey") );
                                        params.put("woImgDTOList[0].imgFileNo", imageVo.getImgFileNo());
                                        params.put("woImgDTOList[0].woNo", parent.workVo.getWoNo());
                                        String action1 = PageURL.MWOORDDETAIL;
                                        // Screens opened with the fromChannel extra set to true
                                        // post to the channel detail page, and all others post to
                                        // the default page. parent.context must be an Activity for
                                        // this cast.
                                        boolean bool = ((Activity)parent.context).getIntent().getBooleanExtra("fromChannel", false);
                                        if( bool ) action1 = PageURL.CWOORDDETAIL;
                                        FormOwner.PostRequestThread imageDetail = parent.new PostRequestThread(
                                                action1, params, photo, input, row);

                                        // The request thread is an inner class of the parent, so
                                        // it is created through parent and started right away.
                                        imageDetail.start();
                                    }
                                })
                        .setNegativeButton(Config.button_close, null)
                        .create();

                // The width is set only after the dialog is shown, once its window exists. lp is
                // filled by ViewUtils.copyWindowAttributes before its width is overridden.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface shownDialog) {
                        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                        ViewUtils.copyWindowAttributes(dialog, lp);
                        lp.width = ViewUtils.getDialogWidth(dialog);
                        dialog.getWindow().setAttributes(lp);
                    }
                });
                dialog.show();
            }

        // Returning true consumes every event, including moves and cancels, so this listener alone
        // handles touches on v.
        return true;
    }
}
