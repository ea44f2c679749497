package core;

import android.net.Uri;

/** Where a capture was saved. */
public final class CaptureResult {
    public final Uri savedUri;

    public CaptureResult(Uri savedUri) {
        this.savedUri = savedUri;
    }
}
