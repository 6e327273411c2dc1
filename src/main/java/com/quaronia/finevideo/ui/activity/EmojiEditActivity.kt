/*
 * Lets the user lay editable text over a template's base image or GIF and export the combined
 * picture as a saved creation. initPage binds the click listeners and asks the presenter for the
 * template detail, and onHttpResult keeps a valid detail and passes it to bindTemplateDetail.
 * bindTemplateDetail either reuses material already on disk (FlagStore maps the material URL to a
 * local path) or downloads it with okdownload, and the download listener calls setupPreview when
 * the file arrives. setupPreview sizes the preview and adds the image and the ExpressionTextView,
 * then starts the keyboard watcher, whose height callbacks open and close the text input panel.
 * The make button sends GIF templates to presenter.mergeImage with a PreviewState, and that result
 * comes back through onHttpResult. Other images are rendered locally by renderTextBitmap, and both
 * paths save a LocalCreation and open ImageMakeCompletedActivity.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.EmojiColorAdapter
import com.quaronia.finevideo.ui.widget.ExpressionTextView
import com.quaronia.finevideo.ui.widget.HomeSortItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Date
import kotlin.math.abs
import unnamed.AppEventBus
import unnamed.AppViewHelper
import unnamed.BitmapHelper
import unnamed.BitmapPool
import unnamed.BitmapScaler
import unnamed.ClickGuard
import unnamed.DensityUtil
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.FlagStore
import unnamed.ImageDetailContract
import unnamed.ImageLoader
import unnamed.KeyboardHeightObserver
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardUtils
import unnamed.MessageEvent
import unnamed.RxSchedulerTransformer
import unnamed.StringDecoder
import unnamed.TextStyleHelper

/**
 * 文字表情制作
 */
