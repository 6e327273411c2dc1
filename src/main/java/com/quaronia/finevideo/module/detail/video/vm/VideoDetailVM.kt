/*
 * Holds the state of a video detail screen and runs its network and database work. Detail
 * responses arrive through videoDetail and collect results through collectResult. Downloads report
 * through downloadProgress and downloadResult. Each LiveData is mutable and private inside the
 * class and is exposed read-only. Fetched details can be cached by list position in detailCache
 * and read back with getDetail. setupDetailActivity refreshes the upload count from LitePal before
 * asking for the detail, and downloadMaterial needs downloadUrl and videoUrl set beforehand.
 */
package com.quaronia.finevideo.module.detail.video.vm

import android.util.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.component.Progress
import com.drake.net.interfaces.ProgressListener
import com.drake.net.scope.AndroidScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.litepal.LitePal
import unnamed.HttpCallback
import unnamed.StringDecoder
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

class VideoDetailVM : ViewModel() {
    /**
     * Keyed by list position widened to Long; cacheDetail writes it and getDetail reads it.
     */
    var detailCache = LongSparseArray<VideoDetailResponse>()
    private val detailLiveData = MutableLiveData<VideoDetailResponse>()
    private val collectLiveData = MutableLiveData<Boolean>()
    private val materialUrlLiveData = MutableLiveData<Int>()
    /**
     * Counts the stored UploadVideo rows once when the ViewModel is built; setupDetailActivity
     * counts them again.
     */
    var uploadCount = LitePal.count(UploadVideo::class.java)

    var autoPlay: Boolean = false
    var enabled: Boolean = true
    var hasMore: Boolean = true
    var templateItems: ArrayList<VideoTemplateItem> = ArrayList()
    var cachedDetail: VideoDetailResponse? = null
    var currentDetail: VideoDetailResponse? = null
    var previewDetail: VideoDetailResponse? = null
    var downloadUrl: String? = null
    var videoUrl: String? = null
    var materialUrl: String? = null
    var templateId: String? = null
    var title: String? = null
    var scope: AndroidScope? = null
    var looping: Boolean = false
    var playing: Boolean = false
    var selectedIndex: Int = -1
    var status: Int = 0
    var downloading: Boolean = false
    var localPath: String? = null
    var ready: Boolean = false
    var collected: Boolean = false
    private val downloadLiveData = MutableLiveData<Boolean>()
    var downloadPath: String? = null

    val videoDetail: LiveData<VideoDetailResponse>
        get() = detailLiveData

    val collectResult: LiveData<Boolean>
        get() = collectLiveData

    /**
     * Backed by materialUrlLiveData, which downloadMaterial fills with progress values from its
     * listener.
     */
    val downloadProgress: LiveData<Int>
        get() = materialUrlLiveData

    val downloadResult: LiveData<Boolean>
        get() = downloadLiveData

    /**
     * 收藏
     */
    fun collectVideo(videoId: String, isCollect: Int) {
        val request = CollectRequest(videoId, isCollect)
        // The error lambda only prints the stack trace, so a failed request posts nothing and
        // collectResult observers see only true.
        RetrofitHelper.request(StringDecoder.decode("", ""), request, object :
            HttpCallback<HttpResult<*>>() {
            override fun onSuccess(t: HttpResult<*>) {
                collectLiveData.postValue(true)
            }
        }, { e -> e.printStackTrace() })
    }

    fun getDetailMode(): Int {
        // A null currentDetail is not a special type, so it yields 1.
        return if (isSpecialType(currentDetail)) 3 else 1
    }

    fun isSpecialType(detail: VideoDetailResponse?): Boolean {
        return detail != null && (detail.videoType == 2 || detail.videoType == 3)
    }

    fun isDetailValid(detail: VideoDetailResponse?): Boolean {
        if (detail == null) {
            return false
        } else {
            val isSpecialType = isSpecialType(detail)
            val isDetailTypeValid =
                isNonEmptyString(detail.coverUrl) && isNonEmptyString(detail.videoId) && isNonEmptyString(
                    detail.videoTemplateId
                ) && isNonEmptyString(detail.materialUrl)
            // Special types (videoType 2 or 3) pass even with blank fields. Any other type needs
            // all four fields non-empty, so videoType 1 with an empty materialUrl gives false. The
            // non-short-circuit or evaluates both sides.
            return isSpecialType or isDetailTypeValid
        }
    }

    fun getDetail(position: Int): VideoDetailResponse? {
        // The indexOfKey check makes positions that were never cached return null.
        return if (this.detailCache.indexOfKey(position.toLong()) >= 0) {
            this.detailCache.get(position.toLong())
        } else {
            null
        }
    }

    fun getVideoDetail(templateId: String?): Job = viewModelScope.launch(Dispatchers.IO) {
        // A null or empty id returns without posting, so observers get no update.
        if (!isNullOrEmpty(templateId)) {
            val request = VideoDetailRequest(templateId!!, 1)
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                request,
                object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                    override fun onSuccess(t: HttpResult<VideoDetailResponse>) {
                        detailLiveData.postValue(t.data)
                    }
                }, { detailLiveData.postValue(null) })
        }
    }


    fun setupDetailActivity(templateId: String?): Job = viewModelScope.launch(Dispatchers.IO) {
        uploadCount = LitePal.count(UploadVideo::class.java)
        // getVideoDetail launches its own job in viewModelScope, so the Job returned here can
        // complete before the detail request finishes.
        getVideoDetail(templateId)
    }

    /**
     * Downloads [downloadUrl] while posting the progress; posts true when done and false on failure.
     */
    fun downloadMaterial(): AndroidScope {
        val scope = scopeNetLife {
            // If either URL is empty, the block ends without posting to either LiveData.
            if (isNonEmptyString(downloadUrl) && isNonEmptyString(videoUrl)) {
                Get<File>(downloadUrl!!) {
                    // videoUrl becomes the saved file's name.
                    setDownloadFileName(videoUrl!!)
                    addDownloadListener(object : ProgressListener() {
                        override fun onProgress(p: Progress) {
                            materialUrlLiveData.postValue(p.progress())
                        }
                    })
                    setDownloadTempFile()
                }.await()
                downloadLiveData.postValue(true)
            }
        }
        // Any exception thrown in the block, including a failed download, posts false through
        // catch; the returned scope lets callers cancel the download.
        return scope.catch {
            downloadLiveData.postValue(false)
        }
    }

    fun cacheDetail(index: Int, detail: VideoDetailResponse) {
        // put replaces any detail already stored at the same index.
        detailCache.put(index.toLong(), detail)
    }
}
