package app.camera.ui;

import activity.Cleanup;

public final class AppCompatCallback implements Cleanup {
    public final AppCompatDelegateHost delegate;

    public AppCompatCallback(AppCompatDelegateHost appCompatDelegate) {
        this.delegate = appCompatDelegate;
    }

    @Override
    public final void onDestroy() {
        AppCompatDelegateHost this_ = delegate;
        DelegateTransaction delegate = this_.getDelegateTransaction();
        // The saved appcompat state is consumed between begin and finish, inside one transaction.
        delegate.begin();
        this_.stateRegistry.registry.consume("androidx:appcompat");
        delegate.finish();
    }
}
