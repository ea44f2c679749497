package app.camera.ui;

import android.os.Bundle;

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
