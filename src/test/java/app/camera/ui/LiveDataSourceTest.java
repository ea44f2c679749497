package app.camera.ui;

import static org.junit.Assert.*;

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
        assertTrue(early.future.isCompletedExceptionally());
        source.postValue("value");
        ResultCallback callback = new ResultCallback();
        new DispatchRunnable(source, 25, callback).run();
        assertEquals("value", callback.future.getNow(null));
    }

    @Test
    public void postedValueReachesActiveObserversUntilRemoved() {
        LiveDataSource source = new LiveDataSource();
        Executor direct = Runnable::run;
        ResultCallback active = new ResultCallback();
        ResultCallback inactive = new ResultCallback();
        ValueObserver observer = source.addObserver(direct, active);
        source.addObserver(direct, inactive).active.set(false);
        source.postValue(7);
        assertEquals(7, active.future.getNow(null));
        assertFalse(inactive.future.isDone());
        new DispatchRunnable(source, 26, observer).run();
        assertFalse(source.liveData.observers.contains(observer));
    }
}
