/*
 * Static checks that throw on a null value or an uninitialized property, plus a close helper that
 * keeps a pending exception as the primary error.
 */
package app.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class AppHelpers {
    public static void throwUninitialized(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Closes closeable; a failure while closing is added to cause, or thrown unchecked without one. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            // With no pending cause, the close failure is the only error, so it propagates; an
            // IOException is wrapped because this method declares no checked exceptions.
            if (cause == null) {
                throw e instanceof IOException ? new UncheckedIOException((IOException) e) : (RuntimeException) e;
            }
            // Otherwise cause stays primary and carries the close failure as suppressed; the
            // caller must still throw cause itself.
            cause.addSuppressed(e);
        }
    }
}
