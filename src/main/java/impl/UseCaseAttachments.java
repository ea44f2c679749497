/*
 * Map from use-case key to its state; isAttached returns false for unknown keys.
 */
package impl;

import java.util.HashMap;
import java.util.Map;

public final class UseCaseAttachments {
    public final Map<String, UseCaseState> entries = new HashMap<>();

    public final boolean isAttached(String key) {
        UseCaseState state = this.entries.get(key);
        return state != null && state.attached;
    }
}
