/*
 * Runs the network work for an attachment row on background threads and applies the results to
 * views on the main thread. ImageLoadThread fetches an image and posts a ResultHolder to
 * imageHandler, which sizes the ImageView to the bitmap's aspect ratio or shows a toast.
 * PostRequestThread sends form parameters and posts the reply to attachHandler, which on success
 * resets the row to a placeholder, read-only state. FileDownloadThread saves a file and posts it
 * with a result code to fileHandler, which opens it in an image viewer. Each thread sends its
 * message from a finally block, so its handler runs whether or not the request succeeded, except
 * when ImageLoadThread gets a null url. The worker threads never touch the views themselves; they
 * hand them to the handlers through ResultHolder.
 */
package app.layout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomEditText;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.server.JSONParser;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;

import app.log.AppLog;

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
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * 첨부파일
 */
public class AttachmentLayout extends LinearLayout {
    public static final int FLAG_NONE = 0;
    /**
     * Screen metrics, read once in the constructor; attachHandler scales the placeholder height
     * from heightPixels.
     */
    public final DisplayMetrics metrics;
    /**
     * Used for toasts, the FileProvider and starting activities; PostRequestThread casts it to
     * Activity on a timeout, so it must be one in that case.
     */
    public final Context context;

    /**
     * img load
     */
    public Handler imageHandler = new Handler(Looper.getMainLooper()){
        @SuppressLint({"NewApi", "ClickableViewAccessibility"})
        @Override
        public void handleMessage(Message msg){
            int size;
            ResultHolder result = (ResultHolder) msg.obj;
            Bitmap bitmap = result.bitmap;
            ImageView imageView = result.imageView;
            // Dividing by 1024 twice in integer math floors the byte count to whole megabytes:
            // 10,485,760 bytes gives 10 and is rejected below, while 10,485,759 gives 9 and is
            // shown. A Content-Length of -1 (unknown) gives 0 and passes the check.
            size = (result.fileSize/1024)/1024; //1024 : byte , 1024 : kbyte , megabyte

            // A null bitmap, as left by a failed or non-OK request, or a size of 10 MB or more
            // shows a toast instead of the image.
            if( bitmap == null || size >= 10){
                Function.setToast(context, Config.app_msg029);
            }
            else {
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
                LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // Keeps the bitmap's aspect ratio at the view's current width: a 720-pixel-wide
                // view and a 400x300 bitmap give 720*300/400 = 540. Multiplying before dividing
                // keeps integer precision; a view not yet laid out has width 0 and gets height 0.
                imgParams.height = imageView.getWidth() * bitmap.getHeight() / bitmap.getWidth();
                imageView.setLayoutParams(imgParams);
                imageView.setBackground(bitmapDrawable);
                imageView.setClickable(true);
                imageView.setOnTouchListener(new CaptureTouchListener(AttachmentLayout.this, result));
            }//else
            // Runs in both branches, so the container is shown even when the load failed.
            result.layout.setVisibility(VISIBLE);
        }//handleMessage()
    };//ImageLoad

