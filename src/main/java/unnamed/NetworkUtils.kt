/*
 * Answers questions about the device's network state, mostly by reading the active network from
 * ConnectivityManager. One method instead opens an HTTP connection, and another scans the network
 * interfaces for an address. Every member sits in a companion object, so callers use the class
 * itself, and several are marked JvmStatic for Java callers. Each check asks the system service
 * again, so no result is cached between calls.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.URL

import kotlin.jvm.JvmStatic

class NetworkUtils {

    companion object NetworkChecker {
        private var mobileType = 2

        private var wifiType = 1
        private var ethernetType = 3

        private var wimaxType = 4

        /**
         * Connect timeout for the reachability check; a connect taking longer than 3000 ms throws
         * an IOException, which makes the check false.
         */
        private const val TIMEOUT_MS = 3000

        /**
         * Returns the companion itself, giving Java callers one static handle to the members that
         * are not JvmStatic.
         */
        @JvmStatic
        val checker: NetworkChecker
            get() = this

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean = isConnected(context)

        /**
         * Returns true only if building the URL and connecting both finish without an IOException,
         * which includes a malformed URL.
         */
        @JvmStatic
        fun isInternetReachable(): Boolean {
            var urlConnection: HttpURLConnection? = null
            try {
                val url = URL(StringDecoder.decode("", ""))
                urlConnection = url.openConnection() as HttpURLConnection
                urlConnection.connectTimeout = TIMEOUT_MS
                urlConnection.connect()
            } catch (exception: IOException) {
                return false
            } finally {
                // Runs on both paths, so the connection is always released; the null check covers
                // a failure before the connection object exists.
                urlConnection?.disconnect()
            }
            return true
        }

        @JvmStatic
        fun getLocalIpAddress(): String {
            var ipaddress = ""
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en.hasMoreElements()) {
                    val networkInterface = en.nextElement() as NetworkInterface
                    val enumIpAddress = networkInterface.inetAddresses
                    while (enumIpAddress.hasMoreElements()) {
                        val inetAddress = enumIpAddress.nextElement() as InetAddress

                        if (!inetAddress.isLoopbackAddress) {
                            ipaddress = inetAddress.hostAddress.toString()
                        }
                    }
                }
            } catch (e: SocketException) {
                // Any address found before the exception is still returned.
                e.printStackTrace()
            }
            return ipaddress
        }

        /**
         * A missing active network yields false, not an exception.
         */
        fun isConnected(context: Context): Boolean {
            val cm = context.applicationContext.getSystemService(ConnectivityManager::class.java)
            val activeNetwork = cm.activeNetworkInfo
            return activeNetwork?.isConnected ?: false
        }

        /**
         * Judges by the active network's type alone, not by its connected state.
         */
        @JvmStatic
        fun isWifiConnected(context: Context): Boolean {
            val cm =
                context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return info != null && info.type == ConnectivityManager.TYPE_WIFI
        }

        /**
         * True when the active network is CONNECTED, otherwise true only when the telephony
         * network type is UMTS.
         */
        @JvmStatic
        fun isOnline(context: Context): Boolean {
            var isNetworkAvailable = false
            val cm =
                context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            val telephonyManager =
                context.getSystemService(TelephonyManager::class.java) as TelephonyManager
            if (cm.activeNetworkInfo != null && cm.activeNetworkInfo!!.state == NetworkInfo.State.CONNECTED) {
                isNetworkAvailable = true
            } else if (telephonyManager.networkType == TelephonyManager.NETWORK_TYPE_UMTS) {
                isNetworkAvailable = true
            }
            return isNetworkAvailable
        }

        /**
         * Tests isAvailable, which can hold while the network is not yet connected.
         */
        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.applicationContext.getSystemService(ConnectivityManager::class.java)
            val networkInfo = cm.activeNetworkInfo
            return networkInfo != null && networkInfo.isAvailable
        }

        @JvmStatic
        fun isMobileConnected(context: Context): Boolean {
            val cm =
                context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return info != null && info.type == ConnectivityManager.TYPE_MOBILE
        }

        /**
         * The network type is not checked, so any active network whose subtype is not GPRS, EDGE
         * or CDMA counts as fast.
         */
        @JvmStatic
        fun isFastMobile(context: Context): Boolean {
            val cm =
                context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
            val info = cm.activeNetworkInfo
            return info != null && !(info.subtype == TelephonyManager.NETWORK_TYPE_GPRS
                    || info.subtype == TelephonyManager.NETWORK_TYPE_EDGE || info.subtype == TelephonyManager.NETWORK_TYPE_CDMA)
        }

        /**
         * These accessors read and replace the type numbers; the companion is a single object, so
         * any change is seen by every caller.
         */
        fun getMobileType(): Int {
            return mobileType
        }

        fun getEthernetType(): Int {
            return ethernetType
        }

        fun setMobileType(mobileType: Int) {
            this.mobileType = mobileType
        }

        fun getWifiType(): Int {
            return wifiType
        }

        fun setWifiType(wifiType: Int) {
            this.wifiType = wifiType
        }

        fun setEthernetType(ethernetType: Int) {
            this.ethernetType = ethernetType
        }

        fun getWimaxType(): Int {
            return wimaxType
        }

        fun setWimaxType(wimaxType: Int) {
            this.wimaxType = wimaxType
        }

        /**
         * A null context, no active network or a non-mobile active network all give false.
         */
        fun isMobileAvailable(context: Context?): Boolean {
            if (context != null) {
                val connectivityManager =
                    context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetworkInfo
                if (activeNetwork != null) {
                    if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                        return activeNetwork.isAvailable
                    }
                }
            }
            return false
        }
    }
}

/**
 * Both names refer to the same class and companion.
 */
typealias NetStateUtil = NetworkUtils
