/*
 * Marker interface; SurfaceRenderer keys its output map by it.
 */
package core;

public interface OutputSurface {
}
