/*
 * Tracks use-case states and works out which keys the session serves; updateSession rebuilds that
 * set from scratch on each call, so entries no longer both active and attached drop out.
 */
package camera2;

import android.util.Log;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import impl.UseCaseAttachments;
import impl.UseCaseState;

public final class CameraController {
    public SessionConfig sessionConfig;
    public final UseCaseAttachments useCases = new UseCaseAttachments();
    /** The use cases that the session serves: those both active and attached. */
    public Set<String> sessionKeys = new HashSet<>();

    public static String buildSessionKey(SessionConfig sessionConfig) {
        // Class name plus hash, e.g. hashCode 42 gives camera2.SessionConfig42; configs whose
        // hashes match get the same key.
        return sessionConfig.getClass().getName() + sessionConfig.hashCode();
    }

    public final void debugLog(String message, Throwable throwable) {
        Log.d("CameraController", message, throwable);
    }

    public final void updateSession() {
        Set<String> keys = new HashSet<>();
        for (Map.Entry<String, UseCaseState> entry : this.useCases.entries.entrySet()) {
            if (entry.getValue().active && entry.getValue().attached) {
                keys.add(entry.getKey());
            }
        }
        // A new set replaces the old one instead of changing it, so earlier references keep the
        // previous snapshot.
        this.sessionKeys = keys;
    }
}
