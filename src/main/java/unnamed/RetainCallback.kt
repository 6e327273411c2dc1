/*
 * Handles the reply to the retain request by logging the returned userFlag and storing its inverse
 * as a boolean in FlagStore.
 */
package unnamed

import com.quaronia.finevideo.module.detail.face.remain.FaceDetailRetainInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult

class RetainCallback :
    HttpCallback<HttpResult<FaceDetailRetainInfo>>() {
    override fun onSuccess(data: HttpResult<FaceDetailRetainInfo>) {
        Logger.logDebug(StringDecoder.decode("", ""), StringDecoder.decode("", "") + data.data.userFlag)
        FlagStore.putBoolean(StringDecoder.decode("", ""), !data.data.userFlag)
    }
}
