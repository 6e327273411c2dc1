// Stand-in for the ad SDK's data collection policy (the SDK is not served): it collects neither the
// SIM state nor the package list.
package unnamed

object CollectionPolicy {
    fun skipSimCardState(): Boolean = true

    fun skipPackageList(): Boolean = true
}
