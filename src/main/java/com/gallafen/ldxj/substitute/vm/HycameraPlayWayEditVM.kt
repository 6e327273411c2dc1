/*
 * Drives a photo-effect edit screen. It lists the effect items that match the type in the
 * launching intent, converts a base64 source photo through remote services, caches each result by
 * item name, and saves the shown result as a JPEG under DCIM. setOriginImage must run before any
 * conversion, because every request reads the ORIGIN cache entry. convertItem either replays a
 * cached result or, after the interval check, cancels any running job and starts launchConvert;
 * that job caches and shows the image on success, and toasts and retries on error. Results,
 * loading, toasts, selection index and save state reach the UI only through the LiveData fields.
 */
package com.gallafen.ldxj.substitute.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.drake.net.exception.HttpResponseException
import com.drake.net.scope.AndroidScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemSaveState
import com.gallafen.ldxj.substitute.bean.HycameraPlayWayItemType
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import unnamed.Logger

@Suppress("PropertyName")
class HycameraPlayWayEditVM : ViewModel() {

    val TAG = "HycameraPlayWayEditVM"

    /**
     * Start time in ms of the latest conversion. canRequestNow compares the clock against it, and
     * setCurrentItem resets it to 0 so the next tap after a shown result is not throttled.
     */
    private var lastRequestTime = 0L

    /**
     * Handle of the running conversion. launchConvert checks it after the network call to drop
     * results of a cancelled job, and clears it in finally.
     */
    private var requestScope: AndroidScope? = null

    val KEY_LOCAL_FILE = "key_local_file"

    val KEY_INIT_TYPE = "key_init_type"

    // 展示loading
    val loadingLiveData = UnPeekLiveData(false)

    // 展示Toast
    val toastLiveData = UnPeekLiveData("")

    /**
     * Filled by loadFilteredItems. getItemIndex reads it, so selection indices are -1 until this
     * list has been posted.
     */
    private var _itemListLiveData = UnPeekLiveData<List<HycameraPlayWayItemType>>()
    val itemListLiveData: ProtectedUnPeekLiveData<List<HycameraPlayWayItemType>>
        get() = _itemListLiveData

    // 展示保存状态
    private val _saveStateLiveData = UnPeekLiveData<HycameraPlayWayItemSaveState>()
    val saveStateLiveData: ProtectedUnPeekLiveData<HycameraPlayWayItemSaveState>
        get() = _saveStateLiveData

    // 展示返回的图片
    private val _resultLiveData = UnPeekLiveData<String>()
    val resultLiveData: ProtectedUnPeekLiveData<String>
        get() = _resultLiveData

    // 选中指定图片样式
    private val _selectedIndexLiveData = UnPeekLiveData<Int>()
    val selectedIndexLiveData: ProtectedUnPeekLiveData<Int>
        get() = _selectedIndexLiveData

    /**
     * Base64 images keyed by itemName. The ORIGIN name holds the source photo and other names hold
     * converted results. Lookups return "" for a missing key, so an empty stored value also counts
     * as absent.
     */
    private val cachedResults = HashMap<String, String>(6)

    /**
     * Save state per itemName. A missing entry reads as FAILED through getSaveState, so an item
     * never saved still needs saving.
     */
    private val saveStates = HashMap<String, HycameraPlayWayItemSaveState>(6)

    private val defaultItem = HycameraPlayWayItemType.ORIGIN

    // 当前选中的样式
    private var currentItem = defaultItem

    /**
     * convertItem sets this as soon as a request starts, while currentItem changes only once a
     * result is shown. retryConvert, save and needSave therefore act on the last shown item.
     */
    var selectedItem = defaultItem

    private val phoneAiApp: String
        get() = APP_DIR_NAME

