/*
 * Queues commands and runs them one at a time, in order, on the wrapped executor. execute wraps
 * each command as a DispatchRunnable with id 0, whose run calls runNext afterwards. active stays
 * non-null while a task is queued for or running on the executor, so only a submission to an idle
 * executor starts runNext directly.
 */
package app.camera.ui;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import support.TaskExecutor;

/** Runs submitted tasks one after another, in submission order, on the wrapped executor. */
public final class SerialExecutor implements Executor {
    public final Executor executor;
    public final Object lock = new Object();
    public final ArrayDeque tasks = new ArrayDeque();

    public Runnable active;

    public SerialExecutor(TaskExecutor taskExecutor) {
        this.executor = taskExecutor;
    }

    public final void runNext() {
        synchronized (this.lock) {
            // An empty queue leaves active null, which marks the executor idle for the next
            // execute.
            Runnable next = (Runnable) this.tasks.poll();
            this.active = next;
            if (next != null) {
                this.executor.execute(next);
            }
        }
    }

    @Override
    public final void execute(Runnable command) {
        synchronized (this.lock) {
            this.tasks.add(new DispatchRunnable(this, 0, command));
            if (this.active == null) {
                runNext();
            }
        }
    }
}
