package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Live data: its current value and its observers. */
public final class c0_2 {
    public Object value;
    public final List<Object> observers = new ArrayList<>();

    /** The current value, null before any. */
    public final Object d() {
        return this.value;
    }

    public final void i(Object observer) {
        this.observers.remove(observer);
    }
}
