/*
 * Wraps a value in a ValueHolder at construction; the holder never changes.
 */
package impl;

public final class SurfaceFuture {
    public final ValueHolder future;

    public SurfaceFuture(Object value) {
        this.future = new ValueHolder(value);
    }
}
