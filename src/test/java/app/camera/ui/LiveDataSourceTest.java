/*
 * Tests task 25 of LiveDataSource, which reports the current value to a callback, and task 26,
 * which removes an observer. They also check how postValue reaches observers. postValue delivers
 * on the main thread, so each test idles the main looper before reading results.
 */
package app.camera.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import concurrent.ResultCallback;
import impl.ValueObserver;
import observables.LiveDataSource;

@RunWith(RobolectricTestRunner.class)
public class LiveDataSourceTest {
    @Test
    public void currentValueReachesCallbackOnceSet() {
        LiveDataSource source = new LiveDataSource();
        ResultCallback early = new ResultCallback();
        new DispatchRunnable(source, 25, early).run();
        // With no value set yet, task 25 fails the callback's future rather than leaving it
        // pending.
        assertTrue(early.future.isCompletedExceptionally());
        source.postValue("value");
        // Until the main looper runs the posted value, task 25 would still see no value.
        shadowOf(getMainLooper()).idle();
        ResultCallback callback = new ResultCallback();
        new DispatchRunnable(source, 25, callback).run();
        assertEquals("value", callback.future.getNow(null));
    }

    @Test
    public void postedValueReachesActiveObserversUntilRemoved() {
        LiveDataSource source = new LiveDataSource();
        // Observers deliver through this inline executor, so values are readable straight after
        // idling.
        Executor direct = Runnable::run;
        ResultCallback active = new ResultCallback();
        ResultCallback inactive = new ResultCallback();
        ValueObserver observer = source.addObserver(direct, active);
        ValueObserver stopped = source.addObserver(direct, inactive);
        // Clearing the active flag leaves this observer registered but stops it receiving values.
        stopped.active.set(false);
        source.postValue(7);
        shadowOf(getMainLooper()).idle();
        assertEquals(7, active.future.getNow(null));
        assertFalse(inactive.future.isDone());
        new DispatchRunnable(source, 26, observer).run();
        new DispatchRunnable(source, 26, stopped).run();
        // Task 26 removes each observer from the underlying LiveData whether it is active or not,
        // leaving none.
        assertFalse(source.liveData.hasObservers());
    }
}
