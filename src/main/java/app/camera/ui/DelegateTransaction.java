/*
 * begin sets and finish clears a single flag; repeated begins are not counted.
 */
package app.camera.ui;

public final class DelegateTransaction {
    public boolean open;

    public final void begin() {
        this.open = true;
    }

    public final void finish() {
        this.open = false;
    }
}
