/*
 * Session that records its creation time on the elapsed-realtime clock and holds the last preview
 * config applied to it.
 */
package camera2;

import android.os.SystemClock;

public final class CameraSession {
    public final CaptureRequestTracker tracker = new CaptureRequestTracker();
    public final long startTime = SystemClock.elapsedRealtime();
    public PreviewConfig previewConfig;

    /** Milliseconds since the session was made. */
    public final long elapsedTime() {
        // elapsedRealtime is monotonic, so this difference is never negative.
        return SystemClock.elapsedRealtime() - this.startTime;
    }

    public final void applyConfig(PreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
    }
}
