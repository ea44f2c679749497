/*
 * Callback for a successful result; ResultCallback completes its future with the value.
 */
package impl;

public interface FutureCallback {
    void onSuccess(Object value);
}
