/*
 * Holds a set of CameraEvent listeners and a separate map from each listener to the executor it is
 * paired with.
 */
package camera2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import impl.CameraEvent;

public final class CaptureRequestTracker {
    public final Set<CameraEvent> listeners = new HashSet<>();
    public final Map<CameraEvent, Executor> callbacks = new HashMap<>();
}
