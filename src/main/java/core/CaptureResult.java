/*
 * Result of a capture, carrying the saved file's uri, which may be null.
 */
package core;

import android.net.Uri;

public final class CaptureResult {
    public final Uri savedUri;

    public CaptureResult(Uri savedUri) {
        this.savedUri = savedUri;
    }
}
