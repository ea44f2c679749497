/*
 * Renders camera input on its own GL thread. The constructor starts a handler thread, wraps its
 * handler in an executor and queues GlManager initialization first, so later posted work finds GL
 * set up; surface requests run on that thread too, and each new frame is pulled into the texture.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashMap;
import java.util.Map;

import app.camera.ui.DispatchRunnable;
import core.OutputSurface;
import core.SurfaceProvider;
import core.SurfaceRequest;
import support.ConfigHolder;

public final class SurfaceRenderer implements SurfaceProvider, SurfaceTexture.OnFrameAvailableListener {
    public final Handler glHandler;
    public final ConfigHolder executor;
    public final GlManager glManager = new GlManager();
    /**
     * Maps each output to the value that TaskRunnable uses as the key into the GL manager's map.
     */
    public final Map<OutputSurface, Object> outputSurfaceMap = new HashMap<>();
    public int inputSurfaceCount;

    public SurfaceRenderer() {
        HandlerThread glThread = new HandlerThread("GL Thread");
        glThread.start();
        this.glHandler = new Handler(glThread.getLooper());
        this.executor = new ConfigHolder(this.glHandler);
        this.executor.execute(this.glManager::initialize);
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request) {
        // A taskId outside 0 to 28 selects DispatchRunnable's input-surface branch.
        this.executor.execute(new DispatchRunnable(this, -1, request));
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // updateTexImage must run on the thread whose GL context owns the texture.
        surfaceTexture.updateTexImage();
    }
}
