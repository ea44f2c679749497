/*
 * Pairs the executor that results should run on with the callback that receives the image; the
 * callback may be null.
 */
package imagecapture;

import java.util.concurrent.Executor;

import callbacks.ImageSavedCallback;

public final class ImageCaptureHandler {
    public final Executor executor;
    public final ImageSavedCallback callback;

    public ImageCaptureHandler(Executor executor, ImageSavedCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
