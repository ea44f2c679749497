/*
 * Packs a task selector, a target and a payload so that work from the camera, capture, surface and
 * observable code can be posted to executors as one Runnable type. run() casts target and payload
 * to the types the chosen case expects, so each constructor call must pair an id with matching
 * objects or the cast throws ClassCastException. Several cases chain. Capture-controller cases
 * 14–17 run on the main thread and post new instances with ids 20, 22, 21 and 19 to the capture
 * handler's executor. SerialExecutor wraps each queued command as id 0, so the end of one task
 * starts the next.
 */
package app.camera.ui;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.TotalCaptureResult;
import android.media.MediaActionSound;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.leos.aperture.CameraActivity;

import app.utils.AppHelpers;

import callbacks.AnimatorListener;
import callbacks.ImageSavedCallback;
import callbacks.StopAction;

import concurrent.ResultCallback;

import models.CaptureState;
import models.MediaType;

import sounds.CameraSoundsHolder;

import camera2.CameraCaptureState;
import camera2.CameraController;
import camera2.CameraSession;
import camera2.CaptureCallbackListener;
import camera2.CaptureRequestTracker;
import camera2.CaptureSession;
import camera2.ElapsedTimeSupplier;
import camera2.PreviewConfig;
import camera2.SavePhotoAction;
import camera2.SessionBuilder;
import camera2.SessionConfig;

import core.CaptureResult;
import core.ClosableImage;
import core.ImageProxy;
import core.CaptureStateHost;
import core.SurfaceProvider;
import core.SurfaceRequest;
import core.OutputSurface;
import core.FutureTasks;

import imagecapture.ImageCaptureHandler;
import imagecapture.ImageCaptureSession;
import imagecapture.ImageCaptureController;
import imagecapture.ImageCaptureListenerSet;

import impl.CameraEvent;
import impl.DeferrableSurface;
import impl.FutureCallback;
import impl.Releasable;
import impl.StateCallback;
import impl.SurfaceFuture;
import impl.UseCaseState;
import impl.ValueHolder;
import impl.ValueObserver;

import threads.ThreadUtil;
import support.Checks;
import support.ConfigHolder;
import futures.Futures;
import dispatch.TaskRunnable;
import processing.FrameCallback;
import processing.GlManager;
import processing.OutputSurfaceImpl;
import processing.SurfaceRenderer;
import observables.LiveDataSource;
import listeners.Completer;
import logging.Logger;
import tasks.ActionRunnable;
import features.Features;

