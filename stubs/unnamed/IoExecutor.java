// Stand-in for the ad SDK's IO thread (the SDK is not served): one background thread, in order.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class IoExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private IoExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