class EmojiEditActivity : BaseActivity(), ImageDetailContract.View, KeyboardHeightObserver, View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Backs findCachedViewById, so each id is looked up with findViewById once and reused
     * afterwards; clearFindViewByIdCache empties it.
     */
    private val cachedViews = mutableMapOf<Int, View>()

    /** 文案可输入的最大字符串长度 */
    private val textMaxLength = 50

    /**
     * Set as the tag of the material download task; the listener's taskEnd ignores any task whose
     * tag differs.
     */
    private val downloadTaskTag = 300

    //当前的键盘可见性
    var keyboardVisible = false

    /**
     * Created in setupPreview, so it stays null until the material is ready; onResume and onPause
     * attach and detach the observer, and onDestroy closes it.
     */
    var keyboardWatcher: KeyboardHeightProvider? = null

    /**
     * Both values are first set in addTextView and only passed on to trackFontPick; picking a
     * color in onItemClick does not change textColorHex.
     */
    private var fontTag: String?= null
    private var textColorHex: String? = null

    //字体更改次数
    var fontChangeCount = 0

    //输入区的颜色的更改
    var textColorChangeCount = 0

    //背景的更改
    var backgroundChangeCount = 0

    //确定按钮的次数
    var confirmClickCount = 0

    //键盘隐藏时回调的高度
    var keyboardHeight = 0

    /**
     * Holds the last task built by downloadFile.
     */
    private var downloadTask: DownloadTask? = null

    /**
     * Added to fl_material by addImageView; its picture is replaced when the face-change screen
     * returns a new image.
     */
    private var backgroundImageView: ImageView? = null

    /**
     * The draggable text layer over the image; it is captured or redrawn into the exported bitmap,
     * scaled by output size over preview width.
     */
    private var expressionTextView: ExpressionTextView? = null

    /**
     * Both adapters are rebuilt on each setupColorPickers call, and onItemClick tells them apart
     * by reference.
     */
    var backgroundAdapter: EmojiColorAdapter? = null
    var textColorAdapter: EmojiColorAdapter? = null

    /**
     * Starts empty and is filled once from R.array.textColor in setupColorPickers; it feeds both
     * the text color list and the background list.
     */
    var textColors: List<String>? = ArrayList()

    //文字输入框展示的区域
    private var textInputShowing = false

    /**
     * Set when a merge starts; each result report sends the elapsed whole seconds since then.
     */
    private var startTimeMillis: Long = 0

    //基图的路径
    private var imagePath: String? = null

    /**
     * Read from an intent extra in loadTemplate, defaulting to 15, and sent with every analytics
     * event.
     */
    private var sourceType = 0

    //视频模板的详情
    private var videoDetail: VideoDetailResponse? = null

    /**
     * Only assigned when the response carries a vipProduct whose price and point are both above
     * zero.
     */
    private var productDetail: ProductDetailResponse? = null

    /**
     * First set from gifWidth and gifHeight in bindTemplateDetail, then overwritten in
     * fitPreviewLayout with the decoded size of the material file.
     */
    private var outputWidth = 0
    private var outputHeight = 0
    /**
     * Decoded material size, zero until fitPreviewLayout runs; submitTextMerge falls back to the
     * output size while they are zero.
     */
    private var sourceWidth = 0
    private var sourceHeight = 0

    /**
     * Path of the last merged file, taken from either merge path.
     */
    private var outputPath: String? = null

    /**
     * Set in bindTemplateDetail just after setupPreview is called; fitPreviewLayout still sees the
     * new value because setupPreview only posts it to run later.
     */
    private var isGif = false

    private val downloadListener: DownloadListener4WithSpeed =
        object : DownloadListener4WithSpeed() {
            // Start time of this listener's current task, used to report how many seconds the
            // download took.
            private var startMillis: Long = 0
            override fun taskStart(task: DownloadTask) {
                startMillis = System.currentTimeMillis()
            }

            override fun taskEnd(
                task: DownloadTask, cause: EndCause,
                e: Exception?, taskSpeed: SpeedCalculator
            ) {
                // Only the material download started by bindTemplateDetail is handled.
                if (task.tag == downloadTaskTag) {

                    val source = intent.getStringExtra(StringDecoder.decode("", ""))
                    val loginFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)

                    // Whole seconds by integer division, e.g. 2,900 ms gives 2.
                    val costSeconds =
                        (System.currentTimeMillis() - startMillis) / 1000

                    if (task.file != null) {
                        val file = task.file!!
                        if (file.exists()) {
                            // Records URL to local path so hasCachedVideo skips the download next
                            // time, then enables the make button, which bindTemplateDetail left
                            // disabled.
                            FlagStore.putString(task.url, file.absolutePath)
                            (findCachedViewById(R.id.btn_make) as Button).isEnabled = true

                            //模板素材准备完成
                            setupPreview()

                            //文案 素材下载完成
                            EventTracker.trackVideoExport(
                                videoDetail!!.id,
                                5,
                                videoDetail!!.name,
                                videoDetail!!.templateLockType,
                                source,
                                loginFrom,
                                sourceType,
                                true,
                                costSeconds
                            )
                            // Return skips the failure handling below.
                            return
                        }
                    }

                    //模板素材准备失败
                    FlagStore.remove(task.url)
                    //文案 素材下载失败
                    EventTracker.trackVideoExport(
                        videoDetail!!.id,
                        5,
                        videoDetail!!.name,
                        videoDetail!!.templateLockType,
                        source,
                        loginFrom,
                        sourceType,
                        false,
                        costSeconds
                    )
                    showToast(R.string.toast_material_download_faild)
                    finish()
                }
            }

            // The remaining callbacks are required overrides and intentionally do nothing.
            override fun blockEnd(task: DownloadTask, blockIndex: Int, block: BlockInfo?,
                                  blockSpeed: SpeedCalculator) {
            }

            override fun connectEnd(task: DownloadTask, blockIndex: Int,responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {
            }

            override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {
            }

            override fun infoReady(
                task: DownloadTask,
                info: BreakpointInfo,
                fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel
            ) {
            }

            override fun progress(
                task: DownloadTask,
                currentOffset: Long, taskSpeed: SpeedCalculator
            ) {
            }

            override fun progressBlock(
                task: DownloadTask, blockIndex: Int, currentBlockOffset: Long,
                blockSpeed: SpeedCalculator
            ) {
            }
        }

    override fun getPageTitle(): String? {
        return getString(R.string.title_expression_edit)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_expression_edit)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_expression_edit)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_emoji_edit
    }

    /**
     * Listeners are bound before loading so the views already react once the detail arrives.
     */
    override fun initPage(savedInstanceState: Bundle?) {
        bindListeners()
        loadTemplate()
    }

    override fun clearFindViewByIdCache() {
        cachedViews.clear()
    }

    /**
     * A missing id returns null and is not cached, so a later call looks it up again.
     */
    override fun findCachedViewById(id: Int): View? {
        val cachedViews = this.cachedViews
        var view = cachedViews[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view == null) {
                return null
            }
            cachedViews[id] = view
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // The observer is attached only while the activity is resumed.
        keyboardWatcher?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        keyboardWatcher?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardWatcher?.close()
    }

    /**
     * A positive height means the keyboard is showing: the text panel opens after 200 ms so it
     * lays out against the settled keyboard. Zero or below hides the panel, clears the counter and
     * keeps that height for the next mask calculation.
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            if (textInputShowing) {
                return
            }
            //延时显示area 等待键盘显示完毕
            (findCachedViewById(R.id.fl_container) as FrameLayout)
                .postDelayed({ showTextEditor(height) }, 200)
        } else {
            //隐藏area
            textInputShowing = false
            (findCachedViewById(R.id.tv_text_count) as TextView).text =
                ""
            (findCachedViewById(R.id.ll_text_material) as LinearLayout).visibility = View.GONE
            keyboardHeight = height
        }
        keyboardVisible = height > 0
    }

    /**
     * Created on first use; loadTemplate attaches this activity as its view before any request is
     * made.
     */
    val templateDetailPresenter: ImageDetailPresenter by lazy { ImageDetailPresenter() }

    /**
     * Handles three request codes: template detail, product detail and the server-side image merge
     * used for GIFs.
     */
    override fun onHttpResult(code: Int, mHttpResult: HttpResult<*>) {
        if (code == ImageDetailContract.templateDetailCode()) {
            val data = mHttpResult.data as VideoDetailResponse
            // The video URL stands in for a missing cover before validation, so an empty cover
            // alone does not reject the template.
            if (TextUtils.isEmpty(data.coverUrl)) {
                data.coverUrl = data.videoUrl
            }
            if (isValidDetail(data)) {
                videoDetail = data
                bindTemplateDetail()
            } else {
                hideLoadingDialog()
                showErrorSafe(getString(R.string.toast_get_template_detail_faild))
                finish()
            }
        } else if (code == ImageDetailContract.productDetailCode()) {
            val data = mHttpResult.data as ProductDetailResponse
            // Otherwise the earlier productDetail, possibly null, stays in place.
            if (data.vipProduct != null && data.vipProduct!!.price > 0 && data.vipProduct!!.point > 0) {
                productDetail = data
            }
        } else if (code == ImageDetailContract.mergeImageCode()) {
            // The merge result is a file path, and the merge counts as successful only when that
            // file exists.
            val filePath = mHttpResult.data as String
            val source = intent.getStringExtra(StringDecoder.decode("", ""))
            val loginFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
            //合图成功
            val mergeSuccess = File(filePath).exists()
            if (mergeSuccess) {
                this.outputPath = filePath
                showToast(R.string.toast_merge_expression_success)
                // Takes the text after the last separator; when none is found lastIndexOf gives -1
                // and the whole path is used.
                val fileName = this.outputPath!!
                    .substring(this.outputPath!!.lastIndexOf(StringDecoder.decode("", "")) + 1)
                // Built from the template detail plus the decoded output size; once saveAsync
                // reports, finishWithCreation reports the merge and opens the result screen.
                val imageOrigin = LocalCreation(
                    1001, videoDetail?.name, videoDetail?.coverUrl,
                    fileName, outputPath, videoDetail?.videoTemplateId, videoDetail!!.templateType,
                    videoDetail!!.templateLockType, source, loginFrom, videoDetail?.videoUrl, Date()
                )
                imageOrigin.setOutputWidth(outputWidth)
                imageOrigin.setOutputHeight(outputHeight)
                val executor = imageOrigin.saveAsync()
                executor?.listen { finishWithCreation(source, loginFrom, imageOrigin, it) }
            } else {
                // Failure reports the same counters as success with a false flag to both trackers.
                showToast(R.string.toast_merge_expression_faild)
                //合图失败
                val costSeconds =
                    (System.currentTimeMillis() - startTimeMillis) / 1000
                EventTracker.trackTemplateMake(
                    false,
                    costSeconds,
                    videoDetail?.id,
                    5,
                    videoDetail?.name,
                    0,
                    confirmClickCount,
                    0,
                    0,
                    textColorChangeCount,
                    fontChangeCount,
                    videoDetail?.templateLockType,
                    source,
                    loginFrom,
                    sourceType
                )
                EventReporter.reportTemplateMake(
                    false,
                    costSeconds,
                    videoDetail?.id,
                    5,
                    videoDetail?.name,
                    0,
                    confirmClickCount,
                    0,
                    0,
                    textColorChangeCount,
                    fontChangeCount,
                    videoDetail?.templateLockType,
                    source,
                    loginFrom,
                    sourceType
                )
            }
        }
    }

    /**
     * Requires non-empty cover, template id and URL and a positive GIF size; e.g. gifWidth 0
     * rejects the template and closes the screen.
     */
    private fun isValidDetail(detail: VideoDetailResponse): Boolean {
        return isNotEmptyText(detail.coverUrl)
                && isNotEmptyText(detail.videoTemplateId)
                && isNotEmptyText(detail.videoUrl)
                && detail.gifWidth > 0 && detail.gifHeight > 0
    }

    /**
     * Applies a color only when the chosen entry is non-empty and starts with the decoded prefix,
     * and only then counts it as a change.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == textColorAdapter) {
            textColorAdapter?.setSelectedPosition(position)
            val hex =
                if (textColorAdapter?.data != null) textColorAdapter?.data!![position] else null
            if (isNotEmptyText(hex) && hex!!.startsWith(StringDecoder.decode("", ""))) {
                textColorChangeCount++
                expressionTextView?.setTextColor(Color.parseColor(hex))
            }
        } else if (adapter == backgroundAdapter) {
            backgroundAdapter?.setSelectedPosition(position)
            val hex =
                if (backgroundAdapter?.data != null) backgroundAdapter?.data!![position] else null
            if (isNotEmptyText(hex) && hex!!.startsWith(StringDecoder.decode("", ""))) {
                backgroundChangeCount++
                expressionTextView?.setBoxBackground(hex, position == 0)
            }
        }
    }

    /**
     * Posting lets fl_container finish measuring before fitPreviewLayout reads its height.
     */
    private fun setupPreview() {
        keyboardWatcher = KeyboardHeightProvider(this)
        (findCachedViewById(R.id.fl_container) as FrameLayout).post { fitPreviewLayout() }
    }

    /**
     * Fits the material into the container with its aspect ratio kept, using integer math. Example
     * with maxWidth 1000 and maxHeight 600: an 800x400 image gives calHeight 500, so 1000x500. A
     * 400x800 image gives calWidth 300, so 300x600. Square images take the second branch.
     */
    private fun fitPreviewLayout() {
        hideLoadingDialog()
        var maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(24f)
        var maxHeight = (findCachedViewById(R.id.fl_container) as FrameLayout).measuredHeight
        // The file name after the last '/' is the same one bindTemplateDetail downloads into the
        // material directory.
        val fileName = videoDetail!!.videoUrl
            .substring(videoDetail!!.videoUrl.lastIndexOf('/') + 1)
        val imagePath = FileUtils.getMaterialPath(fileName)
        val outputWidthHeight: IntArray = BitmapScaler.decodeSize(imagePath)
        sourceWidth = outputWidthHeight[0]
        sourceHeight = outputWidthHeight[1]
        outputWidth = outputWidthHeight[0]
        outputHeight = outputWidthHeight[1]
        val width: Int
        val height: Int
        if (outputWidth > outputHeight) {
            val calHeight = maxWidth * outputHeight / outputWidth
            if (calHeight > maxHeight) {
                width = maxHeight * outputWidth / outputHeight
                height = maxHeight
            } else {
                width = maxWidth
                height = calHeight
            }
        } else {
            val calWidth = maxHeight * outputWidth / outputHeight
            if (calWidth > maxWidth) {
                height = maxWidth * outputHeight / outputWidth
                width = maxWidth
            } else {
                width = calWidth
                height = maxHeight
            }
        }
        (findCachedViewById(R.id.fl_material) as FrameLayout).layoutParams.width = width
        (findCachedViewById(R.id.fl_material) as FrameLayout).layoutParams.height = height
        //添加表情基图
        addImageView(imagePath, width, height)
        //添加文字
        addTextView()
        // The watcher starts only after the text view exists, because its callbacks open the
        // editor for that view.
        keyboardWatcher?.start()
        keyboardWatcher?.setKeyboardHeightObserver(this)
    }

    /**
     * The image fills the computed size with FIT_XY; GIFs load as FrameSequenceDrawable through
     * ImageLoader, and other files go through setImageURI. The path is kept as the base for both
     * merge paths.
     */
    private fun addImageView(imagePath: String?, w: Int, h: Int) {
        val params = FrameLayout.LayoutParams(w, h)
        params.gravity = Gravity.CENTER
        backgroundImageView = ImageView(getContextSafe())
        backgroundImageView!!.scaleType = ImageView.ScaleType.FIT_XY
        if (isGif) {
            ImageLoader.with(this).`as`(android.support.rastermill.FrameSequenceDrawable::class.java)
                .load(imagePath).into(backgroundImageView!!)
        } else {
            backgroundImageView?.setImageURI(Uri.parse(imagePath))
        }
        this.imagePath = imagePath
        (findCachedViewById(R.id.fl_material) as FrameLayout).addView(backgroundImageView, params)
    }

    /**
     * The starting color and font tag come from decoded strings, and the template content or a
     * decoded default fills the text.
     */
    private fun addTextView() {
        expressionTextView = ExpressionTextView(getContextSafe())
        expressionTextView!!.gravity = Gravity.CENTER
        textColorHex = StringDecoder.decode("", "")
        fontTag = StringDecoder.decode("", "")
        expressionTextView!!.text =
            if (TextUtils.isEmpty(videoDetail?.content)) StringDecoder.decode("", "") else videoDetail?.content
        expressionTextView!!.setTextColor(Color.parseColor(textColorHex))
        expressionTextView!!.setTextSize(30f)
        expressionTextView!!.setDefaultTextFont(false)
        // The uniform configuration below replaces the default sizes: 12 to 58 in steps of 2, with
        // unit 2 being TypedValue.COMPLEX_UNIT_SP.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            expressionTextView!!,
            TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
        )
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            expressionTextView!!, 12, 58, 2, 2
        )
        expressionTextView?.setTextClickListener { view -> toggleTextInput(view) }
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        (findCachedViewById(R.id.fl_material) as FrameLayout).addView(expressionTextView, layoutParams)
        // Posted so the text view has its measured size when it is positioned.
        expressionTextView?.post { centerTextView() }
    }

    /**
     * Centers the text horizontally and puts its bottom edge on the frame's bottom. Example: a
     * 600x400 frame and a 200x80 text give translation 200, 320.
     */
    private fun centerTextView() {
        val initX =
            (findCachedViewById(R.id.fl_material) as FrameLayout).layoutParams.width / 2 - expressionTextView!!.width / 2
        val initY =
            (findCachedViewById(R.id.fl_material) as FrameLayout).layoutParams.height - expressionTextView!!.height
        expressionTextView?.translationX = (initX).toFloat()
        expressionTextView?.translationY = (initY).toFloat()
    }

    /**
     * A tap while the keyboard is open closes it; otherwise the keyboard opens only when the
     * tapped view is the ExpressionTextView.
     */
    private fun toggleTextInput(v: View?) {
        //如果键盘显示中，就隐藏键盘
        if (KeyboardUtils.isSoftInputShown(this)) {
            KeyboardUtils.hideSoftInput(this, findCachedViewById(R.id.et_text_material) as EditText)
        } else {
            if (v == null || v !is ExpressionTextView) return
            KeyboardUtils.showSoftInput(this, findCachedViewById(R.id.et_text_material) as EditText)
        }
    }

    /**
     * Fills the input panel from the current text; the mask height adds the keyboard height to the
     * absolute value of the last hide-callback height, e.g. 800 + abs(-24) = 824.
     */
    private fun showTextEditor(keyboardHeight: Int) {
        val textView = expressionTextView ?: return
        (findCachedViewById(R.id.ll_text_material) as LinearLayout).visibility = View.VISIBLE
        val content = textView.text
        findCachedViewById(R.id.mask_keyboard)!!.visibility = View.VISIBLE
        val params =
            findCachedViewById(R.id.mask_keyboard)!!.layoutParams as LinearLayout.LayoutParams
        params.height = keyboardHeight + abs(this.keyboardHeight)
        //设置文本字符串长度限制
        (findCachedViewById(R.id.et_text_material) as EditText).filters = arrayOf<InputFilter>(
            InputFilter.LengthFilter(textMaxLength)
        )
        (findCachedViewById(R.id.et_text_material) as EditText).setText(content)
        // When the text still equals the placeholder string, the editor starts empty with a count
        // of 0 rather than showing the placeholder.
        if (getString(R.string.text_input_words) == content) {
            (findCachedViewById(R.id.et_text_material) as EditText).setText("")
            (findCachedViewById(R.id.tv_text_count) as TextView).text =
                String.format(
                    getString(R.string.text_material_limit),
                    0, textMaxLength
                )
        } else {
            (findCachedViewById(R.id.et_text_material) as EditText).setText(content)
            (findCachedViewById(R.id.tv_text_count) as TextView).text =
                String.format(
                    getString(R.string.text_material_limit),
                    content?.length, textMaxLength
                )
        }
        (findCachedViewById(R.id.et_text_material) as EditText).setSelection(
            if (isEmptyText((findCachedViewById(R.id.et_text_material) as EditText).text.toString())) 0 else content!!.length
        )
        (findCachedViewById(R.id.et_text_material) as EditText).requestFocus()
        (findCachedViewById(R.id.et_text_material) as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Keeps the counter current and lets the confirm button work only when text is
            // present.
            override fun afterTextChanged(s: Editable) {
                val length = s.length
                (findCachedViewById(R.id.tv_text_count) as TextView).text =
                    String.format(getString(R.string.text_material_limit), length, textMaxLength)
                (findCachedViewById(R.id.iv_confirm) as ImageView).isEnabled =
                    length > 0
            }
        }
        )
        (findCachedViewById(R.id.iv_confirm) as ImageView).setOnClickListener { v ->
            confirmClickCount++
            val text =
                (findCachedViewById(R.id.et_text_material) as EditText).text.toString()
            // Copies the edited text to the overlay; closing the keyboard then triggers the hide
            // callback, which hides the panel.
            expressionTextView?.text = text
            //隐藏键盘
            KeyboardUtils.hideSoftInput(getContextSafe(), findCachedViewById(R.id.et_text_material) as EditText)
            val source = intent.getStringExtra(StringDecoder.decode("", ""))
            //确认输入文字
            EventTracker.trackTemplateDetail(
                videoDetail?.id,
                5,
                videoDetail?.name,
                source,
                sourceType,
                StringDecoder.decode("", ""),
                videoDetail!!.templateLockType
            )
        }
    }

    /**
     * fl_change_face and btn_make go to onClick, and rg_text_font goes to onCheckedChanged.
     */
    private fun bindListeners() {
        (findCachedViewById(R.id.fl_change_face) as LinearLayout).setOnClickListener(this)
        (findCachedViewById(R.id.btn_make) as Button).setOnClickListener(this)
        (findCachedViewById(R.id.rg_text_font) as RadioGroup).setOnCheckedChangeListener(this)
    }

    /**
     * Needs a non-empty template id and a login source of exactly 4; anything else shows an error
     * and closes before any request is made.
     */
    private fun loadTemplate() {
        showLoadingDialog()
        templateDetailPresenter.attachView(this)
        sourceType = intent.getIntExtra(StringDecoder.decode("", ""), 15)
        val videoId = intent.getStringExtra(StringDecoder.decode("", ""))
        val loginFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        if (!isNotEmptyText(videoId) || loginFrom != 4) {
            hideLoadingDialog()
            showErrorSafe(getString(R.string.toast_template_error))
            finish()
            return
        }
        // videoId cannot be empty here because of the check above.
        templateDetailPresenter.getTemplateDetail(videoId ?: "", loginFrom)
    }

    /**
     * Does nothing when the URL or path is empty. With setPassIfAlreadyCompleted(false) an already
     * finished file is fetched again, and progress callbacks come at most every 20 ms. docId only
     * appears in the log line.
     */
    private fun downloadFile(docId: Int, url: String?, filePath: String?, tag: Int) {
        if (!isEmptyText(url) && !isEmptyText(filePath)) {
            logSafe(StringDecoder.decode("", "") + docId + StringDecoder.decode("", "") + url)
            val task = DownloadTask.Builder(url!!, File(filePath!!))
                .setMinIntervalMillisCallbackProcess(20)
                .setPassIfAlreadyCompleted(false)
                .build()
            downloadTask = task
            task?.setTag(tag)
            downloadTask?.enqueue(downloadListener)
        }
    }

    /**
     * Rebuilds both color lists. The text list leaves out the color stored in the text view's tag,
     * or the decoded default when there is no view or tag yet. The background list is a decoded
     * first entry followed by every text color.
     */
    private fun setupColorPickers() {
        TextStyleHelper.setBold(
            findCachedViewById(R.id.rb_font_system) as RadioButton,
            false
        )
        TextStyleHelper.setBold(
            findCachedViewById(R.id.rb_font_system_bold) as RadioButton,
            true
        )
        //文字颜色
        val currentTextColor: Any? = expressionTextView?.getTag(R.id.tag_text_material_color)
            ?: StringDecoder.decode("", "")
        val textColors = mutableListOf<String>()
        if (isEmptyList(this.textColors)) {
            this.textColors = resources?.getStringArray(R.array.textColor)?.toList()
        }
        // Comparison is by equality against the tag value, so one matching entry is removed.
        this.textColors?.filter { it != currentTextColor }?.apply { textColors.addAll(this) }
        textColorAdapter = EmojiColorAdapter(textColors)
        textColorAdapter!!.setOnItemClickListener(this)
        (findCachedViewById(R.id.rv_text_color) as RecyclerView).layoutManager =
            LinearLayoutManager(getContextSafe(), LinearLayoutManager.HORIZONTAL, false)
        (findCachedViewById(R.id.rv_text_color) as RecyclerView).adapter = textColorAdapter
        // Decorations are added only once, so repeated calls do not stack extra spacing.
        if ((findCachedViewById(R.id.rv_text_color) as RecyclerView).itemDecorationCount == 0) (findCachedViewById(R.id.rv_text_color) as RecyclerView)
            .addItemDecoration(
                HomeSortItemDecoration(
                    DensityUtil.dp2px(6.0f),
                    0,
                    DensityUtil.dp2px(12.0f)
                )
            )
        //背景颜色
        val colors = mutableListOf<String>().apply {
            // Background position 0; onItemClick passes true to setBoxBackground for this entry.
            add(StringDecoder.decode("", ""))
            this@EmojiEditActivity.textColors?.forEach {
                add(it)
            }
        }
        backgroundAdapter = EmojiColorAdapter(colors, true)
        backgroundAdapter!!.setOnItemClickListener(this)
        (findCachedViewById(R.id.rv_background) as RecyclerView).layoutManager =
            LinearLayoutManager(getContextSafe(), LinearLayoutManager.HORIZONTAL, false)
        (findCachedViewById(R.id.rv_background) as RecyclerView).adapter = backgroundAdapter
        if ((findCachedViewById(R.id.rv_background) as RecyclerView).itemDecorationCount == 0) (findCachedViewById(R.id.rv_background) as RecyclerView)
            .addItemDecoration(
                HomeSortItemDecoration(
                    DensityUtil.dp2px(6.0f),
                    0,
                    DensityUtil.dp2px(12.0f)
                )
            )
        //自动选定第一个元素
        (findCachedViewById(R.id.rv_background) as RecyclerView).postDelayed({ autoClickFirstItems() }, 100)
    }

    /**
     * Order matters: output size comes from the detail first, then material is reused or
     * downloaded, then the pickers are built and isGif is set. The make button is enabled only if
     * the material was already cached; a finished download enables it later.
     */
    private fun bindTemplateDetail() {
        outputWidth = videoDetail!!.gifWidth
        outputHeight = videoDetail!!.gifHeight

        if (isNotEmptyText(videoDetail?.userNickname)) {
            (findCachedViewById(R.id.tv_author) as TextView).text = String.format(
                getString(R.string.text_image_author),
                videoDetail?.userNickname!!
            )
            (findCachedViewById(R.id.tv_author) as TextView).visibility = View.VISIBLE
        } else {
            (findCachedViewById(R.id.tv_author) as TextView).visibility = View.GONE
        }
        //缓存的素材的路径
        val hasCachedCreation = hasCachedVideo()
        // Cached material goes straight to the preview; otherwise the preview waits for the
        // download listener.
        if (hasCachedCreation) {
            logSafe(StringDecoder.decode("", ""))
            setupPreview()
        } else {
            logSafe(StringDecoder.decode("", ""))
            val videoUrl = videoDetail?.videoUrl!!
            val fileName = videoUrl
                .substring(videoUrl.lastIndexOf('/') + 1)
            // Saved under the material directory with the URL's last path segment as the file
            // name.
            val filePath = FileUtils.getMaterialDir() + File.separator + fileName
            downloadFile(0, videoUrl, filePath, downloadTaskTag)
        }
        setupColorPickers()
        //gif
        isGif = videoDetail?.videoUrl!!.endsWith(StringDecoder.decode("", ""))
        // GIFs hide the face-change entry. For other images the badge stays hidden once onClick
        // has set the flag, and a template whose bigHead is not 0 opens the face-change screen at
        // once.
        if (isGif) {
            (findCachedViewById(R.id.iv_change_face_new) as ImageView).visibility = View.INVISIBLE
            (findCachedViewById(R.id.fl_change_face) as LinearLayout).visibility = View.GONE
        } else {
            (findCachedViewById(R.id.iv_change_face_new) as ImageView).visibility =
                if (FlagStore.getBoolean(StringDecoder.decode("", ""))) View.INVISIBLE else View.VISIBLE
            (findCachedViewById(R.id.fl_change_face) as LinearLayout).visibility = View.VISIBLE
            if (videoDetail == null || videoDetail?.bigHead != 0) (findCachedViewById(R.id.fl_change_face) as LinearLayout).performClick()
        }
        (findCachedViewById(R.id.btn_make) as Button).isEnabled =
            hasCachedCreation

        // Logged once per successful detail load.
        EventTracker.trackTemplateOpen(
            videoDetail?.id,
            5,
            videoDetail?.name,
            sourceType,
            videoDetail!!.templateLockType
        )
    }

    /**
     * Background is selected before text color, each through its row's normal click path.
     */
    private fun autoClickFirstItems() {
        clickFirstItem(findCachedViewById(R.id.rv_background) as RecyclerView)
        clickFirstItem(findCachedViewById(R.id.rv_text_color) as RecyclerView)
    }

    /**
     * True only when a stored path exists for the material URL and that file is still on disk.
     */
    private fun hasCachedVideo(): Boolean {
        var hasCachedVideo = false
        if (videoDetail != null && isNotEmptyText(videoDetail?.videoUrl)) {
            val path = FlagStore.getString(videoDetail!!.videoUrl)
            hasCachedVideo = isNotEmptyText(path) && File(path).exists()
        }
        return hasCachedVideo
    }

    /**
     * Simulates a tap on row 0 so the adapter's click handling selects and applies it.
     */
    private fun clickFirstItem(recyclerView: RecyclerView) {
        if (recyclerView.findViewHolderForAdapterPosition(0) != null) {
            (recyclerView.findViewHolderForAdapterPosition(0) as BaseViewHolder).itemView.performClick()
        }
    }

    /**
     * Face change passes the material URL and output size under request code 1020 and sets the
     * badge flag. Make picks the server merge for GIFs and the local render for other images.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.fl_change_face) {
            val intent = Intent(this@EmojiEditActivity,
                ChangeFaceActivity::class.java)
            intent.putExtra(StringDecoder.decode("", ""), videoDetail?.videoUrl)
            intent.putExtra(StringDecoder.decode("", ""), outputWidth)
            intent.putExtra(StringDecoder.decode("", ""), outputHeight)
            launchForResult(intent, 1020)
            FlagStore.putBoolean(StringDecoder.decode("", ""), true)
            EventTracker.trackSimpleEvent(StringDecoder.decode("", ""),
                StringDecoder.decode("", ""), "")
        } else if (viewId == R.id.btn_make) {
            if (isGif) {
                submitBitmapMerge()
            } else {
                submitTextMerge()
            }
            // This event is sent on every make click, even when the merge method returned early.
            val source = intent.getStringExtra(StringDecoder.decode("", ""))
            val loginFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
            //点击制作
            EventTracker.trackTemplateApply(
                videoDetail?.id,
                5,
                videoDetail?.name,
                0,
                confirmClickCount,
                0,
                0,
                textColorChangeCount,
                fontChangeCount,
                videoDetail?.templateLockType,
                source,
                loginFrom,
                sourceType
            )
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Skips when views are missing or the click is too fast. The box is turned off so it is not in
     * the capture. The text layer is scaled by sourceWidth over preview width: source 480 and
     * preview 240 give 2, so a 100x40 capture becomes 200x80 at translation (70,160) becoming
     * (140,320).
     */
    private fun submitBitmapMerge() {
        if (expressionTextView == null || backgroundImageView == null || ClickGuard.isFastClick()) return
        val textView = expressionTextView
        if (textView != null) {
            textView.setDrawBox(false)
            startTimeMillis = System.currentTimeMillis()

            // A null capture returns without starting a merge.
            val textBitmap = AppViewHelper.captureViewBitmap(textView)?:return
            val scale = ArithHelper.div(sourceWidth.toDouble(),
                (findCachedViewById(R.id.fl_material) as FrameLayout).width, 2).toFloat()
            val outputMatrix = android.graphics.Matrix()
            val outputMatrixValues = FloatArray(9)
            val baseScaleRect = RectF(0f, 0f, textBitmap.width.toFloat(),
                textBitmap.height.toFloat())
            val outputScaleRect = RectF(0f, 0f,
                ArithHelper.mul(textBitmap.width, scale),
                ArithHelper.mul(textBitmap.height, scale))
            // setRectToRect gives the scale; the translation slots are then overwritten with the
            // scaled view offsets.
            outputMatrix.setRectToRect(baseScaleRect, outputScaleRect, android.graphics.Matrix.ScaleToFit.CENTER)
            outputMatrix.getValues(outputMatrixValues)
            outputMatrixValues[Matrix.MTRANS_X] = ArithHelper.mul(textView.translationX, scale)
            outputMatrixValues[Matrix.MTRANS_Y] = ArithHelper.mul(textView.translationY, scale)
            outputMatrix.setValues(outputMatrixValues)

            // The text is drawn alone on a transparent bitmap of the source size, and the
            // presenter combines it with the GIF frames.
            val scaledMaskBitmap = BitmapPool.obtain(sourceWidth, sourceHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(scaledMaskBitmap)

            canvas.drawBitmap(textBitmap, outputMatrix, null)
            if (!textBitmap.isRecycled) {
                BitmapPool.recycle(textBitmap)
            }
            val state = PreviewState(scaledMaskBitmap,
                (findCachedViewById(R.id.fl_material) as FrameLayout).width,
                (findCachedViewById(R.id.fl_material) as FrameLayout).height,
                outputWidth, outputHeight,
                textView.translationX, textView.translationY)
            // The result returns through onHttpResult under mergeImageCode.
            templateDetailPresenter.mergeImage(imagePath!!, state)
        }
    }

    /**
     * The button stays disabled until onCreationSaved runs. The box state is saved first so it can
     * be restored after the export, which is rendered at the decoded source size, or the template
     * size while that is 0.
     */
    private fun submitTextMerge() {
        if (expressionTextView == null || backgroundImageView == null || ClickGuard.isFastClick()) return
        (findCachedViewById(R.id.btn_make) as Button).isEnabled = false
        startTimeMillis = System.currentTimeMillis()
        val source = intent.getStringExtra(StringDecoder.decode("", ""))
        val loginFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        val withFrame = expressionTextView!!.isDrawBox()
        expressionTextView?.setDrawBox(false)
        renderTextBitmap(
            if (sourceWidth == 0) outputWidth else sourceWidth,
            if (sourceHeight == 0) outputHeight else sourceHeight
        ) { outputPath: String? ->
            //处理图片合成之后的结果
            this.outputPath = outputPath
            // Success here means only that a non-empty path came back.
            val mergeSuccess = isNotEmptyText(outputPath)
            if (mergeSuccess) {
                showToast(R.string.toast_merge_expression_success)
                val fileName = this.outputPath!!
                    .substring(this.outputPath!!.lastIndexOf(StringDecoder.decode("", "")) + 1)
                val imageOrigin = LocalCreation(
                    1001, videoDetail?.name, videoDetail?.coverUrl,
                    fileName, this.outputPath, videoDetail?.videoTemplateId, videoDetail!!.templateType,
                    videoDetail!!.templateLockType, source, loginFrom, videoDetail?.videoUrl, Date()
                )
                imageOrigin.setOutputWidth(outputWidth)
                imageOrigin.setOutputHeight(outputHeight)
                val executor = imageOrigin.saveAsync()
                // The save result is handed to onCreationSaved together with the earlier box
                // state.
                executor?.listen {
                    //合图成功
                    onCreationSaved(imageOrigin, withFrame, it)
                }
                //保存到数据库
            } else {
                //合图失败
                showToast(R.string.toast_merge_expression_faild)
            }
            //埋点
            val costSeconds =
                (System.currentTimeMillis() - startTimeMillis) / 1000
            EventTracker.trackTemplateMake(
                mergeSuccess,
                costSeconds,
                videoDetail?.id,
                5,
                videoDetail?.name,
                0,
                confirmClickCount,
                0,
                0,
                textColorChangeCount,
                fontChangeCount,
                videoDetail?.templateLockType,
                source,
                loginFrom,
                sourceType
            )
            EventReporter.reportTemplateMake(
                mergeSuccess,
                costSeconds,
                videoDetail?.id,
                5,
                videoDetail?.name,
                0,
                confirmClickCount,
                0,
                0,
                textColorChangeCount,
                fontChangeCount,
                videoDetail?.templateLockType,
                source,
                loginFrom,
                sourceType
            )
        }
    }

    /**
     * Posts event 10010, opens the result screen under request 1016, then re-enables making and
     * restores the box as it was before export.
     */
    private fun onCreationSaved(origin: LocalCreation, withFrame: Boolean, success: Boolean) {
        AppEventBus.getDefault().post(MessageEvent<Any?>(10010))
        val intent = Intent(getContextSafe(),
            ImageMakeCompletedActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), origin)
        intent.putExtra(StringDecoder.decode("", ""), sourceType)
        intent.putExtra(StringDecoder.decode("", ""), 2)
        launchForResult(intent, 1016)
        (findCachedViewById(R.id.btn_make) as Button).isEnabled = true
        expressionTextView?.setDrawBox(withFrame)
    }

    /**
     * Reached only after the merged file was found on disk, so success is always reported as true.
     * It then opens the result screen and turns the text box back on.
     */
    private fun finishWithCreation(
        source: String?,
        loginFrom: Int,
        origin: LocalCreation,
        success: Boolean) {
        val costSeconds =
            (System.currentTimeMillis() - startTimeMillis) / 1000
        val mergeSuccess = true
        EventTracker.trackTemplateMake(
            mergeSuccess,
            costSeconds,
            videoDetail?.id,
            5,
            videoDetail?.name,
            0,
            confirmClickCount,
            0,
            0,
            textColorChangeCount,
            fontChangeCount,
            videoDetail?.templateLockType,
            source,
            loginFrom,
            sourceType
        )
        EventReporter.reportTemplateMake(
            mergeSuccess,
            costSeconds,
            videoDetail?.id,
            5,
            videoDetail?.name,
            0,
            confirmClickCount,
            0,
            0,
            textColorChangeCount,
            fontChangeCount,
            videoDetail?.templateLockType,
            source,
            loginFrom,
            sourceType
        )
        val intent = Intent(getContextSafe(),
            ImageMakeCompletedActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), origin)
        intent.putExtra(StringDecoder.decode("", ""), sourceType)
        intent.putExtra(StringDecoder.decode("", ""), 2)
        launchForResult(intent, 1016)
        (findCachedViewById(R.id.btn_make) as Button).isEnabled = true
        expressionTextView?.setDrawBox(true)
    }

    /**
     * Loads the base image scaled to width x height and draws it at the origin. It renders the
     * text view into its own bitmap, draws that on top with the preview-to-output matrix, then
     * saves asynchronously and passes the path to onSaved. A missing text view or base image
     * returns without calling onSaved.
     */
    private fun renderTextBitmap(
        width: Int = 0,
        height: Int = 0,
        onSaved: Consumer<String>
    ) {
        //先画基图，再把文字叠加到基图上面
        val outputFormat = if (isGif) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        // Named by current millis in the output directory, e.g. <outputDir>/<millis><ext>, so two
        // exports in the same millisecond share a name.
        val outputPath = StringBuilder(FileUtils.getOutputDir())
            .append(File.separator).append(System.currentTimeMillis()).append(outputFormat).toString()
        val textView = expressionTextView ?: return
        val resultBitmap =
            BitmapHelper.scaleBitmap(BitmapHelper.load(imagePath, false), width, height) ?: return
        val textLayer = BitmapPool.obtain(textView.width, textView.height, Bitmap.Config.ARGB_8888)
        val textCanvas = Canvas(textLayer)
        //开启抗锯齿和位图过滤
        val flag = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        val linePaint = Paint()
        linePaint.isFilterBitmap = true
        textCanvas.drawFilter = flag
        textView.draw(textCanvas)
        val scaledMaskBitmap = BitmapPool.obtain(width, height, Bitmap.Config.ARGB_8888)
        val scaleCanvas = Canvas(scaledMaskBitmap)
        scaleCanvas.drawBitmap(resultBitmap, android.graphics.Matrix(), null)

        val outputMatrix = android.graphics.Matrix()
        // Output width over preview width, e.g. 720 / 360 gives 2, so the text size and offsets
        // double.
        val scale = ArithHelper.div(width, (findCachedViewById(R.id.fl_material) as FrameLayout).width, 2).toFloat()
        val outputMatrixValues = FloatArray(9)
        val baseScaleRect = RectF(0f, 0f, textView.width.toFloat(),
            textView.height.toFloat())
        val outputScaleRect = RectF(0f, 0f,
            ArithHelper.mul(textView.width, scale),
            ArithHelper.mul(textView.height, scale))
        outputMatrix.setRectToRect(baseScaleRect, outputScaleRect, android.graphics.Matrix.ScaleToFit.CENTER)
        outputMatrix.getValues(outputMatrixValues)
        outputMatrixValues[Matrix.MTRANS_X] = ArithHelper.mul(textView.translationX, scale)
        outputMatrixValues[Matrix.MTRANS_Y] = ArithHelper.mul(textView.translationY, scale)
        outputMatrix.setValues(outputMatrixValues)

        scaleCanvas.drawBitmap(textLayer, outputMatrix, null)
        // The file is written inside the Observable under RxSchedulerTransformer; the subscriber
        // then reports the path and returns both source bitmaps to the pool.
        Observable.create { e: ObservableEmitter<Boolean> ->
            BitmapHelper.saveBitmap(scaledMaskBitmap, outputPath)
            e.onNext(true)
        }
            .compose(RxSchedulerTransformer<Boolean>())
            .subscribe { _ ->
                onSaved.accept(outputPath)
                if (!textLayer.isRecycled) {
                    BitmapPool.recycle(textLayer)
                }
                if (!resultBitmap.isRecycled) {
                    BitmapPool.recycle(resultBitmap)
                }
            }
    }

    /**
     * The two system fonts turn off the stroke and set bold off or on; black and white set the
     * stroke color. Tag and index are sent for analytics only, and an unknown id leaves "" and 0.
     */
    @SensorsDataInstrumented
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        var tag = ""
        var fontIndex = 0
        when (checkedId) {
            R.id.rb_font_system -> {
                tag = StringDecoder.decode("", "")
                expressionTextView?.setDrawStroke(false)
                expressionTextView?.setDefaultTextFont(false)
                fontIndex = 1
            }
            R.id.rb_font_system_bold -> {
                tag = StringDecoder.decode("", "")
                expressionTextView?.setDrawStroke(false)
                expressionTextView?.setDefaultTextFont(true)
                fontIndex = 2
            }
            R.id.rb_font_black -> {
                tag = StringDecoder.decode("", "")
                expressionTextView?.setStrokeColor(Color.BLACK)
                fontIndex = 3
            }
            R.id.rb_font_while -> {
                tag = StringDecoder.decode("", "")
                expressionTextView?.setStrokeColor(Color.WHITE)
                fontIndex = 4
            }
        }
        EventTracker.trackFontPick(
            5,
            tag,
            fontIndex,
            textColorHex,
            fontTag
        )
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId)
    }

    /**
     * Carries the text snapshot and the preview and output geometry to presenter.mergeImage, so
     * the server merge can place the text on each GIF frame.
     */
    class PreviewState constructor(
        var bitmap: Bitmap?, //合成文字之后的bitmap 画面的快照
        val layoutWidth: Int, //显示区域的宽度
        val layoutHeight: Int, //显示区域的高度
        val outputWidth: Int, //输出的宽度
        val outputHeight: Int, //输出的高度
        val translationX: Float, //文字的translationX
        val translationY: Float // 文字的translationY
    )

    /**
     * A confirmed result screen (1016) closes this editor. A face-change result (1020) replaces
     * imagePath for later merges, but the image view changes only if the returned file exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1016 && resultCode == Activity.RESULT_OK) {
            finish()
        } else if (requestCode == 1020 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
                val imagePath = data.getStringExtra(StringDecoder.decode("", ""))
                this.imagePath = imagePath
                if (isNotEmptyText(imagePath) && File(imagePath!!).exists()) {
                    backgroundImageView?.setImageURI(Uri.parse(imagePath))
                }
            }
        }
    }
}
