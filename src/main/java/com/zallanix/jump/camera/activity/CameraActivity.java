/*
 * Runs a full-screen camera screen on the legacy android.hardware.Camera API. It asks for camera
 * and storage permissions, opens the selected camera into a Preview surface, and lets the user
 * switch cameras, toggle flash, step the zoom and pick a picture size from a list. A capture press
 * runs autofocus and then takePicture. The JPEG callback redraws the bitmap and hands the bytes to
 * SaveImageTask, which writes the file in the background, rewrites its EXIF orientation on the UI
 * thread and finishes the activity with the file's path and name. State such as cameraId,
 * flashMode, zoomLevel and the chosen size lives in public fields shared by the click handlers,
 * and openCamera and onPause, so onResume and onPause bracket every camera session.
 */
package com.zallanix.jump.camera.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallanix.jump.R;
import com.zallanix.jump.custom_widget.CustomTextView;
import com.zallanix.jump.util.Config;
import com.zallanix.jump.util.Function;
import com.zallanix.jump.util.Preview;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import compat.PermissionChecker;

import android.app.AlertDialog;

import app.log.AppLog;

import permission.PermissionCancelListener;
import permission.PermissionDeniedCancelListener;
import permission.PermissionDeniedConfirmListener;
import permission.PermissionDialogShowListener;
import permission.PermissionRequestConfirmListener;
import permission.PermissionRequestShowListener;

