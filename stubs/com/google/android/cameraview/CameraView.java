// Stand-in for Google's CameraView (com.google.android.cameraview), which no registry serves and whose camera this host lacks:
// a view that, once started, "takes" a picture of what it shows (a plain frame, a different colour per facing) as JPEG bytes.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google's CameraView, takePicture here captures nothing from a camera: it fills the view's
 * size, or 480x640 before layout, with one colour per facing and hands that as JPEG.
 */
public class CameraView extends FrameLayout {
    public static final int FACING_BACK = 0;
    public static final int FACING_FRONT = 1;

    /** What the camera reports to its user. */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private int facing = FACING_BACK;
    private boolean opened;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        for (Callback c : new ArrayList<>(callbacks)) c.onCameraOpened(this);
    }

    public void stop() {
        if (!opened) return;
        opened = false;
        for (Callback c : new ArrayList<>(callbacks)) c.onCameraClosed(this);
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    /** Takes a picture of the frame when the camera is open, and hands its JPEG bytes to the callbacks. */
    public void takePicture() {
        if (!opened) return;
        int w = getWidth() > 0 ? getWidth() : 480, h = getHeight() > 0 ? getHeight() : 640;
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        frame.eraseColor(facing == FACING_BACK ? Color.rgb(40, 90, 160) : Color.rgb(160, 90, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] data = out.toByteArray();
        for (Callback c : new ArrayList<>(callbacks)) c.onPictureTaken(this, data);
    }
}
