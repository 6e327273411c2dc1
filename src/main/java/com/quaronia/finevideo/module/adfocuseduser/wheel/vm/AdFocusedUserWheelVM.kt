/*
 * Holds the wheel screen's state and network calls. It loads the activity config from a
 * repository, publishes it through UnPeekLiveData exposed read-only, and keeps the config's
 * winConfigResponse as the next reward. requestReward turns a callback-based HTTP request into a
 * suspend call: on success it tracks the reward, reloads configs and then returns the reward, and
 * on error it returns null. Event reporting reads the stored nextRewardConfig name and
 * eventSource, so the name is only present once fetchConfigs has run.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserActivityWheelConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelNextRewardConfig
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserRepository
import unnamed.EffectTrackManager
import unnamed.HttpCallback
import unnamed.StringDecoder

class AdFocusedUserWheelVM : ViewModel() {
    /**
     * Sent as the first argument of every wheel event in reportEvent.
     */
    val trackingKey = StringDecoder.decode("", "")
    /**
     * Writable only inside this class, while observers get the protected read-only type below.
     */
    private val mutableConfigLiveData = UnPeekLiveData<AdFocusedUserActivityWheelConfig>()
    val configLiveData: ProtectedUnPeekLiveData<AdFocusedUserActivityWheelConfig>
        get() = mutableConfigLiveData
    /**
     * Both stay null until fetchConfigs completes.
     */
    var activityConfig: AdFocusedUserActivityWheelConfig? = null
    var nextRewardConfig: AdFocusedUserWheelNextRewardConfig? = null

    var pageSource: String = ""
    /**
     * Sent as the source with each reported event.
     */
    var eventSource: String = ""
    var doubleReward = false

    /**
     * True only for a positive count, so 1 gives true while 0 or a negative value gives false.
     */
    fun hasDrawsLeft(config: AdFocusedUserActivityWheelConfig): Boolean {
        return with(config) { remainDraw > 0 }
    }

    suspend fun fetchConfigs() {
        activityConfig = AdFocusedUserRepository.fetchWheelConfig()
        nextRewardConfig = activityConfig?.winConfigResponse
        // postValue allows this to run off the main thread, and observers receive the value later
        // on the main thread.
        mutableConfigLiveData.postValue(activityConfig)
    }

    /**
     * Suspends until either the success callback or ErrorResumeConsumer resumes it. isDouble
     * selects which decoded request path is used.
     */
    suspend fun requestReward(isDouble: Boolean): AdFocusedUserWheelReward? {
        return suspendCoroutine { continuation ->
            val activityUuid: String = StringDecoder.decode(
                if (isDouble) "" else "",
                if (isDouble) "" else ""
            )
            RetrofitHelper.request(
                activityUuid,
                BaseRequestData(),
                object : HttpCallback<HttpResult<AdFocusedUserWheelReward>>() {

                    override fun onSuccess(result: HttpResult<AdFocusedUserWheelReward>) {
                        val reward = result.data
                        // onSuccess is not a suspend function, so a coroutine is launched to call
                        // fetchConfigs. The tracked name is read before the reload, so it is the
                        // reward just won. Resuming last means activityConfig and nextRewardConfig
                        // are already refreshed when the caller continues.
                        viewModelScope.launch {
                            EffectTrackManager.trackRewardReceived(
                                nextRewardConfig?.name ?: ""
                            )
                            fetchConfigs()
                            continuation.resume(reward)
                        }
                    }
                },
                ErrorResumeConsumer(continuation)
            )
        }
    }

    /**
     * When no next reward is loaded, a decoded default name is sent in its place.
     */
    fun reportEvent(action: String) {
        EffectTrackManager.trackWheelEvent(
            trackingKey,
            action,
            eventSource,
            nextRewardConfig?.name ?: StringDecoder.decode("", "")
        )
    }

    /**
     * Adapts the continuation to an RxJava error Consumer. Any throwable, or a null one, resumes
     * the caller with null, and the error itself is discarded.
     */
    class ErrorResumeConsumer<T>(private val cont: Continuation<T?>) : Consumer<Throwable> {

        override fun accept(t: Throwable?) {
            resumeOnError(t)
        }

        private fun resumeOnError(e: Throwable?) {
            cont.resume(null)
        }
    }
}
