/*
 * Thin static wrapper that logs a warning under the given tag.
 */
package logging;

import android.util.Log;

public final class Logger {
    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }
}
