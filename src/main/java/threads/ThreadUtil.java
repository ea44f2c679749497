/*
 * Throws unless called on the main looper's thread, to guard code that may only run there.
 */
package threads;

import android.os.Looper;

public final class ThreadUtil {
    public static void assertMainThread() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