    /**
     * Reads the error body as JSON with an integer code and a string message. Three specific codes
     * swap in a dedicated toast and return the bare message. Any other code keeps defaultToast and
     * returns "code = X, msg = Y". Non-JSON bodies or missing fields also keep defaultToast and
     * return the exception text.
     */
    private fun parseErrorResponse(
        bodyStr: String,
        defaultToast: String
    ): Pair<String, String> {
        var toast = defaultToast
        var msg = ""
        try {
            val errJo = JsonParser.parseString(bodyStr) as JsonObject
            when (val code = errJo["code"].asInt) {
                62600 -> {
                    toast = "检测到人脸数量大于3个, 试试其他照片吧~"
                    msg = errJo["message"].asString
                }
                60102 -> {
                    toast = "无法检测到人脸，试试其他照片吧~"
                    msg = errJo["message"].asString
                }
                60208 -> {
                    toast = "上传图片包含敏感信息, 试试其他照片吧~"
                    msg = errJo["message"].asString
                }
                else -> {
                    msg = "code = $code, msg = ${errJo["message"].asString}"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            msg = e.toString()
        }
        return toast to msg
    }

    fun loadFilteredItems(intent: Intent) {
        // Returns without posting if the extra is absent. A value of another type would throw at
        // the cast.
        val type = intent.getSerializableExtra(KEY_INIT_TYPE) as HycameraPlayWayItemType? ?: return
        // Keeps items whose type number equals the intent item's, plus the item named 原图, in enum
        // declaration order.
        val resultList = HycameraPlayWayItemType.values().filter { item ->
            item.type == type.type || item.itemName == "原图"
        }
        _itemListLiveData.postValue(resultList)
    }

    override fun onCleared() {
        super.onCleared()
        cachedResults.clear()
        saveStates.clear()
    }

    private suspend fun requestResultBase64(
        originImgBase64: String,
        selectedItem: HycameraPlayWayItemType
    ): String {
        // Types 1 and 2 parse option as an Int, so a non-numeric option throws into
        // launchConvert's catch. A null resultImage becomes "". Type 0 passes option as-is and 3
        // sends only the image. Any other type yields "", which launchConvert reports with the
        // failure toast.
        return when (selectedItem.type) {
            1 -> {
                val convertRes =
                    TCNetHelper.buildChangeAgeParams(
                        originImgBase64,
                        selectedItem.option.toInt()
                    )
                val res = TCNetHelper.requestChangeAge("ChangeAgePic", params = convertRes)
                res.response.resultImage ?: ""
            }
            2 -> {
                val convertRes =
                    TCNetHelper.buildSwapGenderParams(
                        originImgBase64,
                        selectedItem.option.toInt()
                    )
                val res = TCNetHelper.requestSwapGender("SwapGenderPic", params = convertRes)
                res.response.resultImage ?: ""
            }
            0 -> VolcNetHelper.requestJPCartoon(
                selectedItem.option,
                originImgBase64
            ).image
            3 -> VolcNetHelper.requestSingleImage(originImgBase64).image
            else -> ""
        }
    }

    private fun launchConvert(selectedItem: HycameraPlayWayItemType): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            Logger.debug(TAG, "开始请求接口")
            // 记分隔标记时间
            lastRequestTime = System.currentTimeMillis()
            // 展示loading
            postLoading(true)
            // 样式转换
            val originImgBase64 = getCachedResult(HycameraPlayWayItemType.ORIGIN.itemName)
            val convertImgBase64 = requestResultBase64(originImgBase64, selectedItem)

            // The property may have been replaced or cancelled by convertItem while the call was
            // suspended. In that case the result is dropped and cancelRequest has already cleared
            // loading.
            val requestScope = requestScope
            if (requestScope == null || !requestScope.isActive) {
                Logger.error(TAG, "任务被取消, 不再执行结果回调")
                return@scopeNetLife
            }
            Logger.debug(TAG, "成功返回结果, name = ${selectedItem.name}")

            // An empty result is cached too, but getCachedResult treats it as absent, so the next
            // tap requests again.
            putCachedResult(selectedItem.itemName, convertImgBase64)
            _resultLiveData.postValue(convertImgBase64)
            setCurrentItem(selectedItem)
            postLoading(false)
            if (convertImgBase64.isEmpty()) {
                toastLiveData.postValue("转换失败，请检查上传的图片是否合规~")
            }
        }.catch { e ->
            handleError(e)
            postLoading(false)
        }.finally {
            // Clears the property only when it still refers to this scope, so a newer job started
            // meanwhile keeps its handle.
            if (requestScope === this) requestScope = null
        }
    }

    private fun handleError(e: Throwable) {
        var toast = "转换失败，请尝试使用其他图片"
        // HTTP errors with a body go through parseErrorResponse, which may replace the toast.
        // Without a body, the status code and message are used. Other throwables use toString.
        val msg = if (e is HttpResponseException) {
            val errBody = e.response.body
            val code = e.response.code
            if (errBody == null) {
                "code = $code, msg = ${e.response.message}"
            } else {
                val bodyStr = errBody.string()
                val res = parseErrorResponse(bodyStr, toast)
                val msg = res.second
                toast = res.first
                msg
            }
        } else {
            e.toString()
        }
        // The retry goes through convertItem(currentItem): a cached result for that item is shown
        // again, and otherwise the request interval check applies, since lastRequestTime was set
        // when the failed job started.
        showToastAndRetry(toast to msg)
    }

