/*
 * Runs the editor's three jobs on different paths. The detail request goes through
 * RetrofitHelper.request and addSubscription, the history row is handed to LitePal's saveAsync,
 * and merge() runs off the main thread through RxSchedulerTransformer. Only the request and the
 * merge answer the view, each with a code from ImageDetailContract; saving history answers
 * nothing.
 */
package com.quaronia.finevideo.mvp.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.db.Record
import com.quaronia.finevideo.ui.activity.EmojiEditActivity
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import java.io.File
import unnamed.BitmapHelper
import unnamed.HttpCallback
import unnamed.ImageDetailContract
import unnamed.RxSchedulerTransformer
import unnamed.StringDecoder

/**
 * The template editors' requests and work: the template's detail, the history record of its use,
 * and the merge of a base picture with the editor's layer into a new picture. Answers go to the
 * attached editor under the codes of [ImageDetailContract].
 */
class ImageDetailPresenter : BasePresenter<ImageDetailContract.View>() {

    fun getTemplateDetail(templateId: String, type: Int) {
        addSubscription(RetrofitHelper.request(StringDecoder.decode("", ""), VideoDetailRequest(templateId, type),
            object : HttpCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(t: HttpResult<VideoDetailResponse>) {
                    view?.onRequestResult(ImageDetailContract.templateDetailCode, t)
                }
            }))
    }

    /** Records the use of a template in the local history. */
    fun saveHistory(
        source: String, name: String?, coverUrl: String?, recordType: Int, url: String, templateType: Int,
        sourceType: Int, originId: String, expressionId: Int, sourcePosition: Int, sourceTab: Int
    ) {
        val record = Record()
        record.source = source
        record.name = name
        record.coverUrl = coverUrl
        record.recordType = recordType
        record.url = url
        record.templateType = templateType
        record.sourceType = sourceType
        record.originId = originId
        record.expressionId = expressionId
        record.sourcePosition = sourcePosition
        record.sourceTab = sourceTab
        // Stamped at call time in epoch milliseconds. saveAsync returns before the row is written,
        // so a read right after this call may not see it.
        record.createTime = System.currentTimeMillis()
        record.saveAsync()
    }

    /**
     * Draws the picture at [imagePath] and the editor's layer ([state]'s bitmap) over it, both at the
     * output size, and saves the result; answers its path, or an empty path when it fails.
     */
    fun mergeImage(imagePath: String, state: EmojiEditActivity.PreviewState) {
        // fromCallable defers merge until subscription. Any exception merge throws, such as
        // createBitmap rejecting a zero output size, lands in the error branch below.
        addSubscription(Observable.fromCallable { merge(imagePath, state) }
            .compose(RxSchedulerTransformer())
            .subscribe({ path ->
                view?.onRequestResult(ImageDetailContract.mergeImageCode, HttpResult<String>().apply { data = path })
            }, {
                // A failure reports the same code with an empty path, so the editor tells success
                // from failure by the path alone.
                view?.onRequestResult(ImageDetailContract.mergeImageCode, HttpResult<String>().apply { data = "" })
            }))
    }

    private fun merge(imagePath: String, state: EmojiEditActivity.PreviewState): String {
        // A missing or unreadable file decodes to null, and the layer can be null too; either case
        // ends as an empty path without drawing.
        val base = BitmapFactory.decodeFile(imagePath) ?: return ""
        val layer = state.bitmap ?: return ""
        val output = Bitmap.createBitmap(state.outputWidth, state.outputHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        // Both bitmaps are stretched to the whole output rectangle, so a 1080x1920 base in a
        // 540x960 output is halved on each side. The layer is drawn second so that it stays on
        // top.
        val whole = Rect(0, 0, output.width, output.height)
        canvas.drawBitmap(base, null, whole, null)
        canvas.drawBitmap(layer, null, whole, null)
        val path = FileUtils.getOutputDir() + File.separator + System.currentTimeMillis() + ".png"
        BitmapHelper.saveBitmap(output, path)
        // Success is judged by the file existing afterwards, not by anything saveBitmap returns.
        return if (File(path).exists()) path else ""
    }
}
