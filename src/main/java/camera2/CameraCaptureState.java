/*
 * Capture-state host that holds an unordered set of capture-result listeners; equal listeners
 * collapse into one.
 */
package camera2;

import java.util.HashSet;
import java.util.Set;

import core.CaptureStateHost;

public final class CameraCaptureState implements CaptureStateHost {
    public final Set<CaptureCallbackListener> listeners = new HashSet<>();
}
