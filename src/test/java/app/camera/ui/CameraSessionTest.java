/*
 * Tests CameraSession, CameraCaptureState, CameraController and several session helpers. Each test
 * builds a DispatchRunnable with a target, a numbered task and an argument, calls run() directly
 * on the test thread, and then checks the target's fields or the value handed to a ResultCallback.
 * The useCase helper fills the controller's use-case map directly, so tests can set up attached
 * and detached entries without any other registration path.
 */
package app.camera.ui;

import static org.junit.Assert.*;

import android.hardware.camera2.TotalCaptureResult;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import camera2.*;
import concurrent.ResultCallback;
import impl.*;

@RunWith(RobolectricTestRunner.class)
public class CameraSessionTest {
    /**
     * Runs task taskId on target with a fresh ResultCallback as the argument. It returns whatever
     * completed the callback's future, or null from getNow(null) if nothing completed it during
     * run().
     */
    private static Object result(Object target, int taskId) {
        ResultCallback callback = new ResultCallback();
        new DispatchRunnable(target, taskId, callback).run();
        return callback.future.getNow(null);
    }

    /**
     * Stores an active UseCaseState under key with the given attached flag. It returns the state
     * so a test can inspect it after a task changes it.
     */
    private static UseCaseState useCase(CameraController controller, String key, boolean attached) {
        UseCaseState state = new UseCaseState();
        state.active = true;
        state.attached = attached;
        controller.useCases.entries.put(key, state);
        return state;
    }

    @Test
    public void removedListenerLeavesTheTracker() {
        CameraSession session = new CameraSession();
        CameraEvent listener = new CameraEvent() {
        };
        session.tracker.listeners.add(listener);
        // An inline executor is enough here, because task 1 is only checked for dropping both the
        // listener and its executor entry.
        session.tracker.callbacks.put(listener, (Executor) Runnable::run);
        new DispatchRunnable(session, 1, listener).run();
        assertTrue(session.tracker.listeners.isEmpty());
        assertTrue(session.tracker.callbacks.isEmpty());
    }

    @Test
    public void elapsedTimeReachesTheCallback() {
        CameraSession session = new CameraSession();
        // Robolectric's system clock moves only when advanced, so task 2 reports exactly the 250
        // ms added here.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        assertEquals(250L, result(session, 2));
    }

    @Test
    public void captureResultDropsOnlyDoneListeners() {
        CameraCaptureState captureState = new CameraCaptureState();
        ResultCallback done = new ResultCallback();
        // Returning false keeps this listener registered, while the ResultCallback is removed once
        // it receives the result.
        CaptureCallbackListener waiting = result -> false;
        captureState.listeners.add(done);
        captureState.listeners.add(waiting);
        TotalCaptureResult result = ShadowTotalCaptureResult.newTotalCaptureResult();
        new DispatchRunnable(captureState, 3, result).run();
        assertSame(result, done.future.getNow(null));
        assertEquals(Collections.singleton(waiting), captureState.listeners);
    }

    @Test
    public void attachedAnswerNeedsASessionConfig() {
        CameraController controller = new CameraController();
        // With sessionConfig still unset, task 4 answers false.
        assertEquals(false, result(controller, 4));
        controller.sessionConfig = new SessionConfig();
        // The key comes from the current session config, so an attached use case under it makes
        // task 4 answer true.
        useCase(controller, CameraController.buildSessionKey(controller.sessionConfig), true);
        assertEquals(true, result(controller, 4));
    }

    @Test
    public void inactiveUseCaseStaysOnlyWhileAttached() {
        CameraController controller = new CameraController();
        UseCaseState attached = useCase(controller, "attached", true);
        useCase(controller, "detached", false);
        useCase(controller, "other", true);
        // Task 5 marks the named use case inactive. The attached one keeps its map entry, but the
        // detached one is removed.
        new DispatchRunnable(controller, 5, "attached").run();
        new DispatchRunnable(controller, 5, "detached").run();
        assertFalse(attached.active);
        assertSame(attached, controller.useCases.entries.get("attached"));
        assertFalse(controller.useCases.entries.containsKey("detached"));
        // Only "other" is still both active and attached, and it is the only key left in
        // sessionKeys.
        assertEquals(Collections.singleton("other"), controller.sessionKeys);
    }

    @Test
    public void sessionsHandOnConfigsCompletersAndState() {
        CameraSession session = new CameraSession();
        PreviewConfig config = new PreviewConfig();
        // Task 8 stores the given PreviewConfig on the session.
        new DispatchRunnable(session, 8, config).run();
        assertSame(config, session.previewConfig);

        CaptureSession captureSession = new CaptureSession();
        // Task 9 closes the capture session and hands that same instance to the callback.
        assertSame(captureSession, result(captureSession, 9));
        assertTrue(captureSession.closed);

        CallbackRegistry registry = new CallbackRegistry();
        ResultCallback completer = new ResultCallback();
        registry.list.add(completer);
        // Task 10 removes the given completer from the registry's list.
        new DispatchRunnable(registry, 10, completer).run();
        assertTrue(registry.list.isEmpty());

        SessionBuilder builder = new SessionBuilder();
        // Tasks 11 and 12 each hand back the object they run on.
        assertSame(builder, result(builder, 11));
        CameraCaptureState host = new CameraCaptureState();
        assertSame(host, result(host, 12));
    }
}
