/*
 * Contract between the result page and its presenter. The presenter's methods start requests, and
 * the view receives loading changes, toasts and every answer through onResult, told apart by
 * request code.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.bean.UpdateUserPoint
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** The result pages' presenter (VideoMakeCompletedPresenter) and the page it answers. */
interface VideoMakeCompletedContract {

    /**
     * Its default members let a view implement only the loading, toast and result methods.
     */
    interface View {
        fun showLoading()
        fun hideLoading()
        fun showToast(text: String?)

        /** A request's answer, by its code: 4 product detail, 6 point update, 7 recommendations, 8 finish notice, 9 finished task. */
        fun onResult(requestCode: Int, result: HttpResult<*>)

        /**
         * Optional hook; a view that does not override it ignores recommendation failures.
         */
        fun onRecommendError() {}

        /** The page as an activity, for the album's media broadcast. */
        val activity: Activity? get() = this as? Activity
    }

    interface Presenter {
        fun updatePoint(updateUserPoint: UpdateUserPoint)
        fun loadRecommend(videoListRequest: VideoListRequest)
        fun finishTask(taskId: String)
        fun addMakeNum(templateId: String)
        fun notifyFinish(templateId: String, progress: Int)
        fun loadProductDetail()
    }
}
