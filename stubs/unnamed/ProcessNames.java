// Stand-in for the ad SDK's process helper (the SDK is not served): the name of this process.
package unnamed;

import android.app.Application;
import android.content.Context;

public final class ProcessNames {
    private ProcessNames() {
    }

    public static String currentProcessName(Context context) {
        return Application.getProcessName();
    }
}