/**
 * The deprecation warning is suppressed because the whole screen is built on
 * android.hardware.Camera and its Parameters.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity {
    /**
     * Set to this in onCreate.
     */
    public Activity activity;
    public Preview preview;
    /**
     * Null whenever no camera is open; openCamera and onPause release it and set it back to null,
     * and the capture and zoom handlers return early while it is null.
     */
    public Camera camera;
    public ListView resolutionList;
    public LinearLayout flashButton;
    public LinearLayout rotateButton;
    public LinearLayout zoomInButton;
    public LinearLayout zoomOutButton;
    public RelativeLayout resolutionButton;
    public TextView resolutionText;
    public ImageView resolutionArrow;
    /**
     * Created on the first successful openCamera and never cleared, so the size list is built only
     * once per activity instance.
     */
    public ResolutionAdapter resolutionAdapter;

    /**
     * Toggled between 0 and 1 by the rotate button; 1 is treated as the camera with a fixed
     * picture size and no flash control.
     */
    public int cameraId = 0;
    /**
     * Zoom index that moves in steps of 5 and restarts at 0 each time openCamera opens a camera.
     */
    public int zoomLevel = 0;
    /**
     * Holds "on" or "off". It stays null until onResume sets "off", and openCamera calls equals on
     * it, so onResume must run before any openCamera call.
     */
    public String flashMode = null;
    /**
     * The picture size in use; 0 in either field means no size has been chosen yet, and a chosen
     * size persists across pause and resume.
     */
    public int pictureWidth = 0;
    public int pictureHeight = 0;
    /**
     * The fallback size picked from the supported list of camera 0 in openCamera.
     */
    public int defaultWidth = 0;
    public int defaultHeight = 0;
    /**
     * Filled once from the first camera opened and read directly by ResolutionAdapter.
     */
    public ArrayList<PictureSize> resolutions = new ArrayList<PictureSize>();
    public DisplayMetrics displayMetrics;

    /**
     * One row of the size list. The label is the "W x H" text shown; getView stores the whole
     * object as the row's tag so the item click handler can read the width and height back.
     */
    public class PictureSize{
        public String label;
        public int width;
        public int height;
        public PictureSize(String label, int width, int height){
            this.label = label;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Broadcasts a media-scanner request for the saved file so it is indexed in the media store;
     * SaveImageTask calls this from its background thread right after writing.
     */
    public static void scanFile(CameraActivity context, File file){
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        context.sendBroadcast(intent);
    }

    /**
     * Request code 100 matches the request made in onCreate. The result arrays are not read beyond
     * their length; the current grant state is queried again. If both permissions are held, the
     * process is restarted; otherwise one of two dialogs is shown, depending on whether the system
     * still allows asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100){
            if (grantResults.length > 0) {
                boolean cameraAccepted = PermissionChecker.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                boolean externalAccepted = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                if (cameraAccepted && externalAccepted) {
                    restartApp(this);
                } else {
                    int cameraPermission = PermissionChecker.checkPermission(this, Manifest.permission.CAMERA);
                    int externalPermission = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    // 거부 후 다시 묻지 않음을 선택한 경우 false
                    boolean camShowRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    // Below API 23 both rationale flags are forced false, so any denial there
                    // falls into the second dialog.
                    boolean externalShowRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                    boolean camDenied = cameraPermission == PackageManager.PERMISSION_DENIED;
                    boolean externalDenied = externalPermission == PackageManager.PERMISSION_DENIED;

                    // At least one denied permission can still be requested again, so a
                    // non-cancelable dialog is shown whose confirm and cancel listeners receive
                    // this activity.
                    if ((camDenied && camShowRationale) || (externalDenied && externalShowRationale)) {
                        AlertDialog dialog = new AlertDialog.Builder(CameraActivity.this).setTitle(Config.app_menu01)
                                .setMessage("앱을 실행하려면 퍼미션을 허가하셔야합니다.")
                                .setCancelable(false).setPositiveButton("예", new PermissionRequestConfirmListener(CameraActivity.this))
                                .setNegativeButton("아니오", new PermissionCancelListener(CameraActivity.this)).create();

                        // The show listener is given the dialog itself as well as the activity.
                        dialog.setOnShowListener(new PermissionRequestShowListener(CameraActivity.this, dialog));
                        dialog.show();
                    } else if ((camDenied && !camShowRationale) || (externalDenied && !externalShowRationale)) {
                        AlertDialog dialog = new AlertDialog.Builder(CameraActivity.this).setTitle(Config.app_menu01)
                                .setMessage("퍼미션 거부 + Don't ask again(다시 묻지 않음) 체크 박스를 설정한 경우로 설정에서 퍼미션 허가해야합니다.")
                                .setCancelable(true).setPositiveButton("예", new PermissionDeniedConfirmListener(CameraActivity.this))
                                .setNegativeButton("아니오", new PermissionDeniedCancelListener(CameraActivity.this)).create();

                        dialog.setOnShowListener(new PermissionDialogShowListener(CameraActivity.this, dialog));
                        dialog.show();
                    } else if (cameraPermission == PackageManager.PERMISSION_GRANTED || externalPermission == PackageManager.PERMISSION_GRANTED) {
                        restartApp(this);
                    }
                }
            }
        }
    }

    /**
     * Restarts the app by scheduling its launch intent through AlarmManager and then ending the
     * process. The alarm belongs to the system, so it still fires after System.exit; the fresh
     * process then starts with the newly granted permissions. If no package manager or launch
     * intent is available, or anything throws, the failure is only logged and the process keeps
     * running.
     */
    public static void restartApp(Context context) {
        String errorMsg = "";
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                Intent launchIntent = pm.getLaunchIntentForPackage(context.getPackageName());
                if (launchIntent != null) {
                    // CLEAR_TOP makes the relaunched entry activity replace any copy already on
                    // the task stack.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request
                    // code, so repeated restarts never reuse a stale one.
                    PendingIntent mPendingIntent = PendingIntent.getActivity(context, 223344, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                    AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    // RTC fires 100 ms after the current wall-clock time without waking a sleeping
                    // device.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
                    // Exit must come after the alarm is set; the return after it is never reached
                    // while the process is still alive.
                    System.exit(0);
                    return;
                } else
                    errorMsg = "Was not able to restart application, mStartActivity null";
            } else {
                errorMsg = "Was not able to restart application, PM null";
            }
            // Reached only when no restart was scheduled.
            AppLog.logError("CameraActivity", errorMsg);
            return;
        } catch (RuntimeException e) {
            errorMsg = e.getMessage();
        } catch (Exception e) {
            errorMsg = e.getMessage();
        }
        AppLog.logError("=====LogEx=====", errorMsg);
    }

    /**
     * Only logs when the shutter fires.
     */
    public Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
            AppLog.log("CameraActivity", "onShutter'd");
        }
    };

    /**
     * Only logs; the raw data is not used.
     */
    public Camera.PictureCallback rawCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            AppLog.log("CameraActivity", "onPictureTaken - raw");
        }
    };

    /**
     * Converts the JPEG into a bitmap whose shape matches the sensor orientation, re-encodes it
     * and saves it. The picture size reported by the parameters (w x h) is compared with the
     * decoded bitmap to decide whether the driver already rotated the pixels.
     */
    public Camera.PictureCallback jpegCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] data, Camera camera) {
            int w = camera.getParameters().getPictureSize().width;
            int h = camera.getParameters().getPictureSize().height;
            int orientation = getCameraOrientation(CameraActivity.this, cameraId);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap originalImage = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            Bitmap rotateImage = null;

            AppLog.log("w x h", w + " : " + h);
            AppLog.log("bitmap.getWidth()", originalImage.getWidth() + "");
            AppLog.log("bitmap.getHeight()", originalImage.getHeight() + "");
            AppLog.log("bitmap.orientation", orientation + "");

            Matrix matrix = new Matrix();
            try{
                // First attempt: copy an h-wide, w-tall region with no rotation. This succeeds
                // when the decoded bitmap is already turned, e.g. picture size 1920x1080 with a
                // 1080x1920 bitmap.
                rotateImage = Bitmap.createBitmap(originalImage, 0, 0, h, w, matrix, true);

            }catch (IllegalArgumentException ex){
                // The region did not fit, e.g. a 1920x1080 bitmap cannot supply 1080 wide by 1920
                // tall, so the full w x h image is copied and rotated by the computed orientation
                // instead.
                matrix.postRotate(orientation);
                rotateImage = Bitmap.createBitmap(originalImage, 0, 0, w, h, matrix, true);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Re-encoding at quality 100 writes a fresh JPEG; Bitmap.compress writes no EXIF
            // block, so any orientation tag from the camera is not carried over.
            rotateImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] rotateData = baos.toByteArray();
            // Nothing is saved unless external storage is mounted; otherwise only a toast is shown
            // and the activity stays open.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
                new SaveImageTask().execute(rotateData);
                // Preview stops after takePicture, so the camera is reopened to restart it while
                // the save runs in the background.
                openCamera();
            }else {
                Function.setToast(CameraActivity.this, Config.app_msg045);
            }

            AppLog.log("CameraActivity", "onPictureTaken - jpeg");
        }
    };

    /**
     * Combines the sensor mounting angle of the given camera with the current display rotation to
     * get clockwise degrees. The same value is used for the preview orientation, the JPEG rotation
     * parameter and the bitmap rotation. Example: a back camera mounted at 90 with the display at
     * ROTATION_0 gives (90 - 0 + 360) % 360 = 90.
     */
    public static int getCameraOrientation(Activity activity, int cameraId) {
        // cameraId로 카메라의 장착 방향을 가져온다.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);

        int degrees = 0;

        // display.getRotation()은 0은 세로방향을 기준으로 반시계방향으로 90도 회전했을떄가 1,180도가
        // 2 시계방향으로 90도가 3
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        int ori = activity.getWindowManager().getDefaultDisplay().getOrientation();
        // Any rotation value outside the four Surface constants leaves degrees at 0.
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        AppLog.log("bitmap.rotation", rotation + "");
        AppLog.log("bitmap.ori", ori + "");
        AppLog.log("bitmap.degrees", degrees + "");

        int orientation = 0;
        // 전면 카메라는 반대 방향으로 보정한다.
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Example: a front camera mounted at 270 with the display at 90 gives (270 + 90) % 360
            // = 0, then (360 - 0) % 360 = 0.
            orientation = (cameraInfo.orientation + degrees) % 360;
            // The front image is mirrored, so the angle is turned the other way; the outer modulo
            // maps 360 back to 0.
            orientation = (360 - orientation) % 360;
        } else {
            // Adding 360 keeps the value non-negative before the modulo, e.g. 0 - 270 + 360 = 90.
            orientation = (cameraInfo.orientation - degrees + 360) % 360;
        }
        return orientation;
    }

    /**
     * Opens cameraId and applies the orientation, flash, picture size, focus mode and GPS
     * parameters, then starts the preview. It creates the Preview view only when onPause has
     * dropped it. A RuntimeException from opening or configuring is logged and leaves camera as it
     * was at that point; the preview is then given whatever camera is held, possibly null.
     */
    public void openCamera(){
        if (preview == null){
            // The Preview is added to the root FrameLayout here and removed again in onPause.
            preview = new Preview(this, (SurfaceView)findViewById(R.id.surfaceView));
            preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ((FrameLayout) findViewById(R.id.layout)).addView(preview);
            preview.setKeepScreenOn(true);
        }

        // Detaching first keeps the Preview from using a camera that is about to be released.
        preview.setCamera(null);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // With no cameras on the device, camera stays null and the preview is attached to null.
        int numCams = Camera.getNumberOfCameras();
        AppLog.log("numCams", numCams + "");
        if(numCams > 0) {
            try {
                camera = Camera.open(cameraId);
                int currentOrientation = getCameraOrientation(CameraActivity.this, cameraId);
                camera.setDisplayOrientation(currentOrientation);
                Camera.Parameters params = camera.getParameters();
                // Any flashMode other than "off" turns flash on; flashMode must already be
                // non-null here.
                params.setFlashMode(flashMode.equals("off")? "off" : "on");
                // Restarts the zoom count so the zoom buttons step from 0 on each newly opened
                // camera.
                zoomLevel = 0;

                List<Camera.Size> mResolutionList = params.getSupportedPictureSizes();
                // The size list is taken only from the first camera opened, which after onResume
                // is camera 0; later openings reuse it.
                if (resolutionAdapter == null) {
                    for (int i = 0; i < mResolutionList.size(); i++) {
                        PictureSize item = new PictureSize(mResolutionList.get(i).width + " x " + mResolutionList.get(i).height, mResolutionList.get(i).width, mResolutionList.get(i).height);
                        resolutions.add(item);
                    }
                    resolutionAdapter = new ResolutionAdapter();
                    resolutionList.setAdapter(resolutionAdapter);
                }
                // Camera 1 keeps whatever picture size its parameters already report, hides the
                // list and disables the size button.
                if (cameraId == 1){
                    pictureWidth = params.getPictureSize().width;
                    pictureHeight = params.getPictureSize().height;
                    resolutionList.setVisibility(View.GONE);
                    resolutionButton.setClickable(false);
                    Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_front_resolution_msg));
                }else {
                    // Default size is the entry three past the middle of the supported list, or the
                    // last entry when there are fewer than 7 sizes. For example, 10 sizes gives
                    // index 10/2+3=8.
                    int defaultIndex = Math.min(mResolutionList.size() / 2 + 3, mResolutionList.size() - 1);
                    defaultWidth = mResolutionList.get(defaultIndex).width;
                    defaultHeight = mResolutionList.get(defaultIndex).height;
                    // Camera.Size equality compares width and height, so a size chosen earlier
                    // that camera 0 does not support is reset to 0 and replaced by the default
                    // below.
                    if (!mResolutionList.contains(camera.new Size(pictureWidth, pictureHeight))){
                        pictureWidth = 0;
                        pictureHeight = 0;
                    }
                    // Re-enables the button that camera 1 disabled.
                    resolutionButton.setClickable(true);
                }

                // Zero means no size has been chosen yet, so the default is used. A size chosen
                // earlier carries over when the camera is reopened, if camera 0 supports it.
                if (pictureWidth == 0 || pictureHeight == 0){
                    resolutionText.setText(defaultWidth + " x " + defaultHeight);
                    pictureWidth = defaultWidth;
                    pictureHeight = defaultHeight;
                }else {
                    resolutionText.setText(pictureWidth + " x " + pictureHeight);
                }

                // For camera 1 the size comes from its own parameters, so it is always a size the
                // driver reported.
                params.setPictureSize(pictureWidth, pictureHeight);
                // Tells the driver how many degrees to rotate the captured JPEG; the driver may
                // turn the pixels or only tag them, which is why jpegCallback handles both shapes.
                params.setRotation(getCameraOrientation(CameraActivity.this, cameraId));
                List<String> focusModes = params.getSupportedFocusModes();
                if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)){
                    params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                // The parameters are applied once here and again after the GPS values are added
                // below.
                if (pictureWidth > 0 && pictureHeight > 0){
                    camera.setParameters(params);
                }

                // latitude, longitude, altitude, and timestamp
                params.removeGpsData();
                // GPS time is in seconds since the epoch, so the millisecond clock is divided by
                // 1000.
                params.setGpsTimestamp(System.currentTimeMillis() / 1000);
                params.setGpsLongitude(128.563688);
                params.setGpsLatitude(35.8582676);
                params.setGpsAltitude(0);

                camera.setParameters(params);
                camera.startPreview();
            }catch (RuntimeException e){
                AppLog.log("CameraActivity", "camera_not_found " + e.getMessage().toString());
            }
        }
        // The preview always receives the current camera, even when opening failed and it is null.
        preview.setCamera(camera);
    }

    /**
     * Initialize this activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lays out every control as a fraction of a reference 800 x 1260 screen and wires the
        // handlers. On API 23 and above it requests the missing permissions; the camera itself is
        // opened later, in onResume.
        super.onCreate(savedInstanceState);
        activity = this;
        displayMetrics = getResources().getDisplayMetrics();

        //Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.camera_activity);

        resolutionList = (ListView)findViewById(R.id.resolution_list);
        FrameLayout.LayoutParams resolutionListParams = (FrameLayout.LayoutParams)resolutionList.getLayoutParams();
        // Example: on a 1920-pixel-tall screen the list is 1920 * 800 / 1260 = 1219 pixels tall.
        resolutionListParams.height = displayMetrics.heightPixels * 800 / 1260;
        resolutionListParams.leftMargin = displayMetrics.widthPixels * 10 / 800;
        resolutionListParams.rightMargin = displayMetrics.widthPixels * 10 / 800;
        resolutionListParams.topMargin = displayMetrics.heightPixels * 110 / 1260;
        resolutionList.setLayoutParams(resolutionListParams);
        // Reads the tapped PictureSize from the row tag set in getView and applies it to the open
        // camera at once. It also stores it in pictureWidth and pictureHeight so openCamera keeps
        // it after a reopen.
        resolutionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PictureSize data = (PictureSize) view.getTag();
                resolutionText.setText(data.width + " x " + data.height);
                resolutionList.setVisibility(View.GONE);
                resolutionArrow.setBackgroundResource(R.drawable.camera_resolution_down);
                AppLog.log("data", "data.getWidth()" + data.width + " : " + "data.getHeight()" + data.height);
                pictureWidth = data.width;
                pictureHeight = data.height;
                Camera.Parameters params = camera.getParameters();
                params.setPictureSize(data.width, data.height);
                camera.setParameters(params);
            }
        });

        // Assigned after the list listener is created; the listener reads these fields only when
        // clicked, by which time they are set.
        resolutionText = (TextView)findViewById(R.id.resolution_txt);
        resolutionArrow = (ImageView)findViewById(R.id.resolution_img);
        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams)resolutionArrow.getLayoutParams();
        arrowParams.width = displayMetrics.widthPixels * 30 / 800;
        arrowParams.height = displayMetrics.heightPixels * 30 / 1260;
        resolutionArrow.setLayoutParams(arrowParams);

        resolutionButton = (RelativeLayout) findViewById(R.id.resolution_btn);
        FrameLayout.LayoutParams resolutionBtnParams = (FrameLayout.LayoutParams)resolutionButton.getLayoutParams();
        resolutionBtnParams.height = displayMetrics.heightPixels * 100 / 1260;
        resolutionBtnParams.leftMargin = displayMetrics.widthPixels * 10 / 800;
        resolutionBtnParams.rightMargin = displayMetrics.widthPixels * 10 / 800;
        resolutionBtnParams.topMargin = displayMetrics.heightPixels * 10 / 1260;
        resolutionButton.setLayoutParams(resolutionBtnParams);
        // Toggles the size list and flips the arrow icon to match.
        resolutionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resolutionList.getVisibility() == View.GONE){
                    resolutionList.setVisibility(View.VISIBLE);
                    resolutionArrow.setBackgroundResource(R.drawable.camera_resolution_up);
                }else {
                    resolutionList.setVisibility(View.GONE);
                    resolutionArrow.setBackgroundResource(R.drawable.camera_resolution_down);
                }
            }
        });

        Button captureButton = (Button)findViewById(R.id.btnCapture);
        FrameLayout.LayoutParams captureBtnParams = (FrameLayout.LayoutParams)captureButton.getLayoutParams();
        captureBtnParams.width = displayMetrics.widthPixels * 150 / 800;
        // Height is also derived from the width, so the button is square, e.g. 1080 * 150 / 800 =
        // 202 pixels each way.
        captureBtnParams.height = displayMetrics.widthPixels * 150 / 800;
        captureButton.setLayoutParams(captureBtnParams);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null){
                    return;
                }
                // A picture is taken only after autofocus reports success; on failure a toast is
                // shown and nothing is captured.
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (success){
                            camera.takePicture(shutterCallback, rawCallback, jpegCallback);
                        }else {
                            Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_auto_focus_fail_msg));
                        }
                    }
                });
            }
        });

        flashButton = (LinearLayout)findViewById(R.id.flash_btn);
        FrameLayout.LayoutParams flashButtonParams = (FrameLayout.LayoutParams)flashButton.getLayoutParams();
        flashButtonParams.width = displayMetrics.widthPixels * 120 / 800;
        flashButtonParams.height = displayMetrics.widthPixels * 120 / 800;
        flashButtonParams.leftMargin = displayMetrics.widthPixels * 30 / 800;
        flashButton.setLayoutParams(flashButtonParams);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Camera 1 has no flash control here; only a toast is shown.
                    if (cameraId == 1){
                        Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_front_flash_msg));
                    }else {
                        Camera.Parameters parameters = camera.getParameters();
                        // flashMode and the icon are kept in step with the parameters so
                        // openCamera restores the same mode after a reopen.
                        if (flashMode.equals("off")){
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            flashMode = "on";
                            ((ImageView)flashButton.getChildAt(0)).setBackgroundResource(R.drawable.camera_flash_on);
                        }else {
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            flashMode = "off";
                            ((ImageView)flashButton.getChildAt(0)).setBackgroundResource(R.drawable.camera_flash_off);
                        }
                        camera.setParameters(parameters);
                    }

                }catch (RuntimeException e){
                    AppLog.log("CameraActivity", e.getMessage());
                }
            }
        });

        rotateButton = (LinearLayout)findViewById(R.id.lotate_btn);
        FrameLayout.LayoutParams rotateButtonParams = (FrameLayout.LayoutParams)rotateButton.getLayoutParams();
        rotateButtonParams.width = displayMetrics.widthPixels * 120 / 800;
        rotateButtonParams.height = displayMetrics.widthPixels * 120 / 800;
        rotateButtonParams.leftMargin = displayMetrics.widthPixels * 170 / 800;
        rotateButton.setLayoutParams(rotateButtonParams);
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to camera 1 forces flash off and resets the icon; switching back to 0
                // keeps flash off until it is toggled.
                if (cameraId == 0){
                    cameraId = 1;
                    flashMode = "off";
                    ((ImageView)flashButton.getChildAt(0)).setBackgroundResource(R.drawable.camera_flash_off);
                }else {
                    cameraId = 0;
                }
                // openCamera releases the current camera before opening the other one.
                openCamera();
            }
        });

        zoomInButton = (LinearLayout)findViewById(R.id.zoon_plus_btn);
        FrameLayout.LayoutParams zoomPlusButtonParams = (FrameLayout.LayoutParams)zoomInButton.getLayoutParams();
        zoomPlusButtonParams.width = displayMetrics.widthPixels * 120 / 800;
        zoomPlusButtonParams.height = displayMetrics.widthPixels * 120 / 800;
        zoomPlusButtonParams.rightMargin = displayMetrics.widthPixels * 170 / 800;
        zoomInButton.setLayoutParams(zoomPlusButtonParams);
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null){
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.isZoomSupported()){
                    int maxZoomStep = parameters.getMaxZoom();
                    int zoomStep = 5;
                    // Steps in by 5 only while a full step fits. Example: with a maximum of 30,
                    // level 25 passes 25 <= 25 and becomes 30; at 30 the check fails and the max
                    // toast appears. With a maximum of 33, zoom stops at 30.
                    if (maxZoomStep - zoomStep >= zoomLevel){
                        zoomLevel += zoomStep;
                        parameters.setZoom(zoomLevel);
                        camera.setParameters(parameters);
                    }else {
                        Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_zoom_max_msg));
                    }
                }else {
                    Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_zoom_not_usable_msg));
                }
            }
        });

        zoomOutButton = (LinearLayout)findViewById(R.id.zoon_minus_btn);
        FrameLayout.LayoutParams zoomMinusButtonParams = (FrameLayout.LayoutParams)zoomOutButton.getLayoutParams();
        zoomMinusButtonParams.width = displayMetrics.widthPixels * 120 / 800;
        zoomMinusButtonParams.height = displayMetrics.widthPixels * 120 / 800;
        zoomMinusButtonParams.rightMargin = displayMetrics.widthPixels * 30 / 800;
        zoomOutButton.setLayoutParams(zoomMinusButtonParams);
        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (camera == null){
                    return;
                }
                Camera.Parameters parameters = camera.getParameters();
                if (parameters.isZoomSupported()){
                    int zoomStep = 5;
                    // Steps out by 5 only while the level stays at or above 0; at 0 the min toast
                    // is shown.
                    if (zoomStep <= zoomLevel){
                        zoomLevel -= zoomStep;
                        parameters.setZoom(zoomLevel);
                        camera.setParameters(parameters);
                    }else {
                        Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_zoom_min_msg));
                    }
                }else {
                    Function.setToast(CameraActivity.this, getResources().getString(R.string.camera_zoom_not_usable_msg));
                }
            }
        });

        // The permission result arrives in onRequestPermissionsResult under request code 100.
        boolean res = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
        if (res){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int hasCameraPermission = PermissionChecker.checkPermission(this, Manifest.permission.CAMERA);
                int hasExternalPermission = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasCameraPermission != PackageManager.PERMISSION_GRANTED || hasExternalPermission != PackageManager.PERMISSION_GRANTED){
                    final String[] permissions = {
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    };
                    ActivityCompat.requestPermissions(this, permissions, 100);
                }
            }
        }else {
            Function.setToast(CameraActivity.this, "Camera not supported");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases the camera so other apps can use it while this screen is in the
        // background.
        if (camera != null){
            camera.stopPreview();
            preview.setCamera(null);
            camera.release();
            camera = null;
        }

        ((FrameLayout) findViewById(R.id.layout)).removeView(preview);
        preview = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts on camera 0 with flash off; the chosen picture size is kept.
        cameraId = 0;
        flashMode = "off";
        openCamera();
    }

    /**
     * Serves the shared resolutions list directly, so rows reflect whatever openCamera added to
     * it.
     */
    public class ResolutionAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return resolutions.size();
        }

        @Override
        public Object getItem(int position) {
            return resolutions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            LinearLayout layout;
            CustomTextView label;

            // Recycled rows are reused; a new row is built only when there is none to recycle.
            if (convertView == null){
                convertView = setLayout();
            }

            layout = (LinearLayout) convertView;
            label = (CustomTextView) layout.getChildAt(0);
            label.setText(resolutions.get(position).label);

            // The tag carries the PictureSize to the item click listener.
            convertView.setTag(resolutions.get(position));
            return convertView;
        }

        LinearLayout setLayout(){
            LinearLayout layout = new LinearLayout(CameraActivity.this);
            // Row height is 112/1260 of the screen height, e.g. 1920 * 112 / 1260 = 170 pixels.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, displayMetrics.heightPixels * 112 / 1260);
            layout.setLayoutParams(layoutParams);
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.HORIZONTAL);

            CustomTextView label = new CustomTextView(CameraActivity.this);
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(textParams);
            label.setTextColor(Color.parseColor("#FFFFFFFF"));
            label.setSingleLine();
            label.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(label);

            return layout;
        }
    }

    //–––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––-
    // Photo capture
    //–––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––––-
    public class SaveImageTask extends AsyncTask<byte[], String, String> {
        /**
         * Writes only the first byte array to a new file from Function.makeCapturedFile, flushes
         * it and requests a media scan. It returns the absolute path, or an empty string if an
         * exception is thrown before the path is read.
         */
        @Override
        public String doInBackground(byte[]... data) {
            FileOutputStream outStream = null;
            String path = "";

            try{
                File outFile = Function.makeCapturedFile(CameraActivity.this);
                path = outFile.getAbsolutePath();
                outStream = new FileOutputStream(outFile);
                outStream.write(data[0]);
                outStream.flush();
                scanFile(CameraActivity.this, outFile);
            }catch(FileNotFoundException e){
                AppLog.logError("=====LogEx=====", e.getMessage());
            }catch(IOException e){
                AppLog.logError("=====LogEx=====", e.getMessage());
            }finally {
                // Closes the stream even when writing failed; a failure while closing is only
                // logged.
                if (outStream != null){
                    try{
                        outStream.close();
                    }catch(IOException e){
                        AppLog.logError("=====LogEx=====", e.getMessage());
                    }
                }
            }
            return path;

        }

        /**
         * Runs on the UI thread after the write. It reads the orientation tag of the saved file,
         * maps it to degrees and writes that number back as the tag's value. Then it returns the
         * path and file name to the caller.
         */
        @Override
        public void onPostExecute(String path) {
            super.onPreExecute();
            Intent intent = null;

            try{
                ExifInterface exif = new ExifInterface(path);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

                int exifDegree = 0;
                // Tag values other than the four listed, such as the flipped ones, leave
                // exifDegree at 0.
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        exifDegree  = 0;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        exifDegree = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        exifDegree = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        exifDegree = 270;
                        break;
                }
                // The mapped degree value replaces the tag code, e.g. a ROTATE_90 tag is saved as
                // 90.
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(exifDegree));
                exif.saveAttributes();

                File outFile = new File(path);
                intent = new Intent();
                AppLog.log("CameraActivity", "onPictureTaken - wrote bytes: " + path);
                AppLog.log("CameraActivity", "onPictureTaken - wrote bytes: " + outFile.getName());
                AppLog.log("CameraActivity", "onPictureTaken - wrote bytes: " + exifOrientation);
                AppLog.log("CameraActivity", "onPictureTaken - wrote bytes: " + exifDegree);
                intent.putExtra("path", path);
                intent.putExtra("name", outFile.getName());
            }catch(IOException e){
                AppLog.logError("=====LogEx=====", e.getMessage());
            }

            CameraActivity.this.setResult(Activity.RESULT_OK, intent);
            // Finishing returns the result to the activity that started this screen.
            CameraActivity.this.finish();
        }
    }
}
