/*
 * Carries out one still capture on the calling thread. takePicture starts a session, obtains a 640
 * by 480 JPEG, completes the session's capture future, writes the bytes to a new file in the app's
 * pictures directory, passes them to the handler's callback, and hands the file's uri to the
 * activity's UI thread.
 */
package imagecapture;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import org.leos.aperture.CameraActivity;

import app.camera.ui.DispatchRunnable;
import camera.CameraStandIn;
import core.CaptureResult;
import core.ImageProxy;

public final class ImageCaptureController {
    public final CameraActivity activity;
    public ImageCaptureSession session;

    public ImageCaptureController(CameraActivity activity) {
        this.activity = activity;
    }

    /** Takes a picture, saves it to a new file and hands the saved file's uri to handler. */
    public final void takePicture(ImageCaptureHandler handler) {
        ImageCaptureSession session = new ImageCaptureSession(handler);
        // Replaces any earlier session, so only the latest capture is tracked.
        this.session = session;
        byte[] jpeg = CameraStandIn.takePicture(640, 480);
        session.captureRequest.captureFuture.complete(jpeg);
        // The millisecond timestamp in the name gives each capture its own file.
        File file = new File(this.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            // A write failure escapes unchecked, so the callback and the uri hand-off are skipped.
            throw new UncheckedIOException(e);
        }
        // The callback buffers the bytes when the caller asked for them.
        handler.callback.onCaptureSuccess(new ImageProxy(jpeg));
        this.activity.runOnUiThread(new DispatchRunnable(this, 16, new CaptureResult(Uri.fromFile(file))));
    }
}
