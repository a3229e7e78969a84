/*
 * Builds a vertical form section with four image slots, sequence numbers "10" to "40", plus a
 * numeric stop-time field, and registers every input widget in the caller's map and required-field
 * list. Each slot has a description field, an attach/delete button, a hidden file-name row with a
 * clear button, and a preview image. Worker threads do the network work and hand results to the
 * three Handlers, which update the views: ImageFetchThread reports to imageHandler,
 * FileDownloadThread to downloadHandler, and PostRequestThread to uploadHandler. Set downloadMode
 * before calling buildImageFields, because that method reads the flag to choose the preview and
 * download URLs.
 */
package app.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.content.vo.ImageVO;
import com.zallanix.jump.content.vo.RequiredVO;
import com.zallanix.jump.content.vo.WorkVO;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.server.PageURL;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.log.AppLog;
import app.text.AmountTextWatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The three Handlers are field initializers built with the no-argument Handler constructor. They
 * bind to the Looper of the thread that constructs this view, so their handleMessage code runs
 * there while the worker threads only post Messages.
 */
public class FormOwner extends LinearLayout {

    /**
     * This is also cast to Activity when a context menu is opened and when a timeout dialog is
     * shown, so it must be an Activity for those paths.
     */
    public Context context;
    /**
     * Chooses the URL scheme for slots that already hold a file. When true, one download URL
     * serves both the preview and the tap-to-save action. It is read only inside buildImageFields,
     * so changing it afterwards does not affect views already built.
     */
    public boolean downloadMode;

    /**
     * The screen size in pixels. Every layout dimension below is a proportion of an 800 by 1260
     * reference: width times N over 800, height times N over 1260.
     */
    public DisplayMetrics displayMetrics;

    /**
     * This field is assigned by buildImageFields from its object argument. It is read there for
     * the image list and stop time.
     */
    public WorkVO workVo;

