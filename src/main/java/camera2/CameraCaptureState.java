package camera2;

import java.util.HashSet;
import java.util.Set;

import core.CaptureStateHost;

public final class CameraCaptureState implements CaptureStateHost {
    /** Milliseconds. */
    public static final int CAPTURE_TIMEOUT = 5000;

    public final Set<CaptureCallbackListener> listeners = new HashSet<>();
}
