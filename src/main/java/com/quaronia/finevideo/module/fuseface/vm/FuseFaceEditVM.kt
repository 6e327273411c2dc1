/*
 * Drives a face-fusion editing screen. It base64-encodes a local image, sends it with a model id
 * and a project id through TCNetHelper.fuseFace, and keeps each returned base64 image in a map
 * keyed by the source path. The key list, the selected index, the hint, the loading flag and the
 * displayed image are exposed as LiveData for the UI, while selectedKey ties the shown item to its
 * cached result. A failed request removes its key again and posts a hint, and selectIndex,
 * removeKey and removeAt all move the selection through the same list. saveVideoRecord and
 * writeTempFile decode the selected cached image back to a file; saveVideoRecord also records an
 * UploadVideo and posts a result Intent.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.content.Intent
import android.util.Base64
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.UriUtils
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.module.fuseface.page.FuseFaceResultActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils

import java.io.File
import java.io.FileOutputStream
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.random.Random

import unnamed.AppViewHelper
import unnamed.EffectTrackManager
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.Logger
import unnamed.Logger2
import unnamed.encodeStringWithPrefix
import unnamed.isNonEmptyString
import unnamed.saveUploadVideo

/**
 * setVideoDetail must be called before saveVideoRecord, because the record is stored and the
 * result Intent is posted only when videoDetail is set.
 */
class FuseFaceEditVM: ViewModel() {
    //当前视频详情
    private var videoDetail: VideoDetailModel? = null

    //保存作品后 以Intent方式返回的数据
    private val resultIntent = UnPeekLiveData<Intent>()

    companion object {
        val TAG: String = encodeStringWithPrefix("", "")
        // Read once when the companion is initialized; saveFileFromBase64 calls ensureDir on it
        // before every write.
        private val saveDir: String = FileUtils.getFuseFaceDir()
    }

    //缓存接口返回的数据 key是原始图片路径、value是接口返回的值（base64）
    private val cache = HashMap<String, String>()

    //key的列表
    private val keyList = UnPeekLiveData<ArrayList<String>>(arrayListOf())

    //当前正在展示的key
    private var selectedKey: String = ""

    //当前选中的索引下标
    private val index = UnPeekLiveData<Int>(0)

    //提示文案
    private val hint = UnPeekLiveData<String>("")

    //第三方接口返回的值
    private val message = UnPeekLiveData<String>()

    //随机文案下标
    private val randomIndex = UnPeekLiveData<Int>()

    //是否需要展示加载动画的标志
    private val loading = UnPeekLiveData<Boolean>(false)

    /**
     * Runs on the IO dispatcher. Any exception in the block, whether from reading the file or from
     * the network call, reaches handleThrowable through catch, so the new key is removed again and
     * loading stops.
     */
    fun requestFuseFace(
        filePath: String,
        modelId: String,
        projectId: String,
        extraJsonUrl: String
    ): AndroidScope = scopeNetLife(Dispatchers.IO) {
        applyVideoEffect(encodeStringWithPrefix("", ""), "")
        Logger.logDebug(TAG, encodeStringWithPrefix("", ""))
        setLoading(true)
        // The path becomes both the selected key and a new list entry before the request, so the
        // item shows while loading and handleFusedImage can cache the result under this key.
        selectedKey = filePath
        addKey(selectedKey)
        // The upper bound of nextInt is exclusive, so the posted index is 0 to 9.
        val randomTextIndex = Random.nextInt(0, 10)
        randomIndex.postValue(randomTextIndex)
        val imageBase64 = encodeFileToBase64(filePath)
        val imageInfo = MergeInfo(getExtraJson(extraJsonUrl), imageBase64)
        val resultResp = TCNetHelper.fuseFace(listOf(imageInfo), modelId, projectId)
        val sdResponse = resultResp.response
        val resultBase64 = sdResponse.fusedImage
        val resultError = sdResponse.error
        // A returned image takes priority; the error branch runs only when the response has no
        // image.
        if (null != resultBase64) {
            Logger.logDebug(TAG, encodeStringWithPrefix("", ""))
            handleFusedImage(resultBase64)
        } else {
            resultError?.let { realData ->
                Logger.logError(TAG, encodeStringWithPrefix("",
                    "") + realData.code +
                        encodeStringWithPrefix("", "") + realData.message)
                handleVisualError(realData)
            }
        }
    }.catch {
        handleThrowable(it)
    }

    /**
     * 处理第三方接口返回的数据
     * @param fusedImage base64字符串
     */
    private fun handleFusedImage(fusedImage: String) {
        // Caching under the source path is what lets selectIndex, saveVideoRecord and
        // writeTempFile find this image later.
        putCache(selectedKey, fusedImage)
        message.postValue(fusedImage)
        setLoading(false)
        applyVideoEffect(encodeStringWithPrefix("", ""), "")
    }

