/*
 * Robolectric tests that drive CameraActivity through its shutter and check what can be observed:
 * the state and button during and after a capture, the shutter-sound rules, the toast, the
 * saved-uri preference, the broadcast and the files for a normal launch, and the result returned
 * for a capture intent. Further tests run DispatchRunnable tasks directly to check how an open or
 * completed capture session treats late results. Work posted to the main looper runs only when a
 * test idles it.
 */
package app.camera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.*;
import android.provider.MediaStore;
import android.view.View;

import java.io.*;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.leos.aperture.CameraActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import callbacks.ImageSavedCallback;
import core.*;
import imagecapture.*;
import models.CaptureState;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private static CameraActivity start(String action) {
        // setup drives create, start and resume, so views are attached and shown.
        return Robolectric.buildActivity(CameraActivity.class, new Intent(action)).setup().get();
    }

    private static void idle() {
        // Runs every task on the main looper that is due now, but no delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Intent> broadcasts(Activity activity) {
        // Broadcasts sent through the application, recorded by Robolectric rather than delivered.
        return shadowOf(activity.getApplication()).getBroadcastIntents();
    }

    @Test
    public void startShowsPreviewAndShutter() {
        CameraActivity activity = start(Intent.ACTION_MAIN);
        assertTrue(activity.getPreviewContainer().isShown());
        assertTrue(activity.getShutterButton().isShown());
        assertEquals("Shutter", activity.getShutterButton().getText().toString());
    }

    @Test
    public void shutterSavesEachPhotoToItsOwnFile() {
        CameraActivity activity = start(Intent.ACTION_MAIN);
        activity.getShutterButton().performClick();
        // Right after the click the capture is still in progress; completion is expected only
        // after idling.
        assertEquals(CaptureState.TAKING_PHOTO, activity.captureState);
        assertFalse(activity.getShutterButton().isEnabled());
        idle();
        assertEquals(CaptureState.IDLE, activity.captureState);
        assertTrue(activity.getShutterButton().isEnabled());
        assertTrue(activity.photoSaved);
        // With no stored preference, the sound is expected to play once.
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertEquals("Photo saved", ShadowToast.getTextOfLatestToast());
        // The saved uri is kept as a string preference under saved_uri.
        Uri first = Uri.parse(activity.getAppPreferences().getString("saved_uri", null));
        // A NEW_PICTURE broadcast announces the same uri that was stored.
        assertEquals("android.hardware.action.NEW_PICTURE", broadcasts(activity).get(0).getAction());
        assertEquals(first, broadcasts(activity).get(0).getData());
        // The flash over the preview fades out.
        ColorDrawable flash = (ColorDrawable) activity.getPreviewContainer().getForeground();
        // Advancing the clock a full second lets the fade animator reach its end value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, flash.getAlpha());

        // A second capture gets its own timestamped file, so its uri must differ from the first.
        activity.getShutterButton().performClick();
        idle();
        Uri second = Uri.parse(activity.getAppPreferences().getString("saved_uri", null));
        assertNotEquals(first, second);
        // Both files still exist and hold data, so the second save did not overwrite the first.
        assertTrue(new File(first.getPath()).length() > 0);
        assertTrue(new File(second.getPath()).length() > 0);
    }

    @Test
    public void shutterSoundFollowsPreferenceUnlessForced() {
        CameraActivity activity = start(Intent.ACTION_MAIN);
        // commit writes synchronously, so the preference is in place before the click.
        activity.getAppPreferences().edit().putBoolean("shutter_sound", false).commit();
        activity.getShutterButton().performClick();
        idle();
        // With the preference off and nothing forcing the sound, the click plays nothing.
        assertEquals(0, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        // Once the device forces the sound, the same off preference no longer silences it.
        ShadowMediaActionSound.setMustPlayShutterSound(true);
        activity.getShutterButton().performClick();
        idle();
        // Play counts add up across the test, so 1 means exactly one play after the first, silent
        // capture.
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
    }

    @Test
    public void captureIntentReturnsAndShowsThePhoto() {
        CameraActivity activity = start(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.getShutterButton().performClick();
        idle();
        Intent result = shadowOf(activity).getResultIntent();
        // The caller receives RESULT_OK with the file uri and the JPEG MIME type.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("image/jpeg", result.getType());
        assertTrue(new File(result.getData().getPath()).length() > 0);
        assertEquals(View.VISIBLE, activity.photoView.getVisibility());
        // The photo view shows the decoded capture, 640 pixels wide.
        assertEquals(640, activity.photoView.getDrawable().getIntrinsicWidth());
        // A capture-intent result is neither stored in preferences nor broadcast.
        assertFalse(activity.getAppPreferences().contains("saved_uri"));
        assertTrue(broadcasts(activity).isEmpty());
    }

    @Test
    public void resultsReachTheHandlerOnlyForAnOpenSession() {
        CameraActivity activity = start(Intent.ACTION_MAIN);
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ImageCaptureHandler handler = new ImageCaptureHandler(activity.captureExecutor, new ImageSavedCallback(activity, buffer));
        ImageCaptureController controller = activity.imageCaptureController;
        ImageCaptureSession session = new ImageCaptureSession(handler);
        // Injects an open session whose capture future is still pending.
        controller.session = session;
        ImageProxy image = new ImageProxy(new byte[] {1, 2});
        // While the capture future is incomplete, id 17 is expected to throw
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(controller, 17, image).run());
        // Completing the future, even with null, is what lets delivery go ahead.
        session.captureRequest.captureFuture.complete(null);
        new DispatchRunnable(controller, 17, image).run();
        idle();
        // The bytes reach the buffer and the image is then closed, as ImageSavedCallback does.
        assertArrayEquals(new byte[] {1, 2}, buffer.toByteArray());
        assertNull(image.bytes);

        // The session is complete: a late final image is closed, a late saved file dropped.
        ImageProxy late = new ImageProxy(new byte[] {3});
        new DispatchRunnable(controller, 15, late).run();
        new DispatchRunnable(controller, 16, new CaptureResult(Uri.EMPTY)).run();
        idle();
        assertNull(late.bytes);
        // photoSaved stays false because the late saved result was dropped.
        assertFalse(activity.photoSaved);

        ImageCaptureHandler noCallback = new ImageCaptureHandler(activity.captureExecutor, null);
        // With no callback in the handler, id 19 is expected to throw IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new DispatchRunnable(noCallback, 19, image).run());
        ImageCaptureListenerSet listeners = new ImageCaptureListenerSet();
        listeners.sessions.add(session);
        new DispatchRunnable(listeners, 18, session).run();
        // Id 18 is expected to remove the given session from the set.
        assertTrue(listeners.sessions.isEmpty());
    }

    @Test
    public void savedFileWithoutUriIsNotBroadcast() {
        CameraActivity activity = start(Intent.ACTION_MAIN);
        ImageCaptureHandler handler = new ImageCaptureHandler(activity.captureExecutor, new ImageSavedCallback(activity, null));
        // A saved result without a uri is still expected to mark the photo saved.
        new DispatchRunnable(handler, 21, new CaptureResult(null)).run();
        // The preference holds the text "null" rather than being absent.
        assertEquals("null", activity.getAppPreferences().getString("saved_uri", null));
        assertTrue(activity.photoSaved);
        assertTrue(broadcasts(activity).isEmpty());
    }

    @Test
    public void destroyConsumesRestoredAppCompatState() {
        Bundle saved = new Bundle();
        saved.putBundle("androidx:appcompat", new Bundle());
        // The restored Bundle carries an appcompat entry for the activity to consume.
        ActivityController<CameraActivity> controller = Robolectric.buildActivity(CameraActivity.class).setup(saved);
        controller.destroy();
        // After destroy, the entry must be gone from the same Bundle that was passed to setup.
        assertFalse(saved.containsKey("androidx:appcompat"));
        // The delegate transaction is expected to be closed once the activity is destroyed.
        assertFalse(controller.get().getDelegateTransaction().open);
    }
}
