package listeners;

/** Something that a result completes. */
public interface Completer {
}