    /**
     * Undoes the addKey from the request: removeKey clears selectedKey and reselects the last
     * remaining item. Then loading stops, the error message becomes the hint, and the error code
     * goes to the tracking call.
     */
    private fun handleError(error: saveUploadVideo) {
        removeKey(selectedKey)
        setLoading(false)
        hint.postValue(error.message)
        applyVideoEffect(encodeStringWithPrefix("", ""), error.code)
    }

    private fun handleThrowable(throwable: Throwable) {
        // Both error paths turn their input into the same error type with a shared default text,
        // so handleError handles thrown failures and service-reported errors alike.
        logAndHandleError(TCNetHelper.errorOfThrowable(throwable, getDefaultText()))
    }

    private fun handleVisualError(visualError: TCVisualError) {
        logAndHandleError(TCNetHelper.errorOf(visualError, getDefaultText()))
    }

    private fun logAndHandleError(error: saveUploadVideo) {
        Logger2.log(Log.ERROR, encodeStringWithPrefix("", ""), encodeStringWithPrefix("", "") + error.code, null)
        handleError(error)
    }

    /**
     * 保存作品
     */
    fun saveVideoRecord(setWallpaper: Boolean = false) {
        // getCachedValue returns an empty string for an absent key, so the hint is posted both
        // when nothing is selected and when the selected item has no result.
        if (selectedKey.isEmpty() || getCachedValue(selectedKey).isEmpty()) {
            hint.postValue(encodeStringWithPrefix("", ""))
            return
        }
        val base64 = getCachedValue(selectedKey)
        // viewModelScope runs on the main thread; only the file write inside saveFileFromBase64
        // switches to IO, so uploadVideo.save() and the posts below run on the main thread.
        viewModelScope.launch {
            val path = saveFileFromBase64(base64)
            // saveFileFromBase64 returns an empty string on failure; in that case nothing more
            // happens and no hint is posted.
            if (path.isNonEmptyString()) {
                applyVideoEffect(encodeStringWithPrefix("", ""), "")
                //保存作品记录
                videoDetail?.let { currentVideoDetail ->
                    val uploadVideo = UploadVideo().apply {
                        creationType = 2002
                        title = currentVideoDetail.templateName
                        coverUrl = coverUrl
                        // indexOf returns -1 when the marker is absent, so substring(0) keeps the
                        // whole path; otherwise the name is everything after the first occurrence.
                        fileName = path.substring(path.indexOf(encodeStringWithPrefix("", "")) + 1)
                        filePath = path
                        templateId = currentVideoDetail.templateId
                        createDate = Date()
                        needPonit = true
                        templateLockType = currentVideoDetail.templateLockType
                        categoryName = currentVideoDetail.categoryName
                        templateIndex = currentVideoDetail.templateIndex
                        sharePath = currentVideoDetail.sharePath
                        sharePicUrl = currentVideoDetail.sharePicUrl
                        originalId = currentVideoDetail.originalId
                        tryType = currentVideoDetail.tryType
                    }
                    uploadVideo.save()
                    resultIntent.postValue(
                        buildResultIntent(
                            currentVideoDetail,
                            path,
                            setWallpaper
                        )
                    )
                    EventBus.getInstance().post(EventMessage(10010))
                }
            }
        }
    }

    /**
     * 选中列表中的某一项
     * @param position 要选中的下标
     */
    fun selectIndex(position: Int) {
        // Accepts 0..lastIndex. On an empty list lastIndex is -1, so every position is rejected;
        // for example, removeKey's call with -1 does nothing.
        if (position < 0 || position > getKeys().lastIndex) return
        //更新当前选中的position
        index.postValue(position)
        val currentKey = getKeys()[position]

        //如果当前所选的key与正在展示的key相同 无需更新第三方接口数据
        if (currentKey == selectedKey) return
        //保存当前选中的key
        selectedKey = currentKey
        //更新第三方接口返回的值
        message.postValue(getCachedValue(currentKey))
    }

    /**
     * The wallpaper extra is added only when setWallpaper is true, so otherwise a receiver finds
     * it absent rather than false.
     */
    private fun buildResultIntent(
        videoDetailModel: VideoDetailModel,
        filePath: String,
        setWallpaper: Boolean
    ) = Intent().apply {
        putExtra(encodeStringWithPrefix("", ""), 1)
        putExtra(encodeStringWithPrefix("", ""), videoDetailModel)
        putExtra(encodeStringWithPrefix("", ""), filePath)
        putExtra(encodeStringWithPrefix("", ""), videoDetailModel.templateId)
        if (setWallpaper) {
            putExtra(encodeStringWithPrefix("", ""), true)
        }
    }

    private fun containsCacheKey(key: String) = cache.containsKey(key)

    private fun getCachedValue(key: String) = cache[key] ?: ""

    private fun removeFromCache(key: String) {
        cache.remove(key)
    }

    private fun putCache(key: String, value: String) {
        cache.put(key, value)
    }

    fun isCacheEmpty() = cache.isEmpty()

    /**
     * Returns the list object stored in keyList, not a copy, so addKey, removeKey and removeAt
     * change it in place and later reads see the change before the posted value is delivered.
     */
    private fun getKeys(): ArrayList<String> = keyList.value ?: arrayListOf()

