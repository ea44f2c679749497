package support;

import android.os.Handler;

/** The GL thread's executor. */
public final class ConfigHolder extends TaskExecutor {
    public ConfigHolder(Handler glHandler) {
        super(glHandler);
    }
}
