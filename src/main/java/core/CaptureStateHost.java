/*
 * Marker interface with no methods, implemented by CameraCaptureState.
 */
package core;

public interface CaptureStateHost {
}
