/*
 * Drives one photo-sing generation job from a screen. parseIntent reads a JSON FaceMakingInfo,
 * then starts a playback-credential request and submits a remote face-driven video job, sending
 * the first face image as Base64. The job is polled with shrinking delays until it succeeds, fails
 * or runs out of time. On success the result video is downloaded to the cache and its local path
 * is published; every failure ends in postFailure, which tracks an event and posts a message.
 * jobId, pollDelay, consumingTime, retryCount and hasFinished are mutable state shared by these
 * coroutines, and one specific request error code resubmits the whole job.
 */
package com.quaronia.finevideo.module.photosing.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.business.net.bean.videofacedriven.TCSubmitVideoFaceDrivenJobResponse
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.HttpException
import unnamed.CacheFile
import unnamed.EffectTrackManager
import unnamed.HttpCallback
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isEmptyString
import unnamed.isNonEmptyString
import unnamed.saveUploadVideo
import java.io.File
import kotlin.math.ceil
import kotlin.math.max

class PhotoSingMakingVM : ViewModel() {

    /**
     * Filled by the play-auth request, and only when the returned playAuth is non-empty.
     */
    private val playResponseLiveData: MutableLiveData<PlayResponse> = MutableLiveData()
    private val localPathLiveData: MutableLiveData<String> = MutableLiveData()
    private val errorLiveData: UnPeekLiveData<String> = UnPeekLiveData("") // 错误提示
    /**
     * Carries the absolute path of the downloaded video, posted from convertVideoOf after a
     * successful download.
     */
    private val _videoPathLiveData: UnPeekLiveData<String> = UnPeekLiveData("")
    private val _statusLiveData: UnPeekLiveData<String> = UnPeekLiveData("")

    val playResponse: LiveData<PlayResponse>
        get() = playResponseLiveData

    val localPath: LiveData<String>
        get() = localPathLiveData

    val errorMessage: ProtectedUnPeekLiveData<String>
        get() = errorLiveData

    val videoPathLiveData: ProtectedUnPeekLiveData<String>
        get() = _videoPathLiveData

    val statusLiveData: ProtectedUnPeekLiveData<String>
        get() = _statusLiveData

    /**
     * Tip texts shown while the job runs; tipIndex selects one of these three entries and is
     * changed only through updateTipIndex.
     */
    val textArray: Array<String> = arrayOf(
        StringDecoder.decode("", ""),
        StringDecoder.decode("", ""),
        StringDecoder.decode("", "")
    )

    var serverEnvFlag: Int = 0

    //重试请求次数
    var retryCount: Int = 0
    /**
     * The starting value is replaced in init: 2 retries for non-VIP users, 3 for VIP users.
     */
    private var retryMaxCount: Int = 2

    var resumeRetry: Boolean = false

    // 任务是否已成功结束
    var hasFinished: Boolean = false

    /**
     * Wait before the next status query, in milliseconds. It is set from the server's estimate on
     * submit and halved, down to a floor of 1000, on each in-progress poll.
     */
    var pollDelay: Long = 0L

    /**
     * 人脸融合累计耗时
     */
    var consumingTime: Long = 0L

    var inDraftBox: Boolean = false

    // 是否是转换流程
    private var isConvertVideo: Boolean = false
    // 人脸融合信息
    var faceInfo: FaceMakingInfo? = null
    /**
     * Raw JSON from the intent that faceInfo is parsed from.
     */
    private var faceInfoString: String = ""

    /**
     * Empty until a submit succeeds; each retry overwrites it with the new job's id, and
     * cancelFaceFusionJob does nothing while it is empty.
     */
    var jobId: String = ""

    // 当前展示的制作提示（textArray 的下标）
    private var tipIndex = 0

    fun currentTipIndex(): Int = tipIndex

    fun updateTipIndex(index: Int) {
        tipIndex = index
    }

    init {
        // VIP status is read once at construction, so a later change does not alter the retry
        // limit.
        retryMaxCount = if (!UserVipManager.isVip) 2 else 3
    }

