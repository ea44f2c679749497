package app.camera.ui;

/** Brackets a change to the delegate: open between begin() and finish(). */
public final class DelegateTransaction {
    public boolean open;

    public final void begin() {
        this.open = true;
    }

    public final void finish() {
        this.open = false;
    }
}
