/*
 * Sets up a shadowed back and front camera with mounted storage before each test, then drives
 * CameraActivity through a capture and through its zoom, flash, focus and camera-switch controls.
 * The capture helper is public and static so other tests can take a picture with an activity they
 * built themselves. It clicks capture, feeds a real JPEG to the activity's picture callback, then
 * pumps the main looper until the activity finishes with its result intent. The control test reads
 * back camera parameters and the latest toast after each tap.
 */
package com.zallanix.jump.camera.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;

import com.zallanix.jump.R;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {

    /**
     * Runs before every test, and FlowJobsTest also calls it directly. Camera 0 is registered as
     * back-facing and camera 1 as front-facing, so the activity's default camera and the rotate
     * button each find a matching entry.
     */
    @Before
    public void camera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        // the shadow camera reports 3 picture sizes; a real back camera lists more
        Camera c = Camera.open(0);
        // The test's assertions depend on the activity later seeing these values from camera 0:
        // seven sizes, zoom support, and a ceiling of 10.
        c.getParameters().set("picture-size-values", "8x6,16x12,24x18,32x24,40x30,48x36,64x48");
        c.getParameters().set("zoom-supported", "true");
        c.getParameters().set("max-zoom", "10");
        c.release();
        // Without a mounted state the activity would have no external storage to save the picture
        // to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void captureSavesPictureAndReturnsPathAndName() throws Exception {
        // setup() runs create, start and resume, so the camera is already open when a.camera is
        // read.
        ActivityController<CameraActivity> ctl = Robolectric.buildActivity(CameraActivity.class).setup();
        CameraActivity a = ctl.get();
        assertNotNull(a.camera);
        // default size = supported[7/2+3]
        assertEquals(64, a.pictureWidth);
        Intent result = capture(a);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        // The "path" extra must name a file that really holds the written bytes.
        File f = new File(result.getStringExtra("path"));
        assertTrue(f.length() > 0);
        // The "name" extra is expected to be the bare file name of that path.
        assertEquals(f.getName(), result.getStringExtra("name"));
    }

    /** Taps capture, hands the picture callback a JPEG and waits for the activity's result. */
    public static Intent capture(CameraActivity a) throws InterruptedException {
        // The click starts an auto-focus request rather than a picture, which the next line
        // checks.
        a.findViewById(R.id.btnCapture).performClick();
        assertTrue(Shadows.shadowOf(a.camera).hasRequestedAutoFocus());
        // the shadow camera hands the callback an empty picture: give it the JPEG a camera takes
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 64x48 bitmap compressed at quality 90 matches the default picture size chosen above.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        a.jpegCallback.onPictureTaken(jpeg.toByteArray(), a.camera);
        // SaveImageTask writes on a background thread, then finishes on the main looper
        for (int i = 0; i < 200 && !a.isFinishing(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(a.isFinishing());
        return Shadows.shadowOf(a).getResultIntent();
    }

    /**
     * Toasts are compared against resolved string resources, not against resource ids.
     */
    String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void controlsStayWithinWhatTheCameraOffers() {
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Zoom starts at its minimum, so zooming out only shows the minimum message.
        a.zoomOutButton.performClick();
        assertEquals(text(R.string.camera_zoom_min_msg), ShadowToast.getTextOfLatestToast());
        a.zoomInButton.performClick();
        a.zoomInButton.performClick();
        // Two taps reach the max-zoom of 10 set in camera(), so the third tap can only show the
        // maximum message.
        assertEquals(10, a.camera.getParameters().getZoom());
        a.zoomInButton.performClick();
        assertEquals(text(R.string.camera_zoom_max_msg), ShadowToast.getTextOfLatestToast());
        a.flashButton.performClick();
        // From its starting mode, one tap of the flash button sets the mode to "on".
        assertEquals("on", a.camera.getParameters().getFlashMode());
        a.findViewById(R.id.btnCapture).performClick();
        // Reporting a failed focus must show the failure toast and must not finish the activity,
        // because no picture is taken.
        Shadows.shadowOf(a.camera).invokeAutoFocusCallback(false, a.camera);
        assertEquals(text(R.string.camera_auto_focus_fail_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // the front camera: flash off, its own picture size, no flash control
        a.rotateButton.performClick();
        // Rotating reopens the camera, and id 1 is the front camera registered in camera().
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals("off", a.camera.getParameters().getFlashMode());
        assertEquals(text(R.string.camera_front_resolution_msg), ShadowToast.getTextOfLatestToast());
        a.flashButton.performClick();
        // On the front camera the flash button only shows a message.
        assertEquals(text(R.string.camera_front_flash_msg), ShadowToast.getTextOfLatestToast());
    }
}
