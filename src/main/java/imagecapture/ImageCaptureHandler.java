package imagecapture;

import java.util.concurrent.Executor;

import callbacks.ImageSavedCallback;

/** Where a capture's results go: the callback, run on the executor. */
public final class ImageCaptureHandler {
    public final Executor executor;
    public final ImageSavedCallback callback;

    public ImageCaptureHandler(Executor executor, ImageSavedCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }
}
