package app.camera.ui;

/** Holds the registry of an activity's restored state. */
public final class SavedStateController {
    public final SavedStateRegistry registry = new SavedStateRegistry();
}
