/*
 * complete marks the session closed, then passes this session to the callback's future.
 */
package camera2;

import concurrent.ResultCallback;

public final class CaptureSession {
    public boolean closed;

    public final void complete(ResultCallback callback) {
        this.closed = true;
        callback.set(this);
    }
}
