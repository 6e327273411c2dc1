// Other names of the ad SDK stand-in's types (one role, several names).
package unnamed

typealias AdError = AdError2
typealias AdErrorInfo = AdError2
typealias AdRequest = AdProductConfig
typealias AdConfig = AdProductConfig
typealias AdViewConfig = AdContainerHolder
typealias NativeAdView = AdView
typealias ListAdView = AdView
typealias FlowAdTemplate = AdView
typealias AdLoadListener = AdListener