    /**
     * Receives each ImageFetchThread result. It either rejects the image with a toast or shows it
     * scaled to the view's width and makes a tap save the file.
     */
    @SuppressLint("HandlerLeak")
    public Handler imageHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {

            // The ImageItem here comes from the seven-argument constructor, so downloadUrl holds
            // the thread's alternate URL and size holds the response content length.
            final ImageItem item = (ImageItem) msg.obj;
            Bitmap bitmap = item.bitmap;
            final ImageView imageView = item.imageView;

            // Integer division turns bytes into whole megabytes. For example, 12,000,000 bytes
            // gives 11, which is rejected, and 9,000,000 gives 8, which is accepted. An unknown
            // length of -1 gives 0.
            int size = item.size / 1024 / 1024;

            // A missing bitmap covers a non-200 reply, an exception in the thread, or a body that
            // did not decode. All of these share one toast.
            if(bitmap == null || size >= 10){
                Function.setToast(context, Config.app_msg029);
            }else{
                BitmapDrawable bg = new BitmapDrawable(getResources(), bitmap);

                LinearLayout.LayoutParams eventInfoImageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                int width = imageView.getWidth();
                int srcHeight = bitmap.getHeight();
                int srcWidth = bitmap.getWidth();
                // Keeps the aspect ratio against the view's current width. For example, a
                // 600-high, 800-wide bitmap in a 400-wide view gives 600 * 400 / 800 = 300 pixels
                // of height.
                int	afterHeight = srcHeight * width / srcWidth;
                eventInfoImageParams.height = afterHeight;
                imageView.setLayoutParams(eventInfoImageParams);

                imageView.setBackground(bg);
                imageView.setClickable(true);
                // The listener returns true for every event, so the image consumes all touches.
                // Only ACTION_UP starts a save.
                imageView.setOnTouchListener(new OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        }else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // In download mode this is the same CDOWNLOAD URL used for the
                            // preview; otherwise it is the MDOWNLOAD page URL built in
                            // buildImageFields.
                            String imgFileNo = item.downloadUrl;
                            // The authKey query value is masked before logging; the rest of the
                            // URL is logged as is.
                            AppLog.debug("file", ("" + imgFileNo).replaceAll("authKey=[^&]*", "authKey=***"));
                            // Saving needs mounted external storage. Otherwise only a toast is
                            // shown and no thread starts.
                            if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                                // This progress dialog is closed by downloadHandler, which
                                // FileDownloadThread always messages from its finally block.
                                Function.showDialog(context, Config.app_msg038);
                                String savePath = Function.getCapturedFilePath(context);
                                synchronized(FormOwner.this){
                                }
                                FileDownloadThread downloadThread = new FileDownloadThread(imgFileNo, savePath);
                                downloadThread.start();
                            } else {
                                Function.setToast(context, Config.app_msg045);
                            }
                        }
                        return true;
                    }
                });
            }
            // Runs whether or not the image loaded. The attach/delete button was hidden in
            // buildImageFields while the fetch was pending, and this shows it again.
            item.layout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Receives each PostRequestThread result and parses the JSON "success" key. "false" shows the
     * server's "msg" with escaped newlines turned into real ones. "true" resets the slot to an
     * empty, read-only state.
     */
    @SuppressLint("HandlerLeak")
    public Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final ImageItem item = (ImageItem)msg.obj;
            AppLog.debug("json", ""+item.responseText);
            // A null response means a non-200 reply or an exception. Then only the dialog is
            // closed.
            if(item.responseText != null){
                final String responseText = JSONParser.getJSONString(item.responseText, "success");

                if(responseText != null){

                    if(responseText.equals("false") ){
                        // The server sends line breaks as the two characters backslash and n, and
                        // this converts them to real newlines before the toast.
                        String responseMsg = JSONParser.getJSONString(item.responseText, "msg").replace("\\n", "\n");
                        Function.setToast(context, responseMsg);
                    }else if(responseText.equals("true")){
                        Function.setToast(context, Config.common_msg004);
                        // On success the preview goes back to the noimage placeholder at 360/1260
                        // of the screen height. Its tag, which held the file number, is cleared,
                        // and its touches are swallowed.
                        LinearLayout.LayoutParams ImageParams = (LinearLayout.LayoutParams) item.imageView.getLayoutParams();
                        ImageParams.height = (displayMetrics.heightPixels * 360) / 1260;
                        item.imageView.setLayoutParams(ImageParams);
                        item.imageView.setBackgroundResource(R.drawable.noimage);
                        item.imageView.setClickable(false);
                        item.imageView.setTag(null);
                        item.imageView.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return true;
                            }
                        });
                        // The description field becomes read-only and empty. Then, through
                        // item.layout, which is the button layout built in buildImageFields, the
                        // icon at child 0,0 and the label at child 0,1 are reset to the file icon
                        // and the attach text. This depends on that child order staying the same.
                        item.editText.setFocusableInTouchMode(false);
                        item.editText.setTextColor(Color.parseColor("#FF999999"));
                        item.editText.setBackgroundResource(R.drawable.input_border_readonly);
                        item.editText.setText("");

                        ((ImageView)((LinearLayout)item.layout.getChildAt(0)).getChildAt(0)).setBackgroundResource(R.drawable.file_icon);
                        ((CustomTextView)(((LinearLayout)item.layout.getChildAt(0))).getChildAt(1)).setText(Config.common_attached);
                        // This listener replaces the one on the button. It gives pressed feedback
                        // by tinting the inner layout on ACTION_DOWN and restoring white on
                        // ACTION_UP.
                        item.layout.setClickable(true);
                        item.layout.setOnTouchListener(new OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                if(event.getAction() == MotionEvent.ACTION_DOWN){
                                    ((LinearLayout)((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFE5E5E5"));
                                }else if(event.getAction() == MotionEvent.ACTION_UP){
                                    ((LinearLayout)((LinearLayout)v).getChildAt(0)).setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                                    // The view gets tag 300 before it is registered for the
                                    // activity's context menu and that menu is opened.
                                    v.setTag(300);
                                    ((Activity)context).registerForContextMenu(v);
                                    ((Activity)context).openContextMenu(v);
                                }
                                return true;
                            }
                        });
                    }
                }
            }
            // Runs for every outcome, including a null or unparsed response, so the progress
            // dialog never stays open.
            Function.closeDialog();
        }
    };

    /**
     * Receives each FileDownloadThread result. arg1 is the thread's resultCode: 0 for success,
     * then 1 for timeout, 2 for bad URL, 3 for I/O error and 4 for any other exception.
     */
    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closed first, so the dialog shown when the save started goes away on success and
            // failure alike.
            Function.closeDialog();
            final File aFile = (File)msg.obj;

            if(msg.arg1 == 0){
                AppLog.debug("handler", aFile.getAbsolutePath());    //파일 경로
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The file is exposed through a FileProvider whose authority is the package name
                // plus ".provider", and the intent grants read permission on it. A viewer app can
                // then open it without access to the path.
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", aFile);
                intent.setDataAndType(apkUri, "image/*");

                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolveArr = pm.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                if(resolveArr.size() == 0){
                    Function.setToast(context, Config.app_msg073);
                }else{
                    context.startActivity(intent);
                }
            }else{
                // Shows the numeric result code next to the generic failure text, for example
                // "Message : 1" for a timeout.
                Function.setToast(context, new StringBuilder().append("Message : ").append(msg.arg1).append("\n").append(Config.app_msg050).toString());
            }
        }
    };

    /**
     * The constructor stores the context and screen metrics that all later sizing uses. No child
     * views are created until buildImageFields is called.
     */
    public FormOwner(Context context){
        super(context);
        this.context = context;
        this.displayMetrics = getResources().getDisplayMetrics();
        DecimalFormat formatter = new DecimalFormat("###,###.####");
    }

    /**
     * Fills this layout with four image slots and a stop-time field, and returns this. For each
     * slot it puts three widgets into hashMap under "woImgDTOList[i].imgDesc", ".imgFile" and
     * ".image", and appends a matching RequiredVO to requiredFields. The stop-time field goes in
     * under wflag. When disable is true, the attach buttons get no touch listener and the stop
     * time is read-only. Calling it twice adds a second set of views and entries.
     */
    public View buildImageFields(String screenCode, Object object, boolean disable, String wflag, final HashMap hashMap, final List requiredFields) {

        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        // object must be a WorkVO, or the cast throws. Its image list may be null and is treated
        // as empty.
        workVo = (WorkVO) object;
        List<ImageVO> imgList = workVo.getImageList();
        if(imgList == null) imgList = new ArrayList<>();
        // With no images the whole section is hidden, but all four slots and their map entries are
        // still built.
        if(imgList.size() == 0) setVisibility(View.GONE);

        // Slot i always matches images by sequence number (i+1) followed by "0", so slot 0 is "10"
        // and slot 3 is "40". Every ImageVO in the list needs a non-null sequence number or equals
        // throws.
        for(int i = 0; i < 4; i++){
            ImageVO imgVo = new ImageVO();
            for(int j = 0; j < imgList.size(); j++){
                // If two images share a sequence number, the later one in the list wins. A slot
                // with no match keeps an empty ImageVO.
                if(imgList.get(j).getImgSeqNo().equals(((i+1) + "0"))){
                    imgVo = imgList.get(j);
                }
            }

            LinearLayout imgLayout = new LinearLayout(context);
            LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Example: on a 2520-pixel-high screen this gives 2520 * 16 / 1260 = 32 pixels of top
            // margin.
            imgLayoutParams.topMargin = (displayMetrics.heightPixels * 16) / 1260;
            imgLayout.setLayoutParams(imgLayoutParams);
            imgLayout.setOrientation(LinearLayout.VERTICAL);
            addView(imgLayout);

            LinearLayout textImgLayout = new LinearLayout(context);;
            LinearLayout.LayoutParams textImgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 80) / 1260);
            textImgLayoutParams.bottomMargin = (displayMetrics.heightPixels * 10) / 1260;
            textImgLayout.setLayoutParams(textImgLayoutParams);
            textImgLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Right-to-left direction places the first child, the attach button, at the right
            // edge, with the description field after it to its left.
            textImgLayout.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
            imgLayout.addView(textImgLayout);

            LinearLayout imgBgLayout = new LinearLayout(context);
            LinearLayout.LayoutParams imgBgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (displayMetrics.heightPixels * 60) / 1260);
            imgBgLayoutParams.leftMargin = (displayMetrics.widthPixels * 14) / 800;
            imgBgLayoutParams.topMargin = (displayMetrics.heightPixels * 20) / 1260;
            imgBgLayout.setLayoutParams(imgBgLayoutParams);
            imgBgLayout.setLayoutDirection(LinearLayout.HORIZONTAL);
            imgBgLayout.setBackgroundColor(Color.parseColor("#FFBCBCBC"));
            imgBgLayout.setPadding((displayMetrics.widthPixels * 2) / 800, (displayMetrics.heightPixels * 2) / 1260, (displayMetrics.widthPixels * 2) / 800, (displayMetrics.heightPixels * 2) / 1260);
            // A disabled form leaves the button non-clickable with no listener, unless the slot
            // already has a file, in which case the listener is set below.
            if(!disable) {
                imgBgLayout.setClickable(true);
                imgBgLayout.setOnTouchListener(new ContextMenuTouchListener(this));
            }
            textImgLayout.addView(imgBgLayout);

            final CustomEditText imgNoCmt = new CustomEditText(context);
            imgNoCmt.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imgNoCmt.setSingleLine();
            imgNoCmt.setText(imgVo.getImgDesc());
            // The description field is tagged with the slot's sequence number, for example "10"
            // for slot 0.
            imgNoCmt.setTag((i+1) + "0");

            // Without a stored file number the description cannot be edited. With one, the normal
            // border is used.
            if(imgVo.getImgFileNo() == null || (imgVo.getImgFileNo() != null && imgVo.getImgFileNo().equals(""))){
                ViewUtils.setEditState(imgNoCmt, false, "#FF999999");
                imgNoCmt.setBackgroundResource(R.drawable.input_border_readonly);
            }else{
                imgNoCmt.setBackgroundResource(R.drawable.input_border);
            }
            textImgLayout.addView(imgNoCmt);

            String imgNoCmtKey = "woImgDTOList["+i+"].imgDesc";
            hashMap.put(imgNoCmtKey, imgNoCmt);
            // The final numeric argument differs by widget kind: 0 for the description, 9 for the
            // file name and 10 for the image.
            requiredFields.add(new RequiredVO(screenCode, "woImgDTOList["+i+"].imgDesc", false, imgNoCmt, 0));

            // This inner layout is what uploadHandler later reaches as child 0 of the button
            // layout. Its icon and label must stay at indices 0 and 1.
            LinearLayout fileLayout = new LinearLayout(context);
            ViewUtils.setSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, fileLayout);
            // A disabled form gets a tinted background instead of white.
            fileLayout.setBackgroundColor(Color.parseColor(disable ? "#FFF8F2E8" : "#FFFFFFFF"));
            fileLayout.setGravity(Gravity.CENTER_VERTICAL);
            fileLayout.setPadding((displayMetrics.widthPixels * 20) / 800, (displayMetrics.heightPixels * 10) / 1260, (displayMetrics.widthPixels * 20) / 800, (displayMetrics.heightPixels * 10) / 1260);
            imgBgLayout.addView(fileLayout);

            ImageView fileIcon = new ImageView(context);
            fileIcon.setLayoutParams(new LinearLayout.LayoutParams((displayMetrics.widthPixels * 30) / 800, (displayMetrics.heightPixels * 24) / 1260));
            fileIcon.setBackgroundResource(R.drawable.file_icon);
            fileLayout.addView(fileIcon);

            final CustomTextView fileCmt = new CustomTextView(context);
            LinearLayout.LayoutParams fileCmtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            fileCmtParams.leftMargin = (displayMetrics.widthPixels * 10) / 800;
            ViewUtils.styleText(fileCmt, fileCmtParams, 0.8f, 0, "#FF333333");
            fileCmt.setText(Config.common_attached);
            fileLayout.addView(fileCmt);

            // The file-name row starts hidden; nothing in this file shows it. It holds the name
            // text and the clear button in a 33 to 3 weight ratio, so the name takes 33/36 of the
            // width.
            LinearLayout imgNameLayout = new LinearLayout(context);
            LinearLayout.LayoutParams imgNameLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 80) / 1260);
            imgNameLayoutParams.bottomMargin = (displayMetrics.heightPixels * 10) / 1260;
            imgNameLayout.setLayoutParams(imgNameLayoutParams);
            imgNameLayout.setGravity(Gravity.CENTER_VERTICAL);
            imgNameLayout.setBackgroundResource(R.drawable.selectbox_border);
            imgNameLayout.setOrientation(LinearLayout.HORIZONTAL);
            imgNameLayout.setVisibility(View.GONE);
            imgLayout.addView(imgNameLayout);

            final CustomTextView imgNameCmt = new CustomTextView(context);
            LinearLayout.LayoutParams imgNameCmtParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            imgNameCmtParams.weight = 33;
            imgNameCmt.setLayoutParams(imgNameCmtParams);
            imgNameCmt.setGravity(Gravity.CENTER_VERTICAL);
            imgNameCmt.setTextColor(Color.parseColor("#FF666666"));
            ViewUtils.setLeftPadding(displayMetrics.widthPixels, 10, 800, imgNameCmt, 0, 0, 0);
            imgNameCmt.setText(Config.app_msg072);
            imgNameCmt.setTextSize(TypedValue.COMPLEX_UNIT_PX, imgNameCmt.getTextSize() * 0.8f);
            imgNameCmt.setSingleLine();
            imgNameCmt.setEllipsize(TextUtils.TruncateAt.END);
            imgNameCmt.setPadding((displayMetrics.widthPixels * 10) / 800, 0, (displayMetrics.widthPixels * 10) / 800, 0);
            imgNameLayout.addView(imgNameCmt);

            String imgFileKey = "woImgDTOList["+i+"].imgFile";
            hashMap.put(imgFileKey, imgNameCmt);
            requiredFields.add(new RequiredVO(screenCode, "woImgDTOList["+i+"].imgFile", false, imgNameCmt, 9));

            final ImageView imgView = new ImageView(context);

            LinearLayout trashCanLayout = new LinearLayout(context);
            LinearLayout.LayoutParams trashCanLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            trashCanLayoutParams.weight = 3;
            trashCanLayoutParams.topMargin = (displayMetrics.heightPixels * 10) / 1260;
            trashCanLayoutParams.bottomMargin = (displayMetrics.heightPixels * 10) / 1260;
            trashCanLayoutParams.leftMargin = (displayMetrics.widthPixels * 10) / 800;
            trashCanLayoutParams.rightMargin = (displayMetrics.widthPixels * 10) / 800;
            trashCanLayout.setLayoutParams(trashCanLayoutParams);
            trashCanLayout.setClickable(true);
            trashCanLayout.setBackgroundResource(R.drawable.white_btn_background);
            // The clear button receives the name text, attach button, description field and
            // preview image of this slot only.
            trashCanLayout.setOnClickListener(new ClearImageClickListener(this, imgNameCmt, imgBgLayout, imgNoCmt, imgView));

            ImageView trashCanIcon = new ImageView(context);
            ViewUtils.setImageLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, trashCanIcon, R.drawable.search_clear_btn);
            trashCanLayout.addView(trashCanIcon);
            imgNameLayout.addView(trashCanLayout);

            // Every slot starts at 360/1260 of the screen height with the noimage placeholder.
            // imageHandler changes the height once a bitmap arrives.
            imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 360) / 1260));
            imgView.setBackgroundResource(R.drawable.noimage);
            // For a stored file, the preview shows a loading image and is tagged with the file
            // number. The button switches to delete mode and stays hidden until the fetch result
            // reaches imageHandler.
            if(imgVo.getImgFileNo() != null && !imgVo.getImgFileNo().equals("")){
                imgView.setBackgroundResource(R.drawable.loading);
                imgView.setTag(imgVo.getImgFileNo());
                fileCmt.setText(Config.button_delete);
                fileIcon.setBackgroundResource(R.drawable.file_delete_icon);
                imgBgLayout.setVisibility(View.GONE);
                // This replaces any listener set above, and it is installed even when disable is
                // true.
                imgBgLayout.setOnTouchListener(new ImageUploadTouchListener(this, imgVo, imgView, imgNoCmt, imgBgLayout));

                // The authKey comes from the "JUMP_LOG" stored data, and every value is
                // concatenated into the query exactly as stored.
                if(downloadMode){
                    StringBuilder sb = new StringBuilder();
                    sb.append(PageURL.CDOWNLOAD);
                    sb.append("?");
                    sb.append("authKey");
                    sb.append("=");
                    sb.append(Function.getStringData(context, "JUMP_LOG", "authKey"));
                    sb.append("&");
                    sb.append("physicalFileName");
                    sb.append("=");
                    sb.append(imgVo.getImgFileNo());
                    sb.append("&isDownload=true");
                    String imgUrl = sb.toString();

                    // The three-argument constructor uses the same URL for the preview and for the
                    // later tap-to-save download.
                    ImageFetchThread imageFetchThread = new ImageFetchThread(imgUrl, imgView, imgBgLayout);
                    imageFetchThread.start();
                } else{
                    // Without download mode, the preview comes from MIMAGE by fileNo, and the
                    // saved file comes from a separate MDOWNLOAD URL with isDownloadPage=true.
                    StringBuilder sb = new StringBuilder();
                    sb.append(PageURL.MIMAGE);
                    sb.append("?");
                    sb.append("authKey");
                    sb.append("=");
                    sb.append(Function.getStringData(context, "JUMP_LOG", "authKey"));
                    sb.append("&");
                    sb.append("fileNo");
                    sb.append("=");
                    sb.append(imgVo.getImgFileNo());
                    String urlPhoto = sb.toString();

                    sb = new StringBuilder();
                    sb.append(PageURL.MDOWNLOAD);
                    sb.append("?");
                    sb.append("authKey");
                    sb.append("=");
                    sb.append(Function.getStringData(context, "JUMP_LOG", "authKey"));
                    sb.append("&");
                    sb.append("physicalFileName");
                    sb.append("=");
                    sb.append(imgVo.getImgFileNo());
                    sb.append("&isDownloadPage=true");
                    String downLoadPage = sb.toString();

                    ImageFetchThread imageFetchThread = new ImageFetchThread(urlPhoto, downLoadPage, imgView, imgBgLayout);
                    imageFetchThread.start();
                }
            }


            // The preview image is added last, so each slot's order is: text row, hidden file-name
            // row, image.
            String imgKey = "woImgDTOList["+i+"].image";
            hashMap.put(imgKey, imgView);
            requiredFields.add(new RequiredVO(screenCode, "woImgDTOList["+i+"].image", false, imgView, 10));
            imgLayout.addView(imgView);
        }

        // The stop-time field sits below all four slots. It is right-aligned, digits-only input
        // formatted by AmountTextWatcher, and capped at 9 characters.
        final CustomEditText stopTimeText = new CustomEditText(context);
        LinearLayout.LayoutParams stopTimeTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 80) / 1260);
        stopTimeTextParams.bottomMargin = (displayMetrics.heightPixels * 10) / 1260;
        stopTimeText.setLayoutParams(stopTimeTextParams);
        stopTimeText.setSingleLine();
        stopTimeText.setGravity(Gravity.RIGHT);
        stopTimeText.setInputType(InputType.TYPE_CLASS_NUMBER);
        stopTimeText.addTextChangedListener(new AmountTextWatcher(stopTimeText, 1));
        stopTimeText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(9)});
        // A null stop time leaves the field empty instead of setting text.
        if(workVo.getStopTime() != null) stopTimeText.setText(workVo.getStopTime());

        if(disable) ViewUtils.setEditState(stopTimeText, false, "#FF999999");
        stopTimeText.setBackgroundResource(disable ? R.drawable.input_border_readonly : R.drawable.input_border);

        // The stop-time field is stored under the caller-supplied key, not under a woImgDTOList
        // key.
        hashMap.put(wflag, stopTimeText);
        requiredFields.add(new RequiredVO(screenCode, wflag, false, stopTimeText, 0));

        return this;
    }

    /**
     * 서버로부터 파일 다운로드 Thread
     */
    public class FileDownloadThread extends Thread {

        /**
         * The URL must be absolute and parseable, or the thread ends with resultCode 2.
         */
        public String serverUrl;
        public String savePath;
        /**
         * Every download is written to this same name in savePath, so each save overwrites the
         * previous one.
         */
        public String fileName = "temp.jpg";

        /**
         * This field is read only in the finally block. A later catch overwrites it, and it stays
         * 0 when the copy finishes without an exception.
         */
        public int resultCode = 0;

        public FileDownloadThread(String serverUrl, String savePath) {

            this.serverUrl = serverUrl;
            this.savePath = savePath;
        }

        @Override
        public void run() {

            HttpURLConnection httpUrlConnection = null;
            InputStream inputstream = null;
            FileOutputStream outputStream = null;
            OutputStream os = null;

            try {
                URL url = new URL(serverUrl);
                httpUrlConnection = (HttpURLConnection) url.openConnection();
                httpUrlConnection.setReadTimeout(10000);
                httpUrlConnection.setConnectTimeout(10000);
                httpUrlConnection.setDoInput(true);
                // With output enabled and no method set, the request is sent as a POST. The output
                // stream is opened before reading, and nothing is written, so the body is empty.
                httpUrlConnection.setDoOutput(true);
                httpUrlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                os = httpUrlConnection.getOutputStream();
                int totalSize = httpUrlConnection.getContentLength();

                inputstream = httpUrlConnection.getInputStream();
                byte[] buffer = new byte[1024];
                int count = 0;
                AppLog.debug("serverUrl", serverUrl.replaceAll("authKey=[^&]*", "authKey=***"));
                AppLog.debug("savePath", savePath);
                AppLog.debug("fileName", fileName);

                // The file is created only after the response stream opened. On an earlier
                // failure, the File passed to the handler may not exist.
                File file = new File(savePath, fileName);
                outputStream = new FileOutputStream(file);

                // The body is copied in 1024-byte chunks until read returns -1, which marks end of
                // stream.
                while ((count = inputstream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                }

            } catch (SocketTimeoutException e) {

                // The timeout catch must stay ahead of the IOException catch, because
                // SocketTimeoutException is an IOException and would otherwise map to 3.
                resultCode = 1;
            } catch (MalformedURLException e) {

                // MalformedURLException is also an IOException, so this catch has to precede the
                // general I/O catch.
                resultCode = 2;
            } catch (IOException e) {

                resultCode = 3;
                AppLog.debug("Message",e.getMessage());
            } catch (Exception e) {

                resultCode = 4;
            } finally {

                // Each close has its own try, so a failing close does not skip the rest of the
                // cleanup or the handler message.
                try {
                    if (inputstream != null)
                        inputstream.close();
                } catch (IOException e) {

                    AppLog.error("=====LogEx=====", e.getMessage());
                }

                try {
                    if (outputStream != null)
                        outputStream.close();
                } catch (IOException e) {

                    AppLog.error("=====LogEx=====", e.getMessage());
                }

                try {
                    if (os != null) {
                        os.flush();
                        os.close();
                    }

                } catch (IOException e) {

                    AppLog.error("=====LogEx=====", e.getMessage());
                }

                if (httpUrlConnection != null) {
                    httpUrlConnection.disconnect();
                }

                // The message is always sent, whatever happened, so the progress dialog is always
                // closed and arg1 carries the result code.
                Message msg = downloadHandler.obtainMessage();
                msg.obj = new File(savePath, fileName);
                msg.arg1 = resultCode;
                downloadHandler.sendMessage(msg);
            }
        }
    }

    /**
     * A plain carrier that takes a thread's result to a Handler. Which fields are filled depends
     * on the constructor used.
     */
    public class ImageItem{
        public String downloadUrl;
        public LinearLayout layout;
        public ImageView imageView;
        public Bitmap bitmap;
        public String responseText;
        public CustomEditText editText;
        public int size;

        /**
         * The upload constructor used by PostRequestThread ignores its url and bitmap arguments
         * and stores a null bitmap. It leaves downloadUrl null and size 0, and keeps the
         * description field for uploadHandler to reset.
         */
        public ImageItem(String url, LinearLayout layout,ImageView image,Bitmap bitmap, String responseText, CustomEditText cmt){
            this.layout = layout;
            this.imageView = image;
            this.bitmap = null;
            this.responseText = responseText;
            this.editText = cmt;
        }

        /**
         * The fetch constructor used by ImageFetchThread ignores url and keeps the download URL,
         * bitmap and content length that imageHandler checks.
         */
        public ImageItem(String url, String downloadUrl, LinearLayout layout,ImageView image,Bitmap bitmap, String responseText, int size){
            this.downloadUrl = downloadUrl;
            this.layout = layout;
            this.imageView = image;
            this.bitmap = bitmap;
            this.responseText = responseText;
            this.size = size;
        }
    }

    /**
     * Loads one preview image with a POST request and always reports back to imageHandler with
     * whatever it obtained, even after a failure.
     */
    public class ImageFetchThread extends Thread{
        public ImageView imageView;
        public LinearLayout layout;
        public String url;
        /**
         * The URL used later when the preview is tapped to save the file. The three-argument
         * constructor sets it equal to url.
         */
        public String altUrl;
        public Bitmap bitmap = null;

        public ImageFetchThread(String url, ImageView view, LinearLayout layout){
            this.url = url;
            this.altUrl = url;
            this.imageView = view;
            this.layout = layout;
        }

        public ImageFetchThread(String url, String altUrl, ImageView view, LinearLayout layout){
            this.url = url;
            this.altUrl = altUrl;
            this.imageView = view;
            this.layout = layout;
        }

        @Override
        public void run() {
            // A null URL returns without sending a message, so the slot's button stays hidden and
            // the loading image stays.
            if(url == null) return;

            HttpURLConnection conn = null;
            String responseText = null;
            int size = 0;

            try {
                URL obj = new URL(url);

                conn = (HttpURLConnection) obj.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                // The POST body is empty; all parameters travel in the URL query string.
                String query = "";
                os.write(query.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = conn.getResponseCode();
                // Only a 200 reply is read. For any other code, bitmap and responseText stay null
                // and size stays 0, which imageHandler rejects.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String line;
                    InputStream in = conn.getInputStream();
                    // The bitmap is built from the connection before the reader below drains the
                    // same connection's input stream.
                    bitmap = Function.createBitmap(conn);

                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null){
                        sb.append(line);
                        sb.append("\n");
                    }
                    responseText = sb.toString();
                    // The content length is -1 when the server does not send one, and imageHandler
                    // then computes 0 MB.
                    size = conn.getContentLength();
                    br.close();
                }
                conn.disconnect();
            } catch (SocketTimeoutException e){
            } catch (IOException e) {
            } catch (Exception e) {
            } finally{
                // The message is sent from finally so the slot always leaves the pending state,
                // including after a swallowed exception.
                Message msg = imageHandler.obtainMessage();
                ImageItem item = new ImageItem(url, altUrl, layout, imageView, bitmap, responseText, size);
                msg.obj = item;
                imageHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Sends form parameters as a POST body and hands the raw reply to uploadHandler together with
     * the slot's image, description and button views.
     */
    public class PostRequestThread extends Thread{
        public CustomEditText editText;
        public ImageView imageView;
        public Map<String, String> params;
        public String url;
        public LinearLayout layout;

        /**
         * params must not be null. Otherwise the loop throws, the exception is swallowed, and the
         * handler gets a null response.
         */
        public PostRequestThread(String url, Map<String, String> params, ImageView view, CustomEditText cmt, LinearLayout layout){
            this.url = url;
            this.params = params;
            this.imageView = view;
            this.editText = cmt;
            this.layout = layout;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            String responseText = null;
            String query = "";
            try {
                AppLog.debug("serverUrl", url);
                int i = 0;
                // Pairs are joined in the map's iteration order, without URL-encoding. For
                // example, entries a=1 and b=2 become "a=1&b=2".
                for(Map.Entry<String, String> entry : params.entrySet()){
                    if(i > 0) query += "&";
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    query += key+"="+value;
                    i++;
                }
                // The complete URL and query are logged unmasked, including any key values in
                // params.
                AppLog.debug("url ",""+url+"?"+query);
                URL obj = new URL(url);
                conn = (HttpURLConnection) obj.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(query.getBytes("UTF-8"));
                os.flush();
                os.close();

                // Only a 200 reply is read into responseText. Any other code leaves it null, so
                // uploadHandler just closes the dialog.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String line;

                    StringBuilder sb = new StringBuilder();
                    while ((line = br.readLine()) != null){
                        sb.append(line);
                        sb.append("\n");
                    }
                    responseText = sb.toString();

                    br.close();
                }
                conn.disconnect();
            } catch (SocketTimeoutException e){
                ((Activity)context).findViewById(R.id.wrap).post(new Runnable() {
                    @Override
                    public void run() {
                        // On a timeout, the posted Runnable builds this dialog on the UI thread
                        // through the activity's R.id.wrap view, which must exist. Its close
                        // button dismisses the progress dialog and finishes the activity.
                        final AlertDialog dialog = new AlertDialog
                                .Builder(context)
                                .setTitle(R.string.app_name)
                                .setMessage(R.string.no_response)
                                .setPositiveButton(context.getResources().getString(R.string.close_text), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Function.closeDialog();
                                        ((Activity) context).finish();
                                    }
                                })
                                .create();
                        // The window width is set in onShow, after the dialog's window exists, by
                        // copying its attributes and replacing only the width.
                        dialog.setOnShowListener(new DialogInterface.OnShowListener(){
                            @Override
                            public void onShow(DialogInterface dialogInterface) {
                                WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
                                ViewUtils.copyWindowAttributes(dialog, lpWindow);

                                lpWindow.width = ViewUtils.getDialogWidth(dialog);
                                dialog.getWindow().setAttributes(lpWindow);
                            }
                        });
                        dialog.show();

                    }
                });
            } catch (IOException e) {
            } catch (Exception e) {
            } finally{
                // This runs on timeout as well, so uploadHandler also receives a null response and
                // closes the progress dialog alongside the timeout alert.
                Message msg = uploadHandler.obtainMessage();
                ImageItem item = new ImageItem(url, layout, imageView, null, responseText, editText);
                msg.obj = item;
                uploadHandler.sendMessage(msg);
            }
        }
    }


}
