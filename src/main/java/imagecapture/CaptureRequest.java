package imagecapture;

import java.util.concurrent.CompletableFuture;

public final class CaptureRequest {
    /** Completes with the JPEG once the camera has taken the picture. */
    public final CompletableFuture<byte[]> captureFuture = new CompletableFuture<>();
}
