/*
 * Holds two shared Executor instances, built once when the class loads, for callers to reuse.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executor;

public final class ThreadPools {

    @RecentlyNonNull
    public static final Executor DEFAULT_EXECUTOR = new DefaultExecutor();

    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
}
