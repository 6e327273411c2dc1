/*
 * Interface for a source of a nullable ProviderEntry; NullResultProvider is a shared instance
 * whose getResult always returns null, usable where a provider is required but none exists.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResultProvider {
    @Nullable
    ProviderEntry getResult();

    final class NullResultProvider implements ResultProvider {
        @Override
        @Nullable
        public ProviderEntry getResult() {
            return null;
        }

        @NotNull
        public static final NullResultProvider INSTANCE = new NullResultProvider();
    }
}
