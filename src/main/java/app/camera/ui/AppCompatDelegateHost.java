/*
 * Base activity that keeps the restored Bundle in a saved-state registry and runs registered
 * destroy hooks. The constructor registers an AppCompatCallback for this activity as the first
 * hook, and onDestroy runs every hook in list order before the framework's own teardown.
 */
package app.camera.ui;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import activity.Cleanup;

public class AppCompatDelegateHost extends Activity {
    public final SavedStateController stateRegistry = new SavedStateController();
    public final DelegateTransaction delegateTransaction = new DelegateTransaction();
    public final List<Cleanup> cleanups = new ArrayList<>();

    public AppCompatDelegateHost() {
        this.cleanups.add(new AppCompatCallback(this));
    }

    public final DelegateTransaction getDelegateTransaction() {
        return this.delegateTransaction;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, restoredState is null, so consume returns null for every key.
        this.stateRegistry.registry.restoredState = savedInstanceState;
    }

    @Override
    protected void onDestroy() {
        // If a hook throws, later hooks and super.onDestroy are skipped.
        for (Cleanup cleanup : this.cleanups) {
            cleanup.onDestroy();
        }
        super.onDestroy();
    }
}
