/*
 * On destroy, opens a transaction on the host's delegate, consumes the state saved under the
 * "androidx:appcompat" key from the host's state registry, then finishes the transaction.
 */
package app.camera.ui;

import activity.Cleanup;

public final class AppCompatCallback implements Cleanup {
    public final AppCompatDelegateHost delegate;

    public AppCompatCallback(AppCompatDelegateHost appCompatDelegate) {
        this.delegate = appCompatDelegate;
    }

    @Override
    public final void onDestroy() {
        AppCompatDelegateHost host = this.delegate;
        DelegateTransaction transaction = host.getDelegateTransaction();
        transaction.begin();
        host.stateRegistry.registry.consume("androidx:appcompat");
        transaction.finish();
    }
}
