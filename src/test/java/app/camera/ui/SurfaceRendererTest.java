/*
 * Tests how SurfaceRenderer handles input surface requests and output surfaces, along with
 * SurfaceFuture and DeferrableSurface. Renderer work runs on its GL handler's looper, which
 * Robolectric keeps paused, so the idle helper runs queued work before state is checked. The
 * register helper sends task 28 through the renderer's own executor, so registration goes through
 * the same queue as other renderer work.
 */
package app.camera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import concurrent.ResultCallback;
import core.SurfaceRequest;
import impl.*;
import processing.*;

@RunWith(RobolectricTestRunner.class)
public class SurfaceRendererTest {
    /**
     * Runs everything queued on the renderer's GL looper.
     */
    private static void idle(SurfaceRenderer renderer) {
        shadowOf(renderer.glHandler.getLooper()).idle();
    }

    private static void register(SurfaceRenderer renderer, OutputSurfaceImpl output) {
        renderer.executor.execute(new DispatchRunnable(renderer, 28, output));
        idle(renderer);
    }

    @Test
    public void requestGetsASurfaceUntilReleased() {
        SurfaceRenderer renderer = new SurfaceRenderer();
        SurfaceRequest request = new SurfaceRequest(new Size(1920, 1080));
        // Task 13 answers the request with a new input surface and the renderer's executor. The
        // count and surface are only set once the GL looper runs.
        new DispatchRunnable(renderer, 13, request).run();
        idle(renderer);
        assertEquals(1, renderer.inputSurfaceCount);
        assertTrue(request.surface.isValid());
        assertSame(renderer.executor, request.executor);

        // Task 6 on the request releases its surface, which brings the renderer's count back to
        // zero and invalidates the surface.
        new DispatchRunnable(request, 6, null).run();
        idle(renderer);
        assertEquals(0, renderer.inputSurfaceCount);
        assertFalse(request.surface.isValid());
    }

    @Test
    public void outputSurfaceIsKeptUntilClosed() {
        SurfaceRenderer renderer = new SurfaceRenderer();
        Surface surface = new Surface(new SurfaceTexture(0));
        OutputSurfaceImpl output = new OutputSurfaceImpl(surface);
        register(renderer, output);
        // A newly registered surface gets the NO_OUTPUT placeholder in the GL manager's map and is
        // linked to its output in the renderer's map.
        assertSame(GlManager.NO_OUTPUT, renderer.glManager.outputSurfaces.get(surface));
        assertSame(surface, renderer.outputSurfaceMap.get(output));
        // Closing the output removes it from both maps once the GL looper runs.
        output.close();
        idle(renderer);
        assertTrue(renderer.outputSurfaceMap.isEmpty());
        assertTrue(renderer.glManager.outputSurfaces.isEmpty());

        OutputSurfaceImpl closedEarly = new OutputSurfaceImpl(surface);
        closedEarly.close();
        // An output closed before task 28 runs is never added.
        register(renderer, closedEarly);
        assertTrue(renderer.outputSurfaceMap.isEmpty());

        // A surface that already holds a value in the GL manager keeps it when registered again
        // and is not reset to NO_OUTPUT.
        renderer.glManager.outputSurfaces.put(surface, "drawn");
        register(renderer, new OutputSurfaceImpl(surface));
        assertEquals("drawn", renderer.glManager.outputSurfaces.get(surface));
    }

    @Test
    public void surfaceFutureHandsOnItsValue() {
        ResultCallback callback = new ResultCallback();
        // Task 23 passes the value held by the SurfaceFuture to the callback.
        new DispatchRunnable(new SurfaceFuture("value"), 23, callback).run();
        assertEquals("value", callback.future.getNow(null));
    }

    @Test
    public void terminationIsCountedOrReported() {
        DeferrableSurface surface = new DeferrableSurface();
        // surfaceCount is shared and static, so the test compares against the value read just
        // before close() and not against a fixed number.
        int live = DeferrableSurface.surfaceCount.get();
        surface.close();
        assertEquals(live - 1, DeferrableSurface.surfaceCount.get());

        DeferrableSurface failed = new DeferrableSurface();
        // A failed termination future is logged with a stack trace under the DeferrableSurface
        // tag.
        failed.terminationFuture.completeExceptionally(new RuntimeException("lost"));
        assertTrue(ShadowLog.getLogsForTag("DeferrableSurface").stream().anyMatch(log -> log.msg.contains("Stack Trace:")));
        // On a surface whose termination failed, task 24 rejects the string argument with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new DispatchRunnable(failed, 24, "trace").run());
    }
}
