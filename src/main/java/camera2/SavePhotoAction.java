/*
 * Sets the given activity's result when run: for id 24 it reports RESULT_OK with an Intent
 * carrying the Uri and the media type's MIME type.
 */
package camera2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.leos.aperture.CameraActivity;

import models.MediaType;

public final class SavePhotoAction implements Runnable {
    public final CameraActivity activity;
    public final Uri uri;
    public final MediaType mediaType;
    public final int id;

    public SavePhotoAction(CameraActivity activity, Uri uri, MediaType mediaType, int id) {
        this.activity = activity;
        this.uri = uri;
        this.mediaType = mediaType;
        this.id = id;
    }

    @Override
    public final void run() {
        // Any id other than 24 matches no case, so run does nothing.
        switch (this.id) {
            case 24:
                this.activity.setResult(Activity.RESULT_OK, new Intent().setDataAndType(this.uri, this.mediaType.mimeType));
                return;
        }
    }
}
