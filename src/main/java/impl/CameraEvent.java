package impl;

/** A capture-request listener. */
public interface CameraEvent {
}
