/*
 * Adapter that feeds the results of several callback interfaces into one CompletableFuture. The
 * first value or failure wins; after that, set and setException have no effect because the future
 * is already complete.
 */
package concurrent;

import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.CompletableFuture;

import camera2.CaptureCallbackListener;
import impl.DataObserver;
import impl.FutureCallback;
import impl.StateCallback;
import listeners.Completer;

public final class ResultCallback implements Completer, CaptureCallbackListener, StateCallback, FutureCallback, DataObserver {
    public final CompletableFuture<Object> future = new CompletableFuture<>();

    public final void set(Object value) {
        this.future.complete(value);
    }

    public final void setException(Throwable throwable) {
        // When a failure arrives first, future.get throws an ExecutionException that wraps it.
        this.future.completeExceptionally(throwable);
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult result) {
        set(result);
        // Always finished after one result, since the future can hold only one value.
        return true;
    }

    @Override
    public final void onStateChanged(Object source) {
        set(source);
    }

    @Override
    public final void onSuccess(Object value) {
        set(value);
    }

    @Override
    public final void onNewData(Object value) {
        set(value);
    }
}