/**
 * Runs one of several deferred actions, selected by {@link #taskId}, on {@link #target}
 * with {@link #payload} as its argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Ids 0 to 28 each have their own case; every other value, negatives included, falls to the
     * default surface-request branch.
     */
    public final int taskId;
    /**
     * Receiver of the action; its expected type depends on taskId.
     */
    public final Object target;
    /**
     * Argument of the action, such as a callback, listener, image or request; some cases ignore
     * it.
     */
    public final Object payload;

    public DispatchRunnable(Object target, int taskId, Object payload) {
        this.taskId = taskId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                // SerialExecutor submits each command as this id, so the finally block below is
                // what moves its queue forward.
                SerialExecutor serialExecutor = (SerialExecutor) target;
                Runnable command = (Runnable) this.payload;
                serialExecutor.getClass();
                try {
                    command.run();
                    return;
                } finally {
                    // Always hand the next queued task over, even if this one failed.
                    serialExecutor.runNext();
                }
            }
            case 1: {
                CameraSession session = (CameraSession) target;
                CameraEvent listener = (CameraEvent) this.payload;

                // The listener may be registered in either collection, so it is removed from both.
                CaptureRequestTracker requestTracker = session.tracker;
                requestTracker.listeners.remove(listener);
                requestTracker.callbacks.remove(listener);
                return;
            }
            case 2: {
                CameraSession session = (CameraSession) target;
                ResultCallback callback = (ResultCallback) this.payload;
                // The current elapsed time is read now, on this thread, and not when the supplier
                // later runs.
                long now = session.elapsedTime();
                ElapsedTimeSupplier supplier = new ElapsedTimeSupplier( now, session);
                // The supplier, holding the start time and session, becomes a future whose outcome
                // is delivered to the callback.
                Futures.addCallback(FutureTasks.ofCallable( supplier), callback);
                return;
            }
            case 3: {
                CameraCaptureState captureState = (CameraCaptureState) target;
                TotalCaptureResult result = (TotalCaptureResult) this.payload;
                captureState.getClass();
                // Matches are gathered in a separate set and removed after the loop, so the
                // listener set is not changed while it is being iterated.
                HashSet<CaptureCallbackListener> set = new HashSet<>();
                Set<CaptureCallbackListener> listeners = captureState.listeners;
                // Listeners that report completion for this result are dropped.
                for (CaptureCallbackListener captureCallbackListener : listeners) {
                    if (captureCallbackListener.onCaptureResult(result)) {
                        set.add(captureCallbackListener);
                    }
                }
                if (!set.isEmpty()) {
                    listeners.removeAll(set);
                    return;
                }
                return;
            }
            case 4: {
                CameraController this_ = (CameraController) target;
                ResultCallback callback = (ResultCallback) this.payload;
                SessionConfig sessionConfig = this_.sessionConfig;
                // With no session config there is nothing to look up, so the answer is false.
                if (sessionConfig == null) {
                    callback.set(Boolean.FALSE);
                    return;
                }
                // The attachment check uses a key built from the current session config.
                String sessionKey = CameraController.buildSessionKey(sessionConfig);
                callback.set(this_.useCases.isAttached(sessionKey));
                return;
            }

            case 5: {
                CameraController this_ = (CameraController) target;
                String useCaseId = (String) this.payload;
                this_.getClass();
                this_.debugLog("Use case " + useCaseId + " INACTIVE", null);
                Map<String, UseCaseState> entries = this_.useCases.entries;
                // An unknown id is skipped, but updateSession still runs below.
                if (entries.containsKey(useCaseId)) {
                    UseCaseState useCaseState = entries.get(useCaseId);
                    useCaseState.active = false;
                    // The entry is kept while the use case is still attached and is dropped only
                    // when it is both inactive and detached.
                    if (!useCaseState.attached) {
                        entries.remove(useCaseId);
                    }
                }
                this_.updateSession();
                return;
            }
            case 6: {
                ((Releasable) target).release();
                return;
            }
            case 7: {
                Surface surface = (Surface) target;
                SurfaceTexture surfaceTexture = (SurfaceTexture) this.payload;
                // Releases both the Surface and the SurfaceTexture passed in with it.
                surface.release();
                surfaceTexture.release();
                return;
            }
            case 8: {
                ((CameraSession) target).applyConfig((PreviewConfig) this.payload);
                return;
            }
            case 9: {
                ((CaptureSession) target).complete((ResultCallback) this.payload);
                return;
            }
            case 10: {
                CallbackRegistry registry = (CallbackRegistry) target;
                Completer completer = (Completer) this.payload;
                registry.list.remove(completer);
                return;
            }
            case 11: {
                SessionBuilder this_ = (SessionBuilder) target;
                StateCallback stateCallback = (StateCallback) this.payload;
                this_.getClass();
                // The callback receives the builder itself as the changed object.
                stateCallback.onStateChanged(this_);
                return;
            }
            case 12: {
                CaptureStateHost this_ = (CaptureStateHost) target;
                StateCallback stateCallback = (StateCallback) this.payload;
                this_.getClass();
                // The callback receives the host itself as the changed object.
                stateCallback.onStateChanged(this_);
                return;
            }
            case 13: {
                SurfaceProvider this_ = (SurfaceProvider) target;
                SurfaceRequest request = (SurfaceRequest) this.payload;
                this_.onSurfaceRequested(request);
                return;
            }
            case 14: {
                ImageCaptureController this_ = (ImageCaptureController) target;
                Bitmap bitmap = (Bitmap) this.payload;
                ImageCaptureSession imageCaptureSession = this_.session;
                imageCaptureSession.getClass();
                // This case and cases 15–17 must run on the main thread, where the session's
                // closed flag is checked.
                ThreadUtil.assertMainThread();
                // After the session is closed, the bitmap is dropped.
                if (!imageCaptureSession.closed) {
                    ImageCaptureHandler imageCaptureHandler = imageCaptureSession.handler;
                    imageCaptureHandler.getClass();
                    DispatchRunnable action = new DispatchRunnable(imageCaptureHandler, 20, bitmap);
                    imageCaptureHandler.executor.execute(action);
                    return;
                }
                return;
            }
            case 15: {
                ImageCaptureController this_ = (ImageCaptureController) target;
                ClosableImage closableImage = (ClosableImage) this.payload;
                ImageCaptureSession imageCaptureSession = this_.session;
                imageCaptureSession.getClass();
                ThreadUtil.assertMainThread();
                // When the session is closed, the image is closed here so it is not leaked,
                // because nothing downstream will receive it.
                if (imageCaptureSession.closed) {
                    closableImage.close();
                    return;
                }
                // The capture future must already be done, so the image-captured step comes before
                // the final result. Otherwise checkState fails.
                Checks.checkState("onImageCaptured() must be called before onFinalResult()", imageCaptureSession.captureRequest.captureFuture.isDone());
                // The session is marked completed before the result is handed to the handler's
                // executor.
                imageCaptureSession.markCompleted();
                ImageCaptureHandler imageCaptureHandler = imageCaptureSession.handler;
                imageCaptureHandler.getClass();
                DispatchRunnable action = new DispatchRunnable(imageCaptureHandler, 22, closableImage);
                imageCaptureHandler.executor.execute(action);
                return;
            }
            case 16: {
                ImageCaptureController this_ = (ImageCaptureController) target;
                CaptureResult outputFileResults = (CaptureResult) this.payload;
                ImageCaptureSession imageCaptureSession = this_.session;
                imageCaptureSession.getClass();
                ThreadUtil.assertMainThread();
                // When the session is closed, the saved-file result is dropped without notifying
                // anyone.
                if (!imageCaptureSession.closed) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", imageCaptureSession.captureRequest.captureFuture.isDone());
                    imageCaptureSession.markCompleted();
                    ImageCaptureHandler imageCaptureHandler = imageCaptureSession.handler;
                    imageCaptureHandler.getClass();
                    // Id 21 delivers the saved-file result: sound, flash, UI reset and URI
                    // handling.
                    DispatchRunnable action = new DispatchRunnable(imageCaptureHandler, 21, outputFileResults);
                    imageCaptureHandler.executor.execute(action);
                    return;
                }
                return;
            }
            case 17: {
                ImageCaptureController this_ = (ImageCaptureController) target;
                ImageProxy image = (ImageProxy) this.payload;
                ImageCaptureSession imageCaptureSession = this_.session;
                imageCaptureSession.getClass();
                ThreadUtil.assertMainThread();
                // When the session is closed, the in-memory image is dropped.
                if (!imageCaptureSession.closed) {
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", imageCaptureSession.captureRequest.captureFuture.isDone());
                    imageCaptureSession.markCompleted();
                    ThreadUtil.assertMainThread();
                    ImageCaptureHandler imageCaptureHandler = imageCaptureSession.handler;
                    imageCaptureHandler.getClass();
                    // Id 19 passes the image to the handler's callback on the handler's executor.
                    DispatchRunnable action = new DispatchRunnable(imageCaptureHandler, 19, image);
                    imageCaptureHandler.executor.execute(action);
                    return;
                }
                return;
            }
            case 18: {
                ImageCaptureListenerSet this_ = (ImageCaptureListenerSet) target;
                ImageCaptureSession session = (ImageCaptureSession) this.payload;
                this_.sessions.remove(session);
                return;
            }
            case 19: {
                ImageCaptureHandler this_ = (ImageCaptureHandler) target;
                ImageProxy image = (ImageProxy) this.payload;
                // Delivery needs a registered callback; without one this throws
                // IllegalStateException.
                if (this_.callback == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                this_.callback.onCaptureSuccess(image);
                return;
            }
            case 20: {
                ((ImageCaptureHandler) target).getClass();
                return;
            }
            case 21: {
                ImageCaptureHandler this_ = (ImageCaptureHandler) target;
                CaptureResult result = (CaptureResult) this.payload;
                ImageSavedCallback callback = this_.callback;
                // A null callback or result fails here with NullPointerException before any UI
                // work.
                Objects.requireNonNull(callback);
                Objects.requireNonNull(result);
                CameraActivity activity = callback.activity;

                CameraSoundsHolder cameraSounds = activity.cameraSoundsUtils;
                // The sound helper must already be set; if not, AppHelpers.throwUninitialized
                // reports it by name.
                if (cameraSounds == null) {
                    AppHelpers.throwUninitialized("cameraSoundsUtils");
                    throw null;
                }
                {
                    SharedPreferences sharedPreferences = cameraSounds.sharedPreferences;
                    AppHelpers.checkParameterNotNull(sharedPreferences, "<this>");
                    // "shutter_sound" defaults to true when unset, and when Features.isEnabled()
                    // returns true the click plays even if the user turned the preference off.
                    if (sharedPreferences.getBoolean("shutter_sound", true) || Features.isEnabled()) {
                        cameraSounds.mediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
                    }
                }
                // Briefly flash the preview to signal the capture.
                activity.getPreviewContainer().setForeground(new ColorDrawable(Color.BLACK));
                ValueAnimator.AnimatorUpdateListener updateListener = new AnimatorListener(activity, 4);
                // The animator runs 0 → 255 → 0, and the update listener receives each value in
                // between.
                ValueAnimator animator = ValueAnimator.ofInt(0, 255, 0);
                animator.addUpdateListener(updateListener);
                animator.start();
                Uri uri = result.savedUri;
                Log.d("Aperture", "Photo capture succeeded: " + uri);
                // The capture state goes back to IDLE and the shutter is re-enabled before the URI
                // is handled.
                activity.setCaptureState(CaptureState.IDLE);
                activity.getShutterButton().setEnabled(true);
                // The branches differ by launch mode: a normal launch records and broadcasts the
                // photo, and a capture-intent launch returns it to the caller.
                if (!activity.isCaptureIntent()) {
                    SharedPreferences sharedPreferences = activity.getAppPreferences();
                    AppHelpers.checkNotNullExpression(sharedPreferences, "sharedPreferences");
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    AppHelpers.checkNotNullExpression(editor, "editor");
                    // String.valueOf stores the text "null" when no URI was returned.
                    editor.putString("saved_uri", String.valueOf(uri));
                    editor.apply();
                    activity.photoSaved = true;
                    Runnable stopAction = new StopAction(activity, 0);
                    // StopAction runs with the photoSaved flag already set.
                    activity.runOnUiThread(stopAction);
                    // The NEW_PICTURE broadcast is sent only when a URI exists.
                    if (uri != null) {
                        Intent intent = new Intent("android.hardware.action.NEW_PICTURE", uri);
                        activity.sendBroadcast(intent);
                        return;
                    }
                    return;
                }
                // In capture-intent mode, a URI is passed on as a PHOTO media result.
                if (uri != null) {
                    MediaType mediaType = MediaType.PHOTO;
                    Runnable setUri = new SavePhotoAction(activity, uri, mediaType, 24);
                    activity.runOnUiThread(setUri);
                }
                ByteArrayOutputStream imageStream = callback.outputStream;
                // An in-memory copy exists only when the callback was given an output stream; its
                // bytes are copied into a new input stream for the preview action.
                if (imageStream != null) {
                    // The stream is closed afterwards, also when handing it over fails.
                    try {
                        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(imageStream.toByteArray());
                        Runnable imagePreview = new ActionRunnable(activity, 12, byteInputStream);
                        activity.runOnUiThread(imagePreview);
                    } catch (Throwable e) {
                        // On failure, closeFinally gets the exception before it is rethrown.
                        AppHelpers.closeFinally(imageStream, e);
                        throw e;
                    }
                    AppHelpers.closeFinally(imageStream, null);
                    return;
                }
                return;
            }
            case 22: {
                ImageCaptureHandler this_ = (ImageCaptureHandler) target;
                this_.getClass();
                throw null;
            }
            case 23: {
                SurfaceFuture this_ = (SurfaceFuture) target;
                FutureCallback callback = (FutureCallback) this.payload;
                this_.getClass();
                // Passes the value already held by the wrapped future straight to onSuccess.
                callback.onSuccess(this_.future.value);
                return;
            }
            case 24: {
                DeferrableSurface this_ = (DeferrableSurface) target;
                String stackTrace = (String) this.payload;
                this_.getClass();
                try {
                    // get() blocks until the surface's termination future completes.
                    this_.terminationFuture.get();
                    // A normal termination decrements the shared live-surface counter and logs it
                    // alongside the recorded maximum.
                    this_.logCounts(DeferrableSurface.surfaceCount.decrementAndGet(), DeferrableSurface.maxCount.get(), "Surface terminated");
                } catch (Exception e) {
                    // An abnormal termination logs the stack-trace text passed in as payload, to
                    // identify the surface.
                    Logger.warn("DeferrableSurface", "Unexpected surface termination for " + this_ + "\nStack Trace:\n" + stackTrace);
                    // closed and useCount are read under the surface's lock, so the exception
                    // message shows one consistent snapshot.
                    synchronized (this_.lock) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", this_, this_.closed, this_.useCount), e);
                    }
                }
                return;
            }
            case 25: {
                LiveDataSource this_ = (LiveDataSource) target;
                ResultCallback callback = (ResultCallback) this.payload;
                ValueHolder valueHolder = this_.liveData.getValue();
                // No holder means the live data has never been given a value; this differs from a
                // holder whose value is null.
                if (valueHolder == null) {
                    callback.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    return;
                }
                callback.set(valueHolder.value);
                return;
            }
            case 26: {
                LiveDataSource this_ = (LiveDataSource) target;
                ValueObserver valueObserver = (ValueObserver) this.payload;
                this_.liveData.removeObserver(valueObserver);
                return;
            }
            case 27: {
                ValueObserver this_ = (ValueObserver) target;
                ValueHolder valueHolder = (ValueHolder) this.payload;
                // Updates are forwarded only while the observer is active, so updates posted
                // before deactivation but run after it are dropped.
                if (this_.active.get()) {
                    valueHolder.getClass();
                    this_.delegate.onNewData(valueHolder.value);
                    return;
                }
                return;
            }
            case 28: {
                SurfaceRenderer this_ = (SurfaceRenderer) target;
                OutputSurface outputSurface = (OutputSurface) this.payload;
                ConfigHolder executor = this_.executor;
                // The close listener is renderer task 1 for this output surface, run on the
                // renderer's executor.
                TaskRunnable closeListener = new TaskRunnable(this_, 1, outputSurface);
                OutputSurfaceImpl outputSurfaceImpl = (OutputSurfaceImpl) outputSurface;
                boolean closeRequested;
                // The executor and listener are installed, and closeRequested is read, under one
                // lock. A close that raced ahead is therefore seen here and not missed.
                synchronized (outputSurfaceImpl.lock) {
                    outputSurfaceImpl.executor = executor;
                    outputSurfaceImpl.listener = closeListener;
                    closeRequested = outputSurfaceImpl.closeRequested;
                }
                if (closeRequested) {
                    // When a close was already requested, the new listener is notified at once,
                    // outside the lock.
                    outputSurfaceImpl.notifyClose();
                }
                Surface surface = outputSurfaceImpl.surface;
                GlManager glManager = this_.glManager;
                // GL state may only be touched once GL is initialized and from its own thread; the
                // two checks enforce both.
                glManager.checkInitialized(true);
                glManager.checkThread();
                // A surface already known to the GL manager keeps its entry; a new one gets the
                // NO_OUTPUT placeholder.
                if (!glManager.outputSurfaces.containsKey(surface)) {
                    glManager.outputSurfaces.put(surface, GlManager.NO_OUTPUT);
                }
                // Records which Surface backs this output surface.
                this_.outputSurfaceMap.put(outputSurface, surface);
                return;
            }
            default: {
                SurfaceRenderer this_ = (SurfaceRenderer) target;
                SurfaceRequest request = (SurfaceRequest) this.payload;
                // Counts each input surface requested from this renderer.
                this_.inputSurfaceCount++;
                GlManager glManager = this_.glManager;
                glManager.checkInitialized(true);
                glManager.checkThread();
                // The new SurfaceTexture feeds the GL manager's texture, and its buffers match the
                // requested resolution, for example 1920×1080.
                SurfaceTexture surfaceTexture = new SurfaceTexture(glManager.textureName);
                surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                // The frame callback holds the texture and surface so they can be handled once the
                // requester is done with them.
                FrameCallback onRenderCompleteCallback = new FrameCallback(this_, surfaceTexture, surface);
                request.provideSurface(surface, this_.executor, onRenderCompleteCallback);
                // New frames call back into the renderer on the GL handler's thread.
                surfaceTexture.setOnFrameAvailableListener(this_, this_.glHandler);
                return;
            }
        }
    }
}
