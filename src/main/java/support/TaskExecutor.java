/*
 * Executor that posts each command to a Handler, so commands run in order on that handler's looper
 * thread.
 */
package support;

import android.os.Handler;

import java.util.concurrent.Executor;

public class TaskExecutor implements Executor {
    public final Handler handler;

    public TaskExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        this.handler.post(command);
    }
}
