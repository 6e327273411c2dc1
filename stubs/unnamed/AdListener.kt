// Stand-in for the ad SDK's listener (the SDK is not served): every callback has a no-op default.
// AdManager reports each event under all the names that the callers override.
package unnamed

interface AdListener {
    fun onAdLoaded() {}
    fun onAdFailed(msg: String?) {}
    fun onAdError(error: AdError2?) {}
    fun onAdShowFailed() {}
    fun onAdShowFailed(error: AdError2?) {}
    fun onAdShowed() {}
    fun onAdShow() {}
    fun onAdShown() {}
    fun onAdClick() {}
    fun onAdClicked() {}
    fun onAdClosed() {}
    fun onAdSkipped() {}
    fun onSkippedVideo() {}
    fun onVideoComplete() {}
    fun onVideoCompleted() {}
    fun onVideoFinished() {}
    fun onVideoEnded() {}
    fun onAdReward() {}
    fun onRewarded() {}
    fun onRewardArrived() {}
    fun onRewardEarned() {}
    fun onRewardVerified() {}
    fun onAdReady() {}
    fun onTipShown() {}
    fun onAdStopped() {}
    fun onAdAborted() {}
    fun onAdNotShown() {}
}
