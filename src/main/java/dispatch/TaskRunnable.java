/*
 * Runnable that, when id is 1, removes one output from the renderer's tracking; any other id does
 * nothing.
 */
package dispatch;

import processing.SurfaceRenderer;

public final class TaskRunnable implements Runnable {
    public final SurfaceRenderer renderer;
    public final int id;
    public final Object argument;

    public TaskRunnable(SurfaceRenderer renderer, int id, Object argument) {
        this.renderer = renderer;
        this.id = id;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 1: {
                // The output was closed: the renderer forgets it and its surface.
                Object surface = this.renderer.outputSurfaceMap.remove(this.argument);
                // The value just taken out of the first map is the key in the GL manager's map; an
                // unknown output yields null, which removes nothing unless null is a key.
                this.renderer.glManager.outputSurfaces.remove(surface);
                return;
            }
        }
    }
}
