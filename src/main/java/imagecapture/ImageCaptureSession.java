package imagecapture;

/** One picture being taken; it takes no result once completed or closed. */
public final class ImageCaptureSession {
    public final ImageCaptureHandler handler;
    public final CaptureRequest captureRequest = new CaptureRequest();
    public boolean closed;

    public ImageCaptureSession(ImageCaptureHandler handler) {
        this.handler = handler;
    }

    public final void markCompleted() {
        this.closed = true;
    }
}
