/*
 * Owns the single SavedStateRegistry that the host activity fills in onCreate.
 */
package app.camera.ui;

public final class SavedStateController {
    public final SavedStateRegistry registry = new SavedStateRegistry();
}
