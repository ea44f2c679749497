package observables;

import androidx.lifecycle.c0_2;

import java.util.concurrent.Executor;

import impl.DataObserver;
import impl.ValueHolder;
import impl.ValueObserver;

public final class LiveDataSource {
    public final c0_2 liveData = new c0_2();

    public final void postValue(Object value) {
        ValueHolder valueHolder = new ValueHolder(value);
        this.liveData.value = valueHolder;
        for (Object observer : this.liveData.observers) {
            ((ValueObserver) observer).onChanged(valueHolder);
        }
    }

    public final ValueObserver addObserver(Executor executor, DataObserver delegate) {
        ValueObserver observer = new ValueObserver(executor, delegate);
        this.liveData.observers.add(observer);
        return observer;
    }
}
