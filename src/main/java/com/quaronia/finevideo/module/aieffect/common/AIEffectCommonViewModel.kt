/*
 * Drives an AI image-effect screen: it builds a list of effect items, converts the origin image
 * with the item the user picks through the subclass's convertImage, and saves a chosen result to a
 * file. chooseItem is the entry point. It serves a result cached for that item, or else checks the
 * request interval and the VIP or unlock gate before requestConvert starts a network scope kept in
 * netScope. Results and save states are cached per item classifyUrl, and the UI observes loading,
 * messages, URL, lock type, progress and save state through UnPeekLiveData. Failures go through
 * handleFailure, which posts the message, re-chooses the current item and records a tracking
 * event.
 */
package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import unnamed.EffectTrackManager
import unnamed.AppViewHelper
import unnamed.HttpSuccessCallback
import unnamed.LogPrinter
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty
import unnamed.saveUploadVideo
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply categoryId, originImageBase64, createEmptyItem and convertImage, and may
 * override requestConvert and the tag, error source and file prefix.
 */
abstract class AIEffectCommonViewModel : ViewModel() {

    /**
     * Holds the conversion scope in flight so cancelRequest can cancel it, and requestConvert's
     * finally block clears it only while it still points to that same scope.
     */
    var netScope: AndroidScope? = null

    open val logTag: String = StringDecoder.decode("", "")
    abstract val categoryId: Int
    open val errorSource: String
        get() = StringDecoder.decode("", "")
    open val filePrefix: String
        get() = DEFAULT_FILE_PREFIX
    abstract val originImageBase64: String
    /**
     * Holds placeholder values until setTrackInfo replaces it or trackChooseTemplate fills it in,
     * and every tracking call converts it with VideoEffectTrackInfo.fromAiEffectTrackInfo.
     */
    private var trackInfo: AIEffectTrackInfo = AIEffectTrackInfo(-1, "", "", "")

    /**
     * 加载状态
     */
    val loadingLive: UnPeekLiveData<Boolean> = UnPeekLiveData(false)

    /**
     * 提示
     */
    val messageLive = UnPeekLiveData("")

    /**
     * 分类数据
     */
    private var classifyListLive = UnPeekLiveData<List<AIEffectClassifyInfoItem>>(emptyList())

    /**
     * 保存状态
     */
    private val saveStateLive = UnPeekLiveData(VolcEngineSaveState.FAILED)

    /**
     * 转换结果
     */
    val convertUrlLive = UnPeekLiveData("")

    /**
     * Gets the lockType of an item that checkVipOrWatchVideo blocked, so the UI can ask the user
     * to unlock it.
     */
    private val lockTypeLive = UnPeekLiveData(4)
    /**
     * Gets the index of the selected item in the classify list, or -1 when the list is empty or
     * the item is not in it.
     */
    private val progressLive = UnPeekLiveData(0)

    /**
     * 每种转换类型的转换结果缓存
     */
    private val cachedUrls = HashMap<String, String>(6)

    /**
     * 每种转换类型的保存照片的状态
     */
    private val cachedStates: HashMap<String, VolcEngineSaveState> = HashMap(6)

    /**
     * 已解锁的转换类型
     */
    private val unlockedTypes = HashMap<String, Boolean>(6)

    /**
     * 初始化无类型
     */
    private val defaultItem = createEmptyItem()

    /**
     * 当前选中项
     */
    private var selectedItem: AIEffectClassifyInfoItem = defaultItem

    /**
     * 当前点击想要转换的项
     */
    private var targetItem: AIEffectClassifyInfoItem = defaultItem

    /**
     * Set when a conversion starts and reset to 0 by selectItem, so a finished or cached selection
     * lifts the interval at once.
     */
    var lastRequestTime: Long = 0

    /**
     * 加载分类item
     */
    fun loadClassifyList() {
        // The list is rebuilt as a fresh empty item at index 0 followed by only the items whose
        // itemType is 0, so index 0 always means no effect; on error only a warning is logged and
        // the old list stays.
        RetrofitHelper.getAIEffectClassifyInfo(
            StringDecoder.decode("", ""),
            AIEffectClassifyInfoRequest(
                category = categoryId
            ),
            object : HttpSuccessCallback<HttpResult<List<AIEffectClassifyInfoItem>>> {
                override fun onSuccess(result: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    Logger.d(logTag, StringDecoder.decode("", "") + result.data.size)
                    val newDatas = ArrayList<AIEffectClassifyInfoItem>().apply {
                        add(0, createEmptyItem())
                        addAll(result.data.filter { item ->
                            item.itemType == 0
                        })
                    }
                    classifyListLive.value = newDatas
                }
            },
            { error -> Logger.w(logTag, StringDecoder.decode("", "") + error) }
        )
    }