    fun setVideoDetail(videoDetail: VideoDetailModel?) {
        this.videoDetail = videoDetail
    }

    fun getVideoDetail() = videoDetail

    /**
     * Does nothing when EffectTrackManager has no track info; on failure hintMessage carries the
     * error code.
     */
    fun applyVideoEffect(status: String, hintMessage: String = "") {
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.applyTrack(status, trackInfo, hintMessage)
        }
    }

    fun getHint(): ProtectedUnPeekLiveData<String> = hint

    fun getIndex(): ProtectedUnPeekLiveData<Int> = index

    fun getMessage(): UnPeekLiveData<String> = message

    fun getRandomIndex(): UnPeekLiveData<Int> = randomIndex

    fun getKeyList(): ProtectedUnPeekLiveData<ArrayList<String>> = keyList

    /**
     * Example: with two keys, adding a third makes the size 3 and posts index 2.
     */
    private fun addKey(content: String) {
        val newKeys = getKeys()
        newKeys.add(content)
        keyList.postValue(newKeys)
        //选中最新的item
        index.postValue(newKeys.lastIndex)
    }


    /**
     * remove deletes only the first equal entry and leaves the cache untouched.
     */
    private fun removeKey(content: String) {
        val realKeys = getKeys()
        realKeys.remove(content)
        keyList.postValue(realKeys)
        //清空当前key 使重新选中时一定会更新展示的值
        selectedKey = ""
        //重新选中最后一项
        selectIndex(realKeys.lastIndex)
    }

    /**
     * position must be a valid index, or the list access throws. Unlike removeKey, this also drops
     * the cached image. Example: removing index 1 of three keys leaves two and selects index 1,
     * the new last item; removing the only key clears the selection and posts an empty image.
     */
    fun removeAt(position: Int) {
        val realKeys = getKeys()
        val currentRemoveKey = realKeys[position]
        realKeys.removeAt(position)
        removeFromCache(currentRemoveKey)
        keyList.postValue(realKeys)
        val lastIndex = realKeys.lastIndex
        if (lastIndex >= 0) {
            selectIndex(lastIndex)
        } else {
            selectedKey = ""
            message.postValue("")
        }
    }

    /**
     * The path is saveDir, a prefix, the current time in milliseconds and a suffix. Any exception
     * while writing is printed and turned into an empty string, which saveVideoRecord treats as
     * failure. The media broadcast is sent only after the stream is closed.
     */
    private suspend fun saveFileFromBase64(base64: String): String = withContext(Dispatchers.IO) {
        FileUtils.ensureDir(saveDir)
        val saveFilePath = "${saveDir}${encodeStringWithPrefix("", "")}${System.currentTimeMillis()}${encodeStringWithPrefix("", "")}"
        File(saveFilePath).let { targetFile ->
            try {
                FileOutputStream(targetFile).run {
                    write(Base64.decode(base64, Base64.NO_WRAP))
                    flush()
                    close()
                    AppViewHelper.broadcastMediaFile(targetFile.absolutePath)
                }
                saveFilePath
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    fun setLoading(loading: Boolean) {
        this.loading.postValue(loading)
    }

    fun getLoading(): UnPeekLiveData<Boolean> = loading

    /**
     * Reads the last value applied on the main thread, so a setLoading whose postValue has not yet
     * been delivered is not reflected.
     */
    fun isLoading() = loading.value ?: false

    fun getResultIntent(): ProtectedUnPeekLiveData<Intent> = resultIntent

    /**
     * NO_WRAP gives one unbroken base64 line; the decoders in this class use the same flag.
     */
    private fun encodeFileToBase64(filePath: String) = Base64.encodeToString(UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath))), Base64.NO_WRAP)

    /**
     * 换脸的附加参数
     * @param extraJsonUrl 附加参数的地址
     */
    private fun getExtraJson(extraJsonUrl: String): String {
        return ""
    }

    /**
     * onCleared runs on the main thread, so setValue can reset the list directly.
     */
    override fun onCleared() {
        super.onCleared()
        cache.clear()
        keyList.setValue(arrayListOf())
        selectedKey = ""
    }

    /**
     * Decodes the currently selected cached image into the temp directory and returns its path, or
     * an empty string when writing fails. With nothing selected, an empty file is written.
     */
    suspend fun writeTempFile(): String = withContext(Dispatchers.IO) {
        val tmpFilePath = "${FileUtils.getTempDir()}${File.separator}${encodeStringWithPrefix("", "")}${System.currentTimeMillis()}${encodeStringWithPrefix("", "")}"
        File(tmpFilePath).let { tmpFile ->
            try {
                FileOutputStream(tmpFile).run {
                    write(Base64.decode(getCachedValue(selectedKey), Base64.NO_WRAP))
                    flush()
                    close()
                }
                tmpFilePath
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Fallback text passed to both TCNetHelper error converters.
     */
    private fun getDefaultText(): String = encodeStringWithPrefix("", "")

}
