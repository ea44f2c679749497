/*
 * Callable that returns the elapsed time captured at construction, so every call yields the same
 * number.
 */
package camera2;

import java.util.concurrent.Callable;

public final class ElapsedTimeSupplier implements Callable<Long> {
    public final long elapsedTime;
    public final CameraSession session;

    public ElapsedTimeSupplier(long elapsedTime, CameraSession session) {
        this.elapsedTime = elapsedTime;
        this.session = session;
    }

    @Override
    public final Long call() {
        return this.elapsedTime;
    }
}
