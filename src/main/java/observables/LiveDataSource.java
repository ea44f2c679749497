/*
 * Publishes values through MutableLiveData, wrapping each in a ValueHolder, and adds observers
 * that stay subscribed whatever the lifecycle.
 */
package observables;

import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.Executor;

import impl.DataObserver;
import impl.ValueHolder;
import impl.ValueObserver;

public final class LiveDataSource {
    public final MutableLiveData<ValueHolder> liveData = new MutableLiveData<>();

    public final void postValue(Object value) {
        // Callable from any thread; values posted before delivery are coalesced, so observers see
        // only the latest one.
        this.liveData.postValue(new ValueHolder(value));
    }

    public final ValueObserver addObserver(Executor executor, DataObserver delegate) {
        ValueObserver observer = new ValueObserver(executor, delegate);
        this.liveData.observeForever(observer);
        return observer;
    }
}
