/*
 * Preloads the shutter click at construction so a later play starts with little delay, and keeps
 * the default preferences at hand.
 */
package sounds;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaActionSound;
import android.preference.PreferenceManager;

public final class CameraSoundsHolder {
    public final SharedPreferences sharedPreferences;
    public final MediaActionSound mediaActionSound = new MediaActionSound();

    public CameraSoundsHolder(Context context) {
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.mediaActionSound.load(MediaActionSound.SHUTTER_CLICK);
    }
}
