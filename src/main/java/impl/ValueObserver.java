/*
 * LiveData observer that hands every changed holder to its executor instead of handling it on the
 * delivering thread; its active flag starts true.
 */
package impl;

import androidx.lifecycle.Observer;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import app.camera.ui.DispatchRunnable;

public final class ValueObserver implements Observer<ValueHolder> {
    public final Executor executor;
    public final DataObserver delegate;
    public final AtomicBoolean active = new AtomicBoolean(true);

    public ValueObserver(Executor executor, DataObserver delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    @Override
    public final void onChanged(ValueHolder valueHolder) {
        // Each change becomes a separate task, so handling order follows the executor.
        this.executor.execute(new DispatchRunnable(this, 27, valueHolder));
    }
}
