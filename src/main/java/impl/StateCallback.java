/*
 * Callback for a state change, passed the source that changed.
 */
package impl;

public interface StateCallback {
    void onStateChanged(Object source);
}