    /**
     * 是否可以请求
     */
    fun canRequestNow() = System.currentTimeMillis() - lastRequestTime > REQUEST_INTERVAL_MS

    /**
     * 创建不选中使用空类型
     */
    abstract fun createEmptyItem(): AIEffectClassifyInfoItem

    fun getSaveStateLive(): ProtectedUnPeekLiveData<VolcEngineSaveState> = saveStateLive

    fun getUrlLive(): ProtectedUnPeekLiveData<String> = convertUrlLive

    fun getClassifyListLive(): ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>> =
        classifyListLive

    fun getLockTypeLive(): ProtectedUnPeekLiveData<Int> = lockTypeLive

    fun getProgressLive(): ProtectedUnPeekLiveData<Int> = progressLive

    /**
     * Items match by classifyUrl alone, the same key used by the caches.
     */
    fun isTargetItem(item: AIEffectClassifyInfoItem) = item.classifyUrl == targetItem.classifyUrl

    /**
     * Re-runs chooseItem on selectedItem, so a result cached for it is posted again; with no cache
     * the interval and unlock checks apply as for a new choice.
     */
    fun retryCurrent() {
        chooseItem(selectedItem)
    }

    /**
     * 重复请求
     */
    fun retryLastItem() {
        // Marking the target unlocked first lets checkVipOrWatchVideo pass for a locked item on
        // this retry and on any later choice of it.
        markUnlocked(targetItem)
        chooseItem(targetItem)
    }

    /**
     * 选中转换项
     */
    fun chooseItem(item: AIEffectClassifyInfoItem) {
        // A cache hit skips the interval and unlock checks, cancels any running request and
        // commits the item at once.
        val localUrl = getCachedUrl(item.classifyUrl)
        if (localUrl.isNonEmptyString()) {
            cancelRequest()
            Logger.d(logTag, StringDecoder.decode("", "") + item.name)
            convertUrlLive.postValue(localUrl)
            selectItem(item)
            return
        }
        // canRequestNow needs more than 3000 ms since lastRequestTime; for example, with a start
        // at 10000 ms a choice at 12500 is refused with a message and one at 13001 goes ahead.
        if (!canRequestNow()) {
            Logger.w(logTag, StringDecoder.decode("", ""))
            messageLive.postValue(StringDecoder.decode("", ""))
            return
        }
        cancelRequest()
        // targetItem is set before the unlock check so that, if the item is locked, retryLastItem
        // can retry this same item once it is unlocked.
        targetItem = item
        if (!checkVipOrWatchVideo(item)) {
            Logger.w(logTag, StringDecoder.decode("", "") + item.name)
            return
        }
        // Kept so a later choice can cancel this request through cancelRequest.
        netScope = requestConvert(item)
    }

    fun cancelRequest() {
        // Acts only when the request is both marked loading and still active; otherwise nothing is
        // cancelled and loading is left as it is.
        if (isLoading() && netScope?.isActive == true) {
            netScope?.let {
                Logger.w(logTag, StringDecoder.decode("", ""))
                it.cancel()
                loadingLive.postValue(false)
            }
        }
    }

    /**
     * 检查vip及解锁状态
     * 是否可以使用
     */
    private fun checkVipOrWatchVideo(
        item: AIEffectClassifyInfoItem
    ): Boolean {
        // VIP users pass every item; others pass when the item has lockType 0 or was unlocked in
        // this view model, and otherwise its lockType is posted and false returned.
        if (UserVipManager.isVip) {
            return true
        }
        val watched = unlockedTypes[item.classifyUrl] == true
        if (!watched && item.lockType != 0) {
            lockTypeLive.postValue(item.lockType)
            return false
        }
        return true
    }

    /**
     * Commits the item as both selected and target, and clearing lastRequestTime means the next
     * choice is not throttled.
     */
    fun selectItem(item: AIEffectClassifyInfoItem) {
        selectedItem = item
        progressLive.postValue(indexOfItem(item))
        targetItem = item
        lastRequestTime = 0
    }

