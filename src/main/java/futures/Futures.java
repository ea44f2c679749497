package futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import concurrent.ResultCallback;

public final class Futures {
    /** Hands the future's value, or the cause of its failure, to callback. */
    public static void addCallback(Future future, ResultCallback callback) {
        try {
            callback.set(future.get());
        } catch (ExecutionException e) {
            callback.setException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            callback.setException(e);
        }
    }
}
