package features;

import android.media.MediaActionSound;
import android.os.Build;

public final class Features {
    /** Whether the device forces the shutter sound, whatever the user's preference. */
    public static boolean isEnabled() {
        return Build.VERSION.SDK_INT >= 33 && MediaActionSound.mustPlayShutterSound();
    }
}
