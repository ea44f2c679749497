/*
 * Camera screen built in code: a preview frame holding a hidden photo view, above a shutter
 * button. onCreate creates the sound holder, an executor over the main looper and the capture
 * controller, and a click on the button calls takePhoto. takePhoto marks a photo as being taken,
 * disables the shutter and asks the controller for a picture, buffering the bytes only when the
 * activity was launched with the image-capture action.
 */
package org.leos.aperture;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayOutputStream;

import app.camera.ui.AppCompatDelegateHost;
import app.camera.ui.SerialExecutor;
import callbacks.ImageSavedCallback;
import imagecapture.ImageCaptureController;
import imagecapture.ImageCaptureHandler;
import models.CaptureState;
import sounds.CameraSoundsHolder;
import support.TaskExecutor;

public final class CameraActivity extends AppCompatDelegateHost {
    public CameraSoundsHolder cameraSoundsUtils;
    public boolean photoSaved;
    public CaptureState captureState = CaptureState.IDLE;
    public FrameLayout previewContainer;
    public ImageView photoView;
    public Button shutterButton;
    public SerialExecutor captureExecutor;
    public ImageCaptureController imageCaptureController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.cameraSoundsUtils = new CameraSoundsHolder(this);
        // The handler is bound to the main looper, so tasks that reach TaskExecutor run on the UI
        // thread.
        this.captureExecutor = new SerialExecutor(new TaskExecutor(new Handler(Looper.getMainLooper())));
        this.imageCaptureController = new ImageCaptureController(this);
        this.previewContainer = new FrameLayout(this);
        this.photoView = new ImageView(this);
        this.photoView.setVisibility(View.GONE);
        this.previewContainer.addView(this.photoView);
        this.shutterButton = new Button(this);
        this.shutterButton.setText("Shutter");
        this.shutterButton.setOnClickListener(view -> takePhoto());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the preview fill all the space the button leaves.
        root.addView(this.previewContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(this.shutterButton);
        setContentView(root);
    }

    public final void takePhoto() {
        setCaptureState(CaptureState.TAKING_PHOTO);
        // The shutter stays disabled until capture handling enables it again, which blocks a
        // second capture meanwhile.
        this.shutterButton.setEnabled(false);
        // A capture intent's caller gets the photo itself, so its bytes are buffered.
        ByteArrayOutputStream buffer = isCaptureIntent() ? new ByteArrayOutputStream() : null;
        // The picture is taken and written to disk within this call.
        this.imageCaptureController.takePicture(new ImageCaptureHandler(this.captureExecutor, new ImageSavedCallback(this, buffer)));
    }

    public final FrameLayout getPreviewContainer() {
        return this.previewContainer;
    }

    public final Button getShutterButton() {
        return this.shutterButton;
    }

    public final void setCaptureState(CaptureState captureState) {
        this.captureState = captureState;
    }

    public final boolean isCaptureIntent() {
        // Only the exact ACTION_IMAGE_CAPTURE action matches; a null action gives false.
        return MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction());
    }

    public final SharedPreferences getAppPreferences() {
        // The default preferences, the same store that CameraSoundsHolder reads.
        return PreferenceManager.getDefaultSharedPreferences(this);
    }
}
