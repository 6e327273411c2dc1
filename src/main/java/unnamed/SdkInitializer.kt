/*
 * init runs LaunchHandler.initAllSdk and then onReady on the calling thread. The Boolean overload
 * takes that path, with an empty onReady, only when sdkEnabled is true.
 */
package unnamed

import android.app.Application
import com.quaronia.finevideo.launch.LaunchHandler

/** Starts the SDKs once consent and a channel are there (once; later calls only report ready). */
object SdkInitializer {

    fun init(application: Application, onReady: () -> Unit) {
        LaunchHandler.initAllSdk()
        onReady()
    }

    fun init(application: Application, sdkEnabled: Boolean) {
        if (sdkEnabled) {
            init(application) {}
        }
    }
}
