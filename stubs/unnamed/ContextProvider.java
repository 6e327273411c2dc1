// Stand-in for the ad SDK's context service (the SDK is not served).
package unnamed;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
