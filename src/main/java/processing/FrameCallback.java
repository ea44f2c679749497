/*
 * Runnable for a provided input surface: it dispatches id 7 with the surface texture, then lowers
 * the renderer's input-surface count by one.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.camera.ui.DispatchRunnable;

public final class FrameCallback implements Runnable {
    public final SurfaceRenderer renderer;
    public final SurfaceTexture surfaceTexture;
    public final Surface surface;

    public FrameCallback(SurfaceRenderer renderer, SurfaceTexture surfaceTexture, Surface surface) {
        this.renderer = renderer;
        this.surfaceTexture = surfaceTexture;
        this.surface = surface;
    }

    @Override
    public final void run() {
        new DispatchRunnable(this.surface, 7, this.surfaceTexture).run();
        // The decrement follows the dispatch, so it is skipped if the dispatch throws.
        this.renderer.inputSurfaceCount--;
    }
}