    fun convertItem(targetItem: HycameraPlayWayItemType) {
        // 若缓存中有结果, 则直接复用
        val cachedValue = getCachedResult(targetItem.itemName)
        // Cancelling first stops a running job from overwriting the cached image. setCurrentItem
        // then also resets the throttle.
        if (cachedValue.isNotEmpty()) {
            cancelRequest()
            Logger.debug(TAG, "缓存中有结果, 直接展示结果. name = ${targetItem.name}")
            _resultLiveData.postValue(cachedValue)
            setCurrentItem(targetItem)
            return
        }
        // 控制接口调用间隔
        if (!canRequestNow()) {
            Logger.error(TAG, "请求太频繁啦~请稍后再试")
            toastLiveData.postValue("请求太频繁啦~请稍后再试")
            return
        }
        cancelRequest()
        // Set before launching so isSelected highlights the target while it loads.
        selectedItem = targetItem
        requestScope = launchConvert(targetItem)
    }

    private fun showToastAndRetry(pair: Pair<String, String>) {
        toastLiveData.postValue(pair.first)
        retryConvert()
    }

    fun setCurrentItem(targetItem: HycameraPlayWayItemType) {
        // 保存当前选中
        currentItem = targetItem
        // 刷新选中底部Item样式
        val targetIndex = getItemIndex(targetItem)
        _selectedIndexLiveData.postValue(targetIndex)
        // 更新选中的样式
        selectedItem = targetItem
        // 重置上次请求标记
        lastRequestTime = 0L
    }

    /**
     * Returns -1 when the list is empty or does not contain the item, since indexOf gives -1 too.
     */
    private fun getItemIndex(item: HycameraPlayWayItemType): Int {
        val list = itemListLiveData.value ?: emptyList()
        return if (list.isEmpty()) {
            -1
        } else {
            list.indexOf(item)
        }
    }

    fun setOriginImage(originImgBase64: String) {
        // Storing the origin as SAVED means save() on it writes no file and needSave stays false.
        if (originImgBase64.isEmpty()) return
        HycameraPlayWayItemType.ORIGIN.itemName.let { name ->
            putCachedResult(name, originImgBase64)
            putSaveState(name, HycameraPlayWayItemSaveState.SAVED)
        }
        // Uses setValue, so this must be called on the main thread.
        _resultLiveData.value = originImgBase64
    }

    /**
     * Cancels only when the loading flag is true and a scope exists and is active. Loading is
     * posted false here because the cancelled job skips its own postLoading.
     */
    fun cancelRequest() {
        val isParentWorking = isLoading()
        if (!isParentWorking) return
        val isChildWorking = requestScope?.isActive ?: return
        if (isChildWorking) {
            requestScope?.let {
                Logger.error(TAG, "cancelWork")
                it.cancel()
                loadingLiveData.postValue(false)
            }
        }
    }

    private fun scanMediaFile(imageFilePath: String) {
        // Broadcasting a media-scanner scan lets galleries list the new file.
        val uri = Uri.parse("file://$imageFilePath")
        val scannerIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scannerIntent.data = uri
        Utils.getApp().sendBroadcast(scannerIntent)
    }

