/*
 * A plain, ordered, mutable list of Completer entries with no other behaviour.
 */
package app.camera.ui;

import java.util.ArrayList;
import java.util.List;

import listeners.Completer;

public final class CallbackRegistry {
    public final List<Completer> list = new ArrayList<>();
}
