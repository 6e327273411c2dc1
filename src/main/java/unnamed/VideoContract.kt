/*
 * Defines the contract between a video page and its presenter. The companion holds action strings,
 * View2 lists the requests and page events a presenter handles, and Callback receives results
 * tagged by an action string. Every View2 method returns Unit, so outcomes have to come back
 * through Callback.
 */
package unnamed

import com.quaronia.finevideo.http.bean.LikeInfoRequest
import com.quaronia.finevideo.http.bean.UpdateUserPoint
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

interface VideoContract {

    companion object {
        /**
         * All six values are const, so their text is inlined at each use, and changing one means
         * rebuilding every piece of code that refers to it.
         */
        const val downFinishAction = "videoscontract_downfinish"
        const val requestVideo = "REQUEST_LOCAL_VIDEO"
        const val requestDraft = "REQUEST_LOCAL_DRAFT"
        const val requestImage = "REQUEST_LOCAL_IMAGE"
        const val requestExpression = "REQUEST_LOCAL_EXPRESSION"
        const val requestRecode = "REQUEST_LOCAL_RECODE"
    }


    interface View2 : BasePresenter2<Callback> {
        /**
         * Each load or download method takes a request bean from the http.bean package; the later
         * on* methods report page events such as tab, position and deletion changes.
         */
        fun loadVideoList(request: VideoListRequest)
        fun loadUserVideos(request: UserVideoRequest)
        fun downloadVideo(request: VideoDownLoadRequest)
        fun onRefresh()
        fun likeVideo(request: LikeInfoRequest)
        // 点击tab 栏
        fun onTabSelected(position: Int)
        // 需要激活的视频页点击
        fun onInviteSent(state: String)
        // 拍摄更新了
        fun onShootFinished()
        // 视频删除了更新一下
        fun onVideoDeleted(position: Int)
        // 更新页数了
        fun onPageLoaded(position: Int, success: Int)
        // 更新点位了
        fun onUpdatePoint(updateUserPoint: UpdateUserPoint)

        fun onVideoShared(videoId: String, shareType: String, shareId: String)
        fun onVideoStatusChanged(videoId: String, status: Int)
        // 页面发生了改变
        fun onPositionChanged(position: Int)
        // 刚刚进来的时候
        fun onCountLoaded(count: Int)
    }

    interface Callback : BaseCallback {
        /**
         * The action string says which request the data answers; because data is IHttpResult<*>,
         * the receiver has to check or cast its payload type.
         */
        fun onResult(action: String, data: IHttpResult<*>)

        /** A request failed; a page that keeps its own state for it overrides this. */
        fun onError(message: String) = showError(message)
    }
}
