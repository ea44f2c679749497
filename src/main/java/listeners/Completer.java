/*
 * Marker interface with no methods, implemented by ResultCallback.
 */
package listeners;

public interface Completer {
}
