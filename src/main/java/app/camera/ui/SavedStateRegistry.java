package app.camera.ui;

import android.os.Bundle;

/** The state restored in onCreate, handed out once per key. */
public final class SavedStateRegistry {
    public Bundle restoredState;

    /** Returns the Bundle restored under key and removes it; null when there is none. */
    public final Bundle consume(String key) {
        if (this.restoredState == null) {
            return null;
        }
        Bundle state = this.restoredState.getBundle(key);
        this.restoredState.remove(key);
        return state;
    }
}
