/*
 * Receives a captured image, copies its JPEG bytes into an optional buffer, then releases the
 * image.
 */
package callbacks;

import java.io.ByteArrayOutputStream;

import org.leos.aperture.CameraActivity;

import core.ImageProxy;

public final class ImageSavedCallback {
    public final CameraActivity activity;
    /** Buffers the JPEG for a capture-intent launch; null otherwise. */
    public final ByteArrayOutputStream outputStream;

    public ImageSavedCallback(CameraActivity activity, ByteArrayOutputStream outputStream) {
        this.activity = activity;
        this.outputStream = outputStream;
    }

    public final void onCaptureSuccess(ImageProxy image) {
        if (this.outputStream != null) {
            // Copies the whole array, which must happen before close because close sets bytes to
            // null.
            this.outputStream.write(image.bytes, 0, image.bytes.length);
        }
        // The image is closed whether or not a buffer was given.
        image.close();
    }
}
