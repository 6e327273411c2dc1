// Stand-in for the ad SDK's placement config (the SDK is not served): the placement's product id.
package unnamed

class AdProductConfig(val productId: String?)