    fun getSelectedTargetItem() = targetItem

    private fun indexOfItem(item: AIEffectClassifyInfoItem): Int {
        // indexOf relies on the item's equals and gives -1 when there is no match.
        val classifyItems = getClassifyListLive().value ?: arrayListOf()
        if (classifyItems.isEmpty()) {
            return -1
        }
        return classifyItems.indexOf(item)
    }

    private fun markUnlocked(item: AIEffectClassifyInfoItem) {
        unlockedTypes[item.classifyUrl] = true
    }

    /**
     * Callers key this by classifyUrl or by ORIGIN_IMAGE_TYPE, and a later put replaces the
     * earlier URL.
     */
    fun cacheUrl(itemName: String, url: String) {
        cachedUrls[itemName] = url
    }

    fun cacheSaveState(itemName: String, state: VolcEngineSaveState) {
        cachedStates[itemName] = state
    }

    fun getCachedUrl(itemName: String) = cachedUrls[itemName] ?: ""

    /**
     * Items with no recorded state count as FAILED, so needsSave is true for an item never saved.
     */
    private fun getSaveState(itemName: String) =
        cachedStates[itemName] ?: VolcEngineSaveState.FAILED

    fun postSaveState(saveState: VolcEngineSaveState) {
        saveStateLive.postValue(saveState)
    }

    fun isLoading(): Boolean {
        return loadingLive.value == true
    }

    fun setLoading(loading: Boolean) {
        loadingLive.postValue(loading)
    }

    /**
     * Runs on the IO dispatcher: it stamps lastRequestTime, marks loading, reads the source from
     * the URL cache and waits for convertImage; any throw lands in the catch block.
     */
    open fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope = scopeNetLife(Dispatchers.IO) {
        Logger.d(logTag, StringDecoder.decode("", ""))
        lastRequestTime = System.currentTimeMillis()
        setLoading(true)
        // Gives an empty string when nothing is cached under this key.
        val base64 = getCachedUrl(StringDecoder.decode("", ""))
        val convertUrl =
            convertImage(base64, targetItem)
        // 请求已被取消时丢弃结果
        if (!isActive) {
            Logger.w(logTag, StringDecoder.decode("", ""))
            return@scopeNetLife
        }
        Logger.d(logTag, StringDecoder.decode("", "") + targetItem.name)
        // The result is cached before it is posted, so choosing this item again is served locally
        // without a new request.
        cacheUrl(targetItem.classifyUrl, convertUrl)
        convertUrlLive.postValue(convertUrl)
        // selectItem runs after the result is posted and also resets lastRequestTime, so the user
        // can pick another item right away.
        selectItem(targetItem)
        trackSaveResult(true)
        setLoading(false)
    }.catch {
        handleError(it)
        setLoading(false)
    }.finally {
        // Identity check so a request that ends after a newer one has started does not clear the
        // newer scope.
        if (netScope === this) netScope = null
    }

    abstract suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String

    /**
     * Turns any throwable into error info tagged with errorSource, by the same path as
     * handleNetError.
     */
    fun handleError(error: Throwable) {
        val info = TCNetHelper.errorOfThrowable(
            error,
            errorSource
        )
        handleFailure(info)
    }

    fun handleNetError(error: Throwable) {
        val info = TCNetHelper.errorOfThrowable(
            error,
            errorSource
        )
        handleFailure(info)
    }

    /**
     * Builds the error info from a structured visual error rather than from a throwable.
     */
    fun handleVisualError(error: TCVisualError) {
        val info = TCNetHelper.errorOf(
            error,
            errorSource
        )
        handleFailure(info)
    }

    /**
     * Wraps a plain message with errorSource so it takes the common failure path.
     */
    fun postErrorMessage(err: String) {
        val info = saveUploadVideo(errorSource, err)
        handleFailure(info)
    }

    /**
     * Posts the message to the UI, re-chooses the current item to restore its view, and records a
     * failed result with the error code.
     */
    private fun handleFailure(info: saveUploadVideo) {
        LogPrinter.println(
            6,
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + info.code,
            null
        )
        messageLive.postValue(info.message)
        retryCurrent()
        trackSaveResult(false, info.code)
    }

