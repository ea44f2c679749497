/*
 * Runnable that, when id is 12, decodes the argument stream into a bitmap, shows it in the photo
 * view and makes the view visible; any other id does nothing.
 */
package tasks;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

import org.leos.aperture.CameraActivity;

public final class ActionRunnable implements Runnable {
    public final CameraActivity activity;
    public final int id;
    public final Object argument;

    public ActionRunnable(CameraActivity activity, int id, Object argument) {
        this.activity = activity;
        this.id = id;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 12: {
                ImageView photoView = this.activity.photoView;
                // The argument must be an InputStream; an undecodable stream yields a null bitmap,
                // which clears the view.
                photoView.setImageBitmap(BitmapFactory.decodeStream((InputStream) this.argument));
                photoView.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
