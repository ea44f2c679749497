/*
 * Callback for a newly published value, implemented by ResultCallback.
 */
package impl;

public interface DataObserver {
    void onNewData(Object value);
}