    /**
     * Decides how to save the selected item's result: an item already SUCCESS or SAVED only
     * reposts SAVED, an item with no cached URL is marked FAILED, and otherwise the image is
     * written and its outcome cached; for example, a second call after a successful save posts
     * SAVED without writing again.
     */
    fun prepareCache() {
        val targetName = selectedItem.classifyUrl
        val saveState = getSaveState(targetName)
        if (saveState == VolcEngineSaveState.SUCCESS || saveState == VolcEngineSaveState.SAVED) {
            postSaveState(VolcEngineSaveState.SAVED)
            trackConvertResult(false, StringDecoder.decode("", ""))
            return
        }
        val certainUrl = getCachedUrl(targetName)
        if (certainUrl.isNullOrEmpty()) {
            postSaveState(VolcEngineSaveState.FAILED)
            trackConvertResult(false, StringDecoder.decode("", ""))
            cacheSaveState(targetName, VolcEngineSaveState.FAILED)
            return
        }
        viewModelScope.launch {
            val saveSuccess = saveImageSuspend(originImageBase64, certainUrl)
            val state = if (saveSuccess) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
            postSaveState(state)
            cacheSaveState(targetName, state)
            trackConvertResult(
                success = saveSuccess,
                code = if (saveSuccess) null else StringDecoder.decode("", "")
            )
        }
    }

    /**
     * Writes on the IO dispatcher and returns false on any exception, including a Base64 decode
     * error, so the caller never sees a throw.
     */
    private suspend fun saveImageSuspend(
        fileExtension: String,
        base64Str: String
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val dirPath = SAVE_DIR
            FileUtils.createDir(dirPath)
            // The path is plain concatenation, so SAVE_DIR must end with a separator for the file
            // to land inside it; the millisecond stamp keeps names apart.
            val filePath =
                "${dirPath}${filePrefix}_${System.currentTimeMillis()}${fileExtension}"
            val file = File(filePath)
            val writeSuccess = try {
                val outputStream = FileOutputStream(file)
                outputStream.write(Base64.decode(base64Str, Base64.NO_WRAP))
                outputStream.flush()
                outputStream.close()
                val imgPath = file.absolutePath
                // 更新下媒体库
                AppViewHelper.updateGallery(imgPath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            writeSuccess
        }
    }


    /**
     * The event name is a fixed prefix plus a success or failure name, and code is null unless a
     * failure code is passed; prepareCache records its save outcomes through this method.
     */
    fun trackConvertResult(success: Boolean, code: String? = null) {
        val resultName = if (success) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        EffectTrackManager.trackResult(
            StringDecoder.decode("", "") + resultName,
            VideoEffectTrackInfo.fromAiEffectTrackInfo(trackInfo),
            code
        )
    }

    /**
     * Built the same way as trackConvertResult; requestConvert records success and handleFailure
     * records the error code through this method.
     */
    fun trackSaveResult(success: Boolean, code: String? = null) {
        val resultName = if (success) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        EffectTrackManager.trackResult(
            StringDecoder.decode("", "") + resultName,
            VideoEffectTrackInfo.fromAiEffectTrackInfo(trackInfo),
            code
        )
    }

    /**
     * Returns false only after SUCCESS or SAVED has been recorded for the current item's
     * classifyUrl.
     */
    fun needsSave(): Boolean {
        val saveState = getSaveState(selectedItem.classifyUrl)
        if (saveState == VolcEngineSaveState.SUCCESS || saveState == VolcEngineSaveState.SAVED) {
            return false
        }
        return true
    }

    /**
     * Writes into the cache directory on the caller's thread and resumes with the file path; a
     * write or decode exception resumes with that exception, and one from createNewFile is thrown
     * straight out of the block.
     */
    suspend fun writeBase64ToFile(suffix: String, base64Str: String) =
        suspendCoroutine<String> { coroutine ->
            val path =
                SAVE_DIR_WITH_SEPARATOR + filePrefix + "_" + System.currentTimeMillis() + suffix
            val file = File(path)
            file.createNewFile()
            try {
                val outStream = FileOutputStream(file)
                val decoded = Base64.decode(base64Str, Base64.NO_WRAP)
                outStream.write(decoded)
                outStream.flush()
                outStream.close()
                coroutine.resume(path)
            } catch (e: Exception) {
                e.printStackTrace()
                coroutine.resumeWithException(e)
            }
        }

    /**
     * Only the URL and save-state caches are cleared here.
     */
    override fun onCleared() {
        super.onCleared()
        cachedUrls.clear()
        cachedStates.clear()
    }

    fun track() {
        EffectTrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromAiEffectTrackInfo(trackInfo)
        )
    }