    /**
     * post result
     */
    public Handler attachHandler = new Handler(Looper.getMainLooper()){
        public static final int HANDLER_FLAG_NONE = 0;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void handleMessage(Message msg){
            ResultHolder result = (ResultHolder) msg.obj;
            ViewUtils.appendAndLog(new StringBuilder(), result.response, "", "json");
            String success;

            // A null response skips both branches, and only the dialog is closed.
            if(result.response != null){
                success = JSONParser.getJSONString(result.response, "success");

                // The server's message may contain literal backslash-n pairs, which are turned
                // into real line breaks for the toast.
                if(success != null && success.equals("false")){
                    Function.setToast(context, JSONParser.getJSONString(result.response, "msg").replace("\\n", "\n"));
                }//if
                else if(success != null && success.equals("true")){
                    Function.setToast(context, Config.common_msg004);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) result.imageView.getLayoutParams();
                    // Placeholder height is 360/1260 of the screen height, e.g. 2520 pixels gives
                    // 720; multiplying first avoids the ratio truncating to zero.
                    params.height = 360 * metrics.heightPixels/1260;
                    result.imageView.setLayoutParams(params);
                    result.imageView.setBackgroundResource(R.drawable.noimage);
                    result.imageView.setClickable(false);
                    // Clearing the tag and replacing the touch listener detach the previous
                    // image's behaviour from the view.
                    result.imageView.setTag(null);
                    result.imageView.setOnTouchListener(VisibilityTouchListener.DETAIL_TOGGLE);
                    result.editText.setFocusableInTouchMode(false);
                    result.editText.setTextColor(Color.parseColor("#FF999999"));
                    result.editText.setBackgroundResource(R.drawable.input_border_readonly);
                    // The header reset that follows assumes the layout's first child is a
                    // LinearLayout holding the icon at index 0 and a CustomTextView at index 1;
                    // any other structure throws ClassCastException.
                    result.editText.setText("");
                    ((LinearLayout)result.layout.getChildAt(0)).getChildAt(0).setBackgroundResource(R.drawable.file_icon);
                    ((CustomTextView)((LinearLayout)result.layout.getChildAt(0)).getChildAt(1)).setText(Config.common_attached);
                    result.layout.setClickable(true);
                    result.layout.setOnTouchListener(new TouchHandler(AttachmentLayout.this, 1));
                }//else if
            }//if
            // Reached for every reply, including a null one, so Function.closeDialog runs on each
            // outcome.
            Function.closeDialog();
        }
    };//attachHandler

    /**
     * download file
     */
    public Handler fileHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            // Closed first, so both branches dismiss the dialog.
            Function.closeDialog();
            final File file = (File) msg.obj;

            switch (msg.arg1){
                case 0: //정상
                    AppLog.debug("handler" , file.getAbsolutePath());
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // The authority is the package name plus ".provider" and must match a
                    // FileProvider declared for the app; the content URI plus
                    // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the private file.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                    intent.setDataAndType(uri, "image/*" );
                    PackageManager packageManager = context.getPackageManager();
                    List<ResolveInfo> infolist = packageManager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
                    // startActivity would throw ActivityNotFoundException if no activity matched,
                    // so an empty query result shows a toast instead.
                    if(infolist.size() == 0)
                        Function.setToast(context, Config.app_msg073);
                    else
                        context.startActivity(intent);
                    break;
                default: // download failed
                    // The numeric result code is prefixed to the failure message, e.g. a timeout
                    // gives "Message : 1".
                    ViewUtils.appendAndToast(ViewUtils.newBuilder("Message : ").append(msg.arg1).append("\n"), Config.app_msg050, context);
                    break;
            }//switch
        }//handleMessage()
    };//fileHandler

    /**
     * Keeps the context and screen metrics that the three handlers use.
     */
    public AttachmentLayout(Context context) {
        super(context);
        this.context = context;
        metrics = getResources().getDisplayMetrics();
    }//AttachmentLayout()

    /**
     * Thread to download image file
     */
    public class ImageLoadThread extends Thread{
        /**
         * Filled by the constructor and read in run(); bitmap is set only on an OK response.
         */
        public Bitmap bitmap;
        public String url;
        public String params;
        public ImageView imageView;
        public LinearLayout layout;

        /**
         * Fetches url on this worker thread and always hands a ResultHolder to imageHandler,
         * except that a null url returns at once and nothing is posted.
         */
        @Override
        public void run(){
            String response = null;
            int fileSize = 0;
            Message msg;

            if(url == null)
                return;
            try {
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                // 15-second connect and read limits; a timeout is caught below and the result is
                // still posted with a null bitmap.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write("".getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();
                int responseCode = conn.getResponseCode();
                BufferedReader in;

                // Any other status leaves bitmap, response and fileSize at their defaults, which
                // imageHandler reports as a failed load.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    StringBuilder buffer = new StringBuilder();
                    InputStreamReader reader = new InputStreamReader
                            (conn.getInputStream(), StandardCharsets.UTF_8);
                    in = new BufferedReader(reader);
                    bitmap = Function.createBitmap(conn);
                    String inputLine;

                    while ((inputLine = in.readLine()) != null)
                        buffer.append(inputLine).append("\n");
                    response = buffer.toString();
                    // Content-Length in bytes, or -1 if the header is absent; imageHandler
                    // converts it to megabytes.
                    fileSize = conn.getContentLength();
                    in.close();
                } //if

                conn.disconnect();
            }catch(SocketTimeoutException e){
                // the result is still sent in finally
            }//catch
            catch(IOException e){
                // the result is still sent in finally
            }//catch
            catch(Exception e){
                // the result is still sent in finally
            }//catch
            finally {
                // Sent from finally so imageHandler runs on every outcome and shows either the
                // image or the failure toast.
                msg = imageHandler.obtainMessage();
                ResultHolder result = new ResultHolder(url, params, layout, imageView, bitmap, response, fileSize);
                msg.obj = result;
                imageHandler.sendMessage(msg);
            }//finally
        }//run()

        // constructor
        public ImageLoadThread(String url, String params, ImageView imageView, LinearLayout layout) {
            this.url = url;
            this.params = params;
            this.imageView = imageView;
            this.layout = layout;
        }//ImgThread()
    }//ImgThread

    /**
     * Thread to post request action
     */
    public class PostRequestThread extends Thread{
        public static final int THREAD_FLAG_NONE = 0;
        /**
         * Request target, form fields, and the row's views that attachHandler updates on success.
         */
        public String url;
        public Map<String, String> params;
        public ImageView imageView;
        public CustomEditText editText;
        public LinearLayout layout;

        /**
         * Sends params as a URL-encoded form POST and passes the body, or null on failure, to
         * attachHandler.
         */
        @Override
        public void run(){
            StringBuilder postData = new StringBuilder();
            String response = null;

            try {
                AppLog.debug("serverUrl", url);
                int i = 0;

                // Joins entries with & in the map's iteration order, encoding only the values:
                // {a=1, b=x y} becomes a=1&b=x+y. A null value becomes the text "null" through
                // String.valueOf; a null map throws and is caught below, leaving response null.
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (i > 0)
                        postData.append("&");
                    postData.append(param.getKey()).append("=").append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                    i++;
                }//for
                AppLog.debug("url ", url + "?" + postData);
                URL obj = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = conn.getOutputStream();
                os.write(postData.toString().getBytes(StandardCharsets.UTF_8));
                os.flush();
                os.close();
                int responseCode = conn.getResponseCode();
                BufferedReader in;
                String inputLine;

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                    StringBuilder buffer = new StringBuilder();
                    while ((inputLine = in.readLine()) != null) {
                        buffer.append(inputLine).append("\n");
                    }//while
                    response = buffer.toString();
                    in.close();
                }//if
                conn.disconnect();
            }//try
            catch(SocketTimeoutException e){
                ((Activity) context).findViewById(R.id.wrap).post(() -> showNoResponseDialog(PostRequestThread.this));
            }//catch
            catch(IOException e){
                // the result is still sent in finally
            }//catch
            catch(Exception e){
                // the result is still sent in finally
            }//catch
            finally {
                // Sent on every outcome, including a timeout, so attachHandler still closes the
                // dialog. The timeout popup is posted separately through the R.id.wrap view, which
                // needs context to be an Activity whose layout has that id.
                Message msg = attachHandler.obtainMessage();
                ResultHolder result = new ResultHolder(url, layout, imageView, null, response, editText);
                msg.obj = result;
                attachHandler.sendMessage(msg);
            }//finally
        }//run()

        /**
         * no response popup
         * @param thread - PostRequestThread
         */
        public static void showNoResponseDialog(PostRequestThread thread){
            // Being static, the method reaches the enclosing layout's context through owner(); the
            // close button gets a DialogClickListener bound to this thread.
            AlertDialog dialog = new AlertDialog.Builder(thread.owner().context)
                    .setTitle(R.string.app_name)
                    .setMessage(R.string.no_response)
                    .setPositiveButton(thread.owner().context.getResources().getString(R.string.close_text),
                            new DialogClickListener(thread, 0))
                    .create();
            dialog.setOnShowListener(new DialogWidthListener(dialog, 1));
            dialog.show();
        }//no_response popup

        // constructor
        public PostRequestThread(String url, Map<String, String> params, ImageView imageView, CustomEditText editText, LinearLayout layout) {
            this.url = url;
            this.params = params;
            this.imageView = imageView;
            this.editText = editText;
            this.layout = layout;
        }//PostRequestThread()

        // the enclosing layout, reachable from the static dialog method
        AttachmentLayout owner() {
            return AttachmentLayout.this;
        }//owner()
    }//PostRequestThread

    /**
     * Thread to get file
     */
    public class FileDownloadThread extends Thread{
        /**
         * Target URL, and the directory fileName is written to; resultCode stays 0 on success and
         * is set only by the catch blocks.
         */
        public String serverUrl;
        public String savePath;
        public int resultCode = 0;
        public String fileName = "temp.jpg";

        public FileDownloadThread(String serverUrl, String savePath){
            this.serverUrl = serverUrl;
            this.savePath = savePath;
        }//FileDownloadThread()

        // 파일 다운로드 메소드
        @Override
        public void run() {
            // Declared outside try so finally can close whichever of them was opened.
            HttpURLConnection conn = null;
            OutputStream os = null;
            InputStream is = null;
            FileOutputStream fos = null;
            Message msg;

            try {
                URL url = new URL(serverUrl);
                conn = (HttpURLConnection)url.openConnection();
                conn.setReadTimeout(10000);
                conn.setConnectTimeout(10000);
                conn.setDoInput(true);
                // Enabling output makes HttpURLConnection send the request as a POST; no body is
                // written before the response is read.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                os = conn.getOutputStream();
                is = conn.getInputStream();
                byte[] buffer = new byte[1024];
                AppLog.debug("serverUrl", serverUrl);
                AppLog.debug("savePath", savePath);
                AppLog.debug("fileName", fileName);
                // Every download writes to the same fileName, so a later download replaces the
                // earlier file.
                File outfile = new File(savePath, fileName);

                fos = new FileOutputStream(outfile);
                // Copies in 1 KB chunks until read returns -1 at the end of the stream.
                while (true) {
                    int count = is.read(buffer);
                    if (count == -1)
                        break;
                    fos.write(buffer, 0, count);
                }//while
            } catch (SocketTimeoutException e) {
                // Catch order matters: SocketTimeoutException and MalformedURLException are
                // IOException subclasses and must come first to get codes 1 and 2 rather than 3.
                resultCode = 1;
            } catch (MalformedURLException e) {
                resultCode = 2;
            } catch (IOException e) {
                resultCode = 3;
                AppLog.debug("Message", e.getMessage());
            } catch (Exception e) {
                resultCode = 4;
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // others close and the message be sent.
                if (is != null){
                    try {
                        is.close();
                    }catch(IOException e){
                        AppLog.error("=====LogEx=====", e.getMessage());
                    }//catch
                }//if
                if (fos != null){
                    try {
                        fos.close();
                    }catch(IOException e){
                        AppLog.error("=====LogEx=====", e.getMessage());
                    }//catch
                }//if
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        AppLog.error("=====LogEx=====", e.getMessage());
                    }
                }//if
                if(conn != null){
                    conn.disconnect();
                }
                // The File is posted even on failure, so fileHandler checks arg1 before using it;
                // after an error the file may be missing or partly written.
                msg = fileHandler.obtainMessage();
                msg.obj = new File(savePath, fileName);
                msg.arg1 = resultCode ;
                fileHandler.sendMessage(msg);
            }//finally
        }//run()
    }//FileDownloadThread

    /**
     * Result passed from the worker threads to the handlers
     */
    public static class ResultHolder {
        /**
         * Carries views and data from a worker thread to a handler: ImageLoadThread uses the
         * seven-argument constructor with bitmap and fileSize, PostRequestThread the six-argument
         * one with editText.
         */
        public LinearLayout layout;
        public ImageView imageView;
        public Bitmap bitmap;
        public String response;
        public CustomEditText editText;
        public String params;
        public int fileSize;

        /**
         * Used for post replies; neither constructor keeps url.
         */
        public ResultHolder(String url, LinearLayout layout, ImageView imageView, Bitmap bitmap, String response, CustomEditText editText) {
            this.layout = layout;
            this.imageView = imageView;
            this.bitmap = null;
            this.response = response;
            this.editText = editText;
        }//ResultHolder()

        public ResultHolder(String url, String params, LinearLayout layout, ImageView imageView, Bitmap bitmap, String response, int fileSize) {
            this.params = params;
            this.layout = layout;
            this.imageView = imageView;
            this.bitmap = bitmap;
            this.response = response;
            this.fileSize = fileSize;
        }//ResultHolder()
    }//ResultHolder
}//AttachmentLayout
