/*
 * Records which push channel the app registered with. Each subclass fixes a channel name, and
 * register copies it into registeredChannel and logs it with the app's package name.
 * registeredChannel is one value shared by all subclasses, so the last register call wins.
 */
package unnamed

import android.app.Application
import android.util.Log

/**
 * The app's push registration for one vendor channel. Vendor push services are outside services
 * that can't be had here: registering only records which channel the app chose.
 */
abstract class BasePushService(private val channel: String) {

    fun register(application: Application) {
        registeredChannel = channel
        Log.i("PushService", "push registered with the $channel channel for ${application.packageName}")
    }

    companion object {
        /** The channel of the last registration, null before any. */
        var registeredChannel: String? = null
            private set
    }
}

class RomOnePushService : BasePushService("romOne")

class RomSixPushService : BasePushService("romSix")

class RomSevenPushService : BasePushService("romSeven")

class HeytapPushService : BasePushService("heytap")

class DefaultPushService : BasePushService("default")
