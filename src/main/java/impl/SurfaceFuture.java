package impl;

public final class SurfaceFuture {
    public static final SurfaceFuture NO_OP = new SurfaceFuture(null);

    public final ValueHolder future;

    public SurfaceFuture(Object value) {
        this.future = new ValueHolder(value);
    }
}
