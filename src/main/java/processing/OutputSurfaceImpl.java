/*
 * Output surface whose close request has to reach a listener that may be set later. close records
 * the request under the lock and notifies at once only when a listener is already present.
 */
package processing;

import android.view.Surface;

import java.util.concurrent.Executor;

import core.OutputSurface;

public final class OutputSurfaceImpl implements OutputSurface {
    public final Object lock = new Object();
    public final Surface surface;
    public Executor executor;
    public Runnable listener;
    public boolean closeRequested;

    public OutputSurfaceImpl(Surface surface) {
        this.surface = surface;
    }

    public final void notifyClose() {
        this.executor.execute(this.listener);
    }

    /** Requests the close; the listener is told now, or once it is set. */
    public final void close() {
        synchronized (this.lock) {
            this.closeRequested = true;
            if (this.listener == null) {
                return;
            }
        }
        // Notifying outside the lock keeps the executor call from running while the lock is held.
        notifyClose();
    }
}
