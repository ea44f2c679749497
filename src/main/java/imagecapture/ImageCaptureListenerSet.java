/*
 * Unordered set of capture sessions; each session appears at most once.
 */
package imagecapture;

import java.util.HashSet;
import java.util.Set;

public final class ImageCaptureListenerSet {
    public final Set<ImageCaptureSession> sessions = new HashSet<>();
}
