package core;

public final class EventType {
}
