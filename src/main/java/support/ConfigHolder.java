/*
 * A TaskExecutor over the GL handler that adds nothing of its own.
 */
package support;

import android.os.Handler;

public final class ConfigHolder extends TaskExecutor {
    public ConfigHolder(Handler glHandler) {
        super(glHandler);
    }
}