    /**
     * Must be called with the launching intent, because it is what starts the work. Both flags are
     * read before the JSON, so they are set even if parsing throws. If the JSON extra is missing,
     * the empty fallback makes Gson return null and neither request starts; malformed JSON lands
     * in the catch and posts an error message.
     */
    fun parseIntent(intent:Intent){
            isConvertVideo = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            resumeRetry = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
            // 采用json串的方式传递model
            try {
                faceInfoString = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
                inDraftBox = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
                faceInfo = Gson().fromJson(faceInfoString, FaceMakingInfo::class.java)
                // The play-auth request and the job submission run concurrently, and neither waits
                // for the other.
                faceInfo?.let {
                    getAliyunPlayAuth()
                    startSubmitJob()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.postValue(StringDecoder.decode("", ""))
            }
    }

    /**
     * 提交远程人脸融合请求
     */
    private fun submitFaceDrivenJob() = scopeLife {
        // This is the entry point for both the first submit and every retry; it returns without
        // posting any error if faceInfo is null.
        val mFaceInfo = faceInfo ?: return@scopeLife
        trackEvent(StringDecoder.decode("", ""))
        val drivenResponse: TCSubmitVideoFaceDrivenJobResponse

        Logger.logDebug(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + mFaceInfo.modelId + StringDecoder.decode("", "") + mFaceInfo.projectId
        )
        // An empty string is sent when no readable face image exists; the request still goes out,
        // and any rejection comes back as a request error.
        val encodeFaceData = encodeFirstFaceImage()
        drivenResponse = TCNetHelper.submitVideoJob(
            encodeFaceData,
            mFaceInfo.modelId,
            mFaceInfo.projectId,
        )

        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + drivenResponse)
        // A request-level error goes to handleRequestError, which may retry; thrown exceptions
        // reach the catch below instead and are never retried.
        if (drivenResponse.response.error != null) {
            val error = drivenResponse.response.error!!
            Logger.logError(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + error.code + StringDecoder.decode("", "") + error.message
            )
            handleRequestError(drivenResponse.response.error!!)
        } else {
            // A missing jobId becomes empty, and polling then queries with that empty id.
            jobId = drivenResponse.response.jobId ?: ""
            Logger.logInfo(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + drivenResponse.response.estimatedProcessTime + ""
            )
            // The first wait is two thirds of the server estimate in seconds, rounded up and
            // converted to milliseconds. An estimate of 10 (also used when none is given) gives
            // ceil(6.67) = 7, so 7000 ms.
            pollDelay =
                Math.ceil((drivenResponse.response.estimatedProcessTime ?: 10) * 2.0 / 3).toInt() * 1000L
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + pollDelay + StringDecoder.decode("", "") + consumingTime + StringDecoder.decode("", "")
            )
            delay(pollDelay)
            // Counted toward MAX_POLL_MS. Nothing in this class resets consumingTime, so time
            // spent on earlier retried jobs still counts.
            consumingTime += pollDelay
            queryFaceFusionJob()
        }
    }.catch {
        Logger.logError(StringDecoder.decode("", ""), it.toString())
        handleNetworkError(it)
    }


    /**
     * 查询人脸融合任务的状态。
     * 本函数通过调用TCNetHelper.queryVideoJob方法获取任务状态，处理不同的任务状态，并根据情况进行轮询或处理完成、失败等状态。
     * 如果任务成功完成，会下载视频并转换。
     */
    private fun queryFaceFusionJob() {
        // Each poll launches a new scope and calls itself after the delay, so only one query is
        // pending at a time instead of a loop running.
        scopeLife {
            // 记录开始查询任务状态的日志
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + jobId)
            // 调用TCNetHelper的方法查询视频任务状态
            val queryResponse = TCNetHelper.queryVideoJob(jobId)
            val queryVideoJobResp = queryResponse.response
            // 记录查询结果
            Logger.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", "") + queryVideoJobResp)

            if (queryVideoJobResp.error != null) {
                val error = queryVideoJobResp.error!!
                Logger.logError(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + error.code + StringDecoder.decode("", "") + error.message
                )
                handleRequestError(queryVideoJobResp.error!!)
                return@scopeLife
            }

            // The -1 default is only logged. The when below tests the raw value, so a null status
            // falls into the else branch and keeps polling.
            val status = queryVideoJobResp.jobStatusCode ?: -1
            // 记录任务状态
            Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + status)
            when (queryVideoJobResp.jobStatusCode) {
                // hasFinished is set even when the URL turns out to be missing, which stops
                // cancelFaceFusionJob from cancelling.
                7 -> {
                    // 人脸融合成功
                    hasFinished = true
                    // 记录任务成功的日志
                    Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    if (queryVideoJobResp.videoJobOutput?.videoUrl.isNonEmptyString()) {
                        // 尝试下载视频并转换
                        downloadVideoToCache(queryVideoJobResp.videoJobOutput!!.videoUrl)
                    } else {
                        // 获取不到视频下载链接
                        postFailure(
                            saveUploadVideo(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "") + queryVideoJobResp.requestId
                            )
                        )
                    }
                }
                -1 -> {
                    // Server statuses -1 and 5 are both treated as failures, with the server
                    // requestId attached to the error text.
                    postFailure(
                        saveUploadVideo(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + queryVideoJobResp.requestId
                        )
                    )
                }
                5 -> {
                    postFailure(
                        saveUploadVideo(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + queryVideoJobResp.requestId
                        )
                    )
                }
                else -> {
                    // 任务处于其他状态
                    if (consumingTime > MAX_POLL_MS) {
                        // Traced from a 7000 ms start: waits of 3500 and 1750, then 1000 each,
                        // bring consumingTime to 12250 plus 1000 per one-second poll. After 18
                        // one-second waits it is 30250, so the next in-progress answer fails here.
                        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        postFailure(
                            saveUploadVideo(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                        )
                        return@scopeLife
                    }
                    // 任务进行中，继续轮询
                    // 减少轮询延迟时间
                    pollDelay = max(1000L, ceil(pollDelay * 0.5f).toLong())
                    // 记录下一轮轮询的日志
                    Logger.logDebug(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + pollDelay + StringDecoder.decode("", "") + consumingTime + StringDecoder.decode("", "")
                    )
                    // Added before the delay here, while the submit path adds after its delay.
                    consumingTime += pollDelay
                    delay(pollDelay)
                    queryFaceFusionJob()
                }
            }
        }.catch {
            Logger.logError(StringDecoder.decode("", ""), it.toString())
            handleNetworkError(it)
        }
    }

    /**
     * 处理请求错误
     */
    private fun handleRequestError(error: TCVisualError) {
        // 特定错误码且未超过重试次数时重试
        if (error.code == StringDecoder.decode("", "") && retryCount < retryMaxCount) {
            // Only one specific error code is retried. retryCount is never reset, so at most
            // retryMaxCount resubmits happen per ViewModel, and each one starts a new job and a
            // new poll chain.
            retryCount++
            viewModelScope.launch {
                Logger.logError(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                // Fixed two-second pause before resubmitting.
                delay(2000)
                Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + retryCount)
                // 重新提交任务
                submitFaceDrivenJob()
            }
        } else {
            // Errors that cannot be retried, or that have used up all retries, become a failure
            // built by TCNetHelper.errorOf, with a message chosen from the code.
            postFailureAndLog(TCNetHelper.errorOf(error, errorMessageFor(error.code)))
        }
    }

    /**
     * 处理网络错误的函数。
     * @param throwable 网络请求中抛出的异常。
     */
    private fun handleNetworkError(throwable: Throwable) {
        // Exceptions thrown during submit or polling end here; no code is passed, so the message
        // comes from the default argument.
        postFailureAndLog(TCNetHelper.errorOfThrowable(throwable, errorMessageFor()))
    }

    /**
     * 根据错误代码生成相应的错误消息。
     * @param errorCode 错误代码。
     * @return 对应错误代码的错误消息。
     */
    private fun errorMessageFor(errorCode: String = ""): String {
        // Chooses between two messages depending on whether the code equals one specific decoded
        // code.
        return if (errorCode == StringDecoder.decode("", "")) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }

    /**
     * 发布失败并记录错误日志的函数。
     * @param error 需要发布的错误对象。
     */
    private fun postFailureAndLog(error: saveUploadVideo) {
        // Logs only the code; the message reaches the UI through postFailure.
        Logger.logError(TAG, StringDecoder.decode("", "") + error.code)
        postFailure(error)
    }

    /**
     * 发布失败功能的函数。
     * @param error 需要发布的错误对象。
     */
    private fun postFailure(error: saveUploadVideo) {
        // Every failure path ends here: the error code is tracked as the event's extra data, and
        // the message is posted to errorMessage.
        trackEvent(StringDecoder.decode("", ""), error.code)
        errorLiveData.postValue(error.message)
    }

    /**
     * 处理抛出的异常。
     * @param throwable 网络请求中抛出的异常。
     */
    private fun handleThrowable(throwable: Throwable) {
        // Used for download failures. An HttpException gets a different reason and a sub-message
        // with its status code and message; any other throwable uses its toString.
        var reason = StringDecoder.decode("", "")
        val subMessage: String = if (throwable is HttpException) {
            reason = StringDecoder.decode("", "")
            StringDecoder.decode("", "") + throwable.code() + StringDecoder.decode("", "") + throwable.message
        } else {
            throwable.toString()
        }

        val message = throwable.message
        // If the throwable's message contains one specific decoded marker, that error type
        // replaces the reason chosen above.
        val errorType = if (message != null && message.contains(StringDecoder.decode("", ""))) {
            StringDecoder.decode("", "")
        } else {
            reason
        }

        postFailure(saveUploadVideo(errorType, subMessage))
    }

    /**
     * 尝试将第一张人脸图片转为base64
     * @return base64字符串，失败时返回空串
     */
    private fun encodeFirstFaceImage(): String {
        // Each failure case returns an empty string instead of throwing: no faceInfo, an empty
        // face list, a missing file, or a read or encode error.
        val info = faceInfo ?: return ""

        if (info.localFaceList.isEmpty()) {
            return ""
        }

        // Only the first face is encoded. This cast is outside the try below, so if it fails the
        // exception reaches the submit scope's catch.
        val path = (info.localFaceList[0] as CacheFile).path

        if (!com.blankj.utilcode.util.FileUtils.isFileExists(path)) {
            return ""
        }

        return try {
            encodeFileToBase64(path)
        } catch (e: Exception) {
            ""
        }
    }

    // 将文件内容编码为Base64字符串并返回
    private fun encodeFileToBase64(filePath: String): String {
        val file = File(filePath)
        // Reads the whole file into memory through a Uri; NO_WRAP keeps the Base64 text on one
        // line with no line breaks.
        val uri = UriUtils.file2Uri(file)
        val bytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(
            bytes,
            Base64.NO_WRAP
        )
    }

    /**
     * 获取播放所需的凭证
     **/
    private fun getAliyunPlayAuth() = viewModelScope.launch(Dispatchers.IO) {
        // Runs on the IO dispatcher and needs both ids; the request is skipped silently when
        // either is empty.
        val videoId = faceInfo?.videoId
        val id = faceInfo?.id
        if (videoId.isEmptyString() || id.isEmptyString()) return@launch

        val request = PlayRequest(videoId!!, id, 1)

        RetrofitHelper.getPlayAuth(StringDecoder.decode("", ""),
            request,
            object : HttpCallback<HttpResult<PlayResponse>>() {
                // Only onSuccess is overridden here, so a failed call posts nothing to
                // errorMessage.
                override fun onSuccess(response: HttpResult<PlayResponse>) {
                    if (response.data.playAuth.isNonEmptyString()) {
                        playResponseLiveData.postValue(response.data)
                    }
                }
            })
    }

    /**
     * 下载人脸融合的视频到缓存目录，并进行转换。
     */
    private fun downloadVideoToCache(videoUrl: String) = scopeNetLife {
        // Any failure in this scope, including the download itself, goes to handleThrowable.
        trackEvent(StringDecoder.decode("", ""))
        // 使用异步方式获取视频文件
        val file = Get<File>(videoUrl) {
            // The file is written into the app cache directory, and the download library chooses
            // its name.
            setDownloadDir(AppFileUtils.getCacheFile())
        }.await()
        // The second event marks a completed download, just before the path is published.
        trackEvent(StringDecoder.decode("", ""))
        convertVideoOf(file.absolutePath)
    }.catch {
        handleThrowable(it)
    }

    /**
     * 转换视频
     */
    private fun convertVideoOf(path: String): Job {
        // 表示异步任务的对象
        return viewModelScope.launch(Dispatchers.IO) {
            // 记录转换开始的日志
            Logger.logDebug(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + path
            )
            // Stores the path in faceInfo so the JSON from getPrivateOutputFilePath includes it.
            this@PhotoSingMakingVM.faceInfo?.privateOutputFilePath = path
            // 更新视频路径
            _videoPathLiveData.postValue(path)
            // 如果是转换视频，调用更新新用户状态的方法
            if (isConvertVideo) {
                // Cleared before the fetch, so the new-user status fetch runs at most once per
                // ViewModel.
                isConvertVideo = false
                UserVipManager.fetchNewUserStatus()
            }
        }
    }

    /**
     * 向服务器发送取消任务的API请求
     */
    fun cancelFaceFusionJob() {
        // There is nothing to cancel before a job id exists or after a success status has been
        // seen; the cancel result is not checked.
        if (jobId.isEmptyString()) return
        if (hasFinished) return //任务已结束
        scopeLife {
            TCNetHelper.cancelVideoJob(jobId)
        }
    }

    /**
     * 上报模板使用情况
     */
    fun reportTemplateUsage(type: String, json: String? = null) {
        // Template info is read twice from EffectTrackManager, and either read may be null; it is
        // passed along with a fixed ad product id.
        EffectTrackManager.trackTemplate(
            type,
            EffectTrackManager.getTrackInfo()?.templateType,
            EffectTrackManager.getTrackInfo()?.template,
            AdProductIdConst.playWayFlowAd,
            json,
        )
    }

    /**
     * 上报事件
     */
    fun trackEvent(type: String, json: String = "") {
        // No event is sent when there is no track info.
        EffectTrackManager.getTrackInfo()?.let {
            EffectTrackManager.trackEvent(type, it, json)
        }
    }

    /**
     * 开始提交人脸融合任务
     */
    fun startSubmitJob() {
        // Public entry point for submitting; parseIntent calls it only after faceInfo has been
        // parsed.
        if (faceInfo == null) {
            Logger.logError(TAG, StringDecoder.decode("", ""))
            return
        }
        submitFaceDrivenJob()//请求合成结果
    }

    /**
     * Returns the whole faceInfo as JSON, not just the path. It returns empty when faceInfo is
     * null, and on a serialization error it also posts an error message.
     */
    fun getPrivateOutputFilePath():String{
        try {
            if (faceInfo == null) {
                return ""
            }
            val json = Gson().toJson(faceInfo)
            return json
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue(StringDecoder.decode("", ""))
        }
        return ""
    }

    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
        /**
         * 30000 ms limit, compared against consumingTime before each further in-progress poll.
         */
        const val MAX_POLL_MS = 30 * 1000L   // 轮询时间，超过则上报错误
    }

}
