/*
 * A request for a surface at a given resolution. A provider answers with provideSurface, and
 * release later runs the supplied frame callback on the supplied executor.
 */
package core;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

import impl.Releasable;
import processing.FrameCallback;

public final class SurfaceRequest implements Releasable {
    public final Size resolution;
    public Surface surface;
    public Executor executor;
    public FrameCallback frameCallback;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public final void provideSurface(Surface surface, Executor executor, FrameCallback frameCallback) {
        this.surface = surface;
        this.executor = executor;
        this.frameCallback = frameCallback;
    }

    @Override
    public final void release() {
        // provideSurface must have run first; otherwise executor is null and this throws.
        this.executor.execute(this.frameCallback);
    }
}
