/*
 * Runnable that, when id is 0, shows a short "Photo saved" toast on the activity; any other id
 * does nothing.
 */
package callbacks;

import android.widget.Toast;

import org.leos.aperture.CameraActivity;

public final class StopAction implements Runnable {
    public final CameraActivity activity;
    public final int id;

    public StopAction(CameraActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                // Toast needs a thread with a Looper, so run this on the main thread.
                Toast.makeText(this.activity, "Photo saved", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