    fun trackAction() {
        EffectTrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromAiEffectTrackInfo(trackInfo)
        )
    }

    /**
     * Changes the shared trackInfo in place, so every later tracking call carries this template;
     * for example, category "A" and name "B" give templateType "A-B".
     */
    fun trackChooseTemplate(templateCategory: String, templateName: String, lockType: Int) {
        trackInfo.templateType = "$templateCategory-$templateName"
        trackInfo.templateCategory = templateCategory
        trackInfo.templateName = templateName
        trackInfo.lockType = lockType
        EffectTrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.fromAiEffectTrackInfo(trackInfo)
        )
    }

    /**
     * Holds the request interval, cache keys, file prefix and save directories shared by every
     * subclass.
     */
    companion object ACTION_TEXTS {
        const val TYPE_NONE = 0
        const val REQUEST_INTERVAL_MS = 3_000
        val ORIGIN_IMAGE_TYPE = StringDecoder.decode("", "")
        val DEFAULT_LABEL = StringDecoder.decode("", "")
        val DEFAULT_CACHE_KEY = StringDecoder.decode("", "")
        val DEFAULT_FILE_PREFIX = StringDecoder.decode("", "")
        private val SAVE_DIR = FileUtils.getSaveDir()
        private val SAVE_DIR_WITH_SEPARATOR =
            FileUtils.getCacheDir() + File.separator

        /**
         * Types 1 to 7, 9 and 10 map to texts, and any other type, such as 8, gives an empty
         * string.
         */
        fun getActionText(actionType: Int): String {
            return when (actionType) {
                1 -> StringDecoder.decode("", "")
                2 -> StringDecoder.decode("", "")
                3 -> StringDecoder.decode("", "")
                4 -> StringDecoder.decode("", "")
                5 -> StringDecoder.decode("", "")
                6 -> StringDecoder.decode("", "")
                7 -> StringDecoder.decode("", "")
                9 -> StringDecoder.decode("", "")
                10 -> StringDecoder.decode("", "")
                else -> ""
            }
        }
    }

    /**
     * Stores the URL under ORIGIN_IMAGE_TYPE with state SAVED, so an item keyed by that value is
     * never written again by prepareCache; an empty URL is ignored.
     */
    fun onCachedUrlReceived(url: String) {
        if (url.isNullOrEmpty()) {
            return
        }
        cacheSaveState(ORIGIN_IMAGE_TYPE, VolcEngineSaveState.SAVED)
        cacheUrl(ORIGIN_IMAGE_TYPE, url)
        convertUrlLive.value = url
    }

    fun getTrackInfo(): AIEffectTrackInfo = trackInfo

    /**
     * A null argument leaves the current track info in place.
     */
    fun setTrackInfo(info: AIEffectTrackInfo?) {
        if (info != null) {
            this.trackInfo = info
        }
    }

    /**
     * Uses items passed in the intent, or loads them from the network when there are none, and
     * builds the list as loadClassifyList does.
     */
    fun initFromIntent(intent: Intent) {
        val items =
            intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(StringDecoder.decode("", ""))
        if (items == null || items.isEmpty()) {
            Logger.w(logTag, StringDecoder.decode("", ""))
            loadClassifyList()
            return
        }
        val newDatas = ArrayList<AIEffectClassifyInfoItem>().apply {
            add(0, createEmptyItem())
            addAll(items.filter {
                it.itemType == 0
            })
        }
        classifyListLive.postValue(newDatas)
        val selected = intent.getStringExtra(StringDecoder.decode("", ""))
        if (selected.isNonEmptyString()) {
            // A selected key that matches no item in the list ends here silently and starts no
            // conversion.
            val selectedItem = newDatas.find { it.classifyUrl == selected } ?: return
            // 重新转
            Logger.d(logTag, StringDecoder.decode("", "") + selected + StringDecoder.decode("", ""))
            // Setting the target and then calling retryLastItem marks the item unlocked and
            // converts it without the VIP check blocking it.
            this.setTargetItem(selectedItem)
            retryLastItem()
        }
    }

    fun setTargetItem(item: AIEffectClassifyInfoItem) {
        this.targetItem = item
    }
}
