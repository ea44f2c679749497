package core;

public final class Events {
    public static final EventType DEFAULT = new EventType();
}