    private suspend fun saveFileFromBase64(
        fileExtension: String,
        base64Str: String
    ): Boolean = withContext(Dispatchers.IO) {
        // For example, <external storage>/DCIM/DuoDuoTeXiao/DuoDuoTeXiao_<current ms>.jpg, since
        // phoneAiApp returns APP_DIR_NAME.
        val path = getDcimAppDir() +
                phoneAiApp +
                "_" + System.currentTimeMillis() + fileExtension
        val targetFile = File(path)
        try {
            val fos = FileOutputStream(targetFile)
            // Bad base64 makes decode throw IllegalArgumentException, caught below as false.
            val byteArray = Base64.decode(base64Str, Base64.NO_WRAP)
            fos.write(byteArray)
            fos.flush()
            fos.close()
            scanMediaFile(targetFile.absolutePath)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun save() {
        val name = currentItem.itemName
        // SUCCESS or SAVED re-posts SAVED without writing. A missing state reads as FAILED and
        // goes to the write path.
        when (getSaveState(name)) {
            HycameraPlayWayItemSaveState.SUCCESS,
            HycameraPlayWayItemSaveState.SAVED -> {
                val saved = HycameraPlayWayItemSaveState.SAVED
                postSaveState(saved)
                return
            }
            else -> {
                val base64Value = getCachedResult(name)
                if (base64Value.isEmpty()) {
                    val failed = HycameraPlayWayItemSaveState.FAILED
                    postSaveState(failed)
                    putSaveState(name, failed)
                } else {
                    // The write runs on IO through saveFileFromBase64. The new state is then both
                    // posted and stored, so a second save() after SUCCESS does not write again.
                    viewModelScope.launch {
                        val result = saveFileFromBase64(IMAGE_EXTENSION, base64Value)
                        val newState = if (result) {
                            HycameraPlayWayItemSaveState.SUCCESS
                        } else {
                            HycameraPlayWayItemSaveState.FAILED
                        }
                        postSaveState(newState)
                        putSaveState(name, newState)
                    }
                }
            }
        }
    }

    // 当前样式是否尚未保存
    fun needSave(): Boolean {
        val state = getSaveState(currentItem.itemName)
        return state != HycameraPlayWayItemSaveState.SUCCESS && state != HycameraPlayWayItemSaveState.SAVED
    }

    fun isSelected(item: HycameraPlayWayItemType): Boolean {
        return item.itemName == selectedItem.itemName
    }

    fun isLoading(): Boolean {
        // A null value counts as false. value lags behind a pending postValue.
        return loadingLiveData.value ?: false
    }

    fun retryConvert() {
        convertItem(currentItem)
    }

    private fun postLoading(value: Boolean) {
        loadingLiveData.postValue(value)
    }

    private fun postSaveState(value: HycameraPlayWayItemSaveState) {
        _saveStateLiveData.postValue(value)
    }

    private fun getCachedResult(type: String): String {
        return cachedResults[type] ?: ""
    }

    private fun putCachedResult(type: String, value: String) {
        cachedResults[type] = value
    }

    private fun getSaveState(type: String): HycameraPlayWayItemSaveState {
        return saveStates[type] ?: HycameraPlayWayItemSaveState.FAILED
    }

    private fun putSaveState(type: String, value: HycameraPlayWayItemSaveState) {
        saveStates[type] = value
    }

    private fun canRequestNow(): Boolean {
        // For example, with lastRequestTime 10000 and a clock of 12500, 2500 is not over 3000, so
        // this returns false. After a reset to 0, it returns true.
        return (System.currentTimeMillis() - lastRequestTime) > REQUEST_INTERVAL_MS
    }

    /**
     * REQUEST_INTERVAL_MS is in milliseconds.
     */
    companion object {
        // app文件夹名称
        const val APP_DIR_NAME = "DuoDuoTeXiao"

        // 保存图片后缀
        const val IMAGE_EXTENSION = ".jpg"

        // 算法接口请求时间间隔
        const val REQUEST_INTERVAL_MS = 3000

        // app文件夹地址
        private fun getDcimAppDir(): String {
            val rootDir = Environment.getExternalStorageDirectory().absolutePath
            // Builds the path with a trailing separator, so callers append a file name directly.
            val phoneAiAppDir =
                rootDir + File.separator + Environment.DIRECTORY_DCIM + File.separator + APP_DIR_NAME + File.separator
            try {
                val fileAppDir = File(phoneAiAppDir)
                if (!fileAppDir.exists()) {
                    // mkdir creates only the last folder. The path is returned whether or not it
                    // now exists.
                    fileAppDir.mkdir()
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return phoneAiAppDir
        }

        // app缓存文件夹地址
        @Suppress("SameReturnValue")
        private fun getCacheAppDir(): String {
            // Prefers the app's external cache folder, creating it if needed. It falls back to
            // APP_DIR_NAME under external storage when that folder is null or still missing. The
            // result ends with a separator.
            var dir : File? = Utils.getApp().externalCacheDir
            if (dir != null && (!dir.isDirectory || !dir.exists())) {
                dir.mkdirs()
            }
            if (dir == null || !dir.exists()) {
                dir = File(Environment.getExternalStorageDirectory(),
                    APP_DIR_NAME
                )
                if (!dir.isDirectory || !dir.exists()) {
                    dir.mkdirs()
                }
            }
            return dir.absolutePath + File.separator
        }
    }
}
