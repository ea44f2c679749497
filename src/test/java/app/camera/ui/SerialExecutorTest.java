/*
 * Checks that SerialExecutor, fed through a TaskExecutor on a main-looper Handler, runs tasks in
 * submission order and carries on after one task throws.
 */
package app.camera.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TaskExecutor;

@RunWith(RobolectricTestRunner.class)
public class SerialExecutorTest {
    @Test
    public void runsTasksInOrderPastAFailure() {
        SerialExecutor executor = new SerialExecutor(new TaskExecutor(new Handler(Looper.getMainLooper())));
        List<Integer> ran = new ArrayList<>();
        executor.execute(() -> ran.add(1));
        executor.execute(() -> {
            throw new IllegalStateException("task failed");
        });
        executor.execute(() -> ran.add(3));
        // The failing task's exception surfaces from this first idle call. The second idle runs
        // what is still queued, so task 3 runs after task 1.
        assertThrows(IllegalStateException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 3), ran);
    }
}
