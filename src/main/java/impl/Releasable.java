/*
 * Something that can be released; SurfaceRequest runs its frame callback on release.
 */
package impl;

public interface Releasable {
    void release();
}
