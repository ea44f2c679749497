package core;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class FutureTasks {
    /** Returns a future that has already run callable. */
    public static Future ofCallable(Callable callable) {
        FutureTask task = new FutureTask(callable);
        task.run();
        return task;
    }
}
