/*
 * Connects a Camera to a SurfaceView's holder and ties the preview to that surface's lifecycle.
 * The callback registered in the constructor binds the display when the surface is created, starts
 * the preview on each change and stops it when the surface goes away. setCamera binds at once when
 * given a camera. The camera field is shared by all the callbacks, which do nothing while it is
 * null.
 */
package com.zallanix.jump.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import app.log.AppLog;

/**
 * Camera preview for CameraActivity: binds the camera that setCamera hands in to the layout's
 * SurfaceView and keeps the preview running while that surface exists. A null camera detaches.
 */
@SuppressWarnings("deprecation")
public class Preview extends ViewGroup implements SurfaceHolder.Callback {
    public final SurfaceHolder holder;
    public Camera camera;

    public Preview(Context context, SurfaceView surfaceView) {
        super(context);
        holder = surfaceView.getHolder();
        holder.addCallback(this);
    }

    /**
     * A null camera only clears the field and leaves the previous camera untouched; later surface
     * callbacks then skip it.
     */
    public void setCamera(Camera camera) {
        this.camera = camera;
        if (camera != null) {
            bind();
        }
    }

    public void bind() {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            AppLog.logError("Preview", e.getMessage());
        }
    }

    /**
     * Empty, so this group lays out no children; the preview is drawn by the separate SurfaceView.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            bind();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
