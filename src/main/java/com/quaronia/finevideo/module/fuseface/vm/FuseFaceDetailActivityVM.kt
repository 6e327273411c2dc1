/*
 * Fetches one template's detail by id and hands it to observers through a LiveData that only this
 * view model writes to, since the getter returns its read-only ProtectedUnPeekLiveData type.
 */
package com.quaronia.finevideo.module.fuseface.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.HttpCallback
import unnamed.StringDecoder

/** The face fusion template pager: loads the details of the templates beside the current one. */
class FuseFaceDetailActivityVM : ViewModel() {

    private val templateDetailLiveData = UnPeekLiveData<VideoDetailResponse>()

    fun loadTemplateDetail(templateId: String?) {
        // A null or empty id sends no request and posts nothing.
        if (templateId.isNullOrEmpty()) {
            return
        }
        // On failure the error is only printed, so observers hear nothing for that id.
        RetrofitHelper.request(StringDecoder.decode("", ""), VideoDetailRequest(templateId!!, 1),
            object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    templateDetailLiveData.postValue(result.data)
                }
            }) { it.printStackTrace() }
    }

    fun getTemplateDetailLiveData(): ProtectedUnPeekLiveData<VideoDetailResponse> = templateDetailLiveData
}
