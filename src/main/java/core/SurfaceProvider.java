/*
 * Receives requests for a surface; SurfaceRenderer handles them on its GL thread.
 */
package core;

public interface SurfaceProvider {
    void onSurfaceRequested(SurfaceRequest request);
}
