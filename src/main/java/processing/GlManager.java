/*
 * Sets up GL state. initialize runs once on the thread that will own GL, records that thread and
 * generates one texture name; callers can later check that initialization happened and that they
 * are on that thread.
 */
package processing;

import android.opengl.GLES20;

import java.util.HashMap;
import java.util.Map;

public final class GlManager {
    /** Stands for an output until the surface has one. */
    public static final Object NO_OUTPUT = new Object();

    public final Map<Object, Object> outputSurfaces = new HashMap<>();
    public Thread glThread;
    public int textureName;

    public final void initialize() {
        // A second initialize throws, because glThread is already set.
        checkInitialized(false);
        this.glThread = Thread.currentThread();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        this.textureName = textures[0];
    }

    public final void checkInitialized(boolean expected) {
        // Compares whether glThread is set with the expected state, e.g. expected true while
        // glThread is null throws "not initialized".
        if ((this.glThread != null) != expected) {
            throw new IllegalStateException(expected ? "GlManager is not initialized" : "GlManager is already initialized");
        }
    }

    public final void checkThread() {
        if (Thread.currentThread() != this.glThread) {
            throw new IllegalStateException("Not on the GL thread");
        }
    }
}
