/*
 * A surface with a close-once lifecycle and global counts. Construction increments and logs both
 * static counters, then registers a task, built with the creation stack trace, to run when
 * terminationFuture completes; close marks the surface closed under the lock and completes that
 * future.
 */
package impl;

import android.util.Log;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

import app.camera.ui.DispatchRunnable;

public final class DeferrableSurface {
    /** Surfaces alive now, and made in all. */
    public static final AtomicInteger surfaceCount = new AtomicInteger();
    public static final AtomicInteger maxCount = new AtomicInteger();

    public final Object lock = new Object();
    public final CompletableFuture<Void> terminationFuture = new CompletableFuture<>();
    public boolean closed;
    public int useCount;

    public DeferrableSurface() {
        logCounts(surfaceCount.incrementAndGet(), maxCount.incrementAndGet(), "Surface created");
        // The stack trace is captured now, at creation, not when the surface terminates.
        Runnable onTermination = new DispatchRunnable(this, 24, Log.getStackTraceString(new Exception()));
        this.terminationFuture.whenComplete((value, failure) -> onTermination.run());
    }

    public final void close() {
        synchronized (this.lock) {
            this.closed = true;
        }
        // complete succeeds only once, so a second close does not run the task again.
        this.terminationFuture.complete(null);
    }

    public final void logCounts(int live, int total, String message) {
        Log.d("DeferrableSurface", message + " [live: " + live + ", total: " + total + "]");
    }
}
