/*
 * Two independent flags; CameraController needs both set to include a use case.
 */
package impl;

public final class UseCaseState {
    public boolean active;
    public boolean attached;
}
