/*
 * Drives an image-template editor: it fetches a template's detail through ImageDetailPresenter,
 * then reuses a verified local copy of the template's material archive or downloads, MD5-checks
 * and unzips it. It then reads the archive's config to stack a scaled background, replaceable
 * image layers and editable text layers inside fl_material. Each layer is keyed by its zIndex
 * across materialViews, materialLoadedMap and materialList, which the bottom list, the pickers and
 * the text panel all update. Keyboard height callbacks open and close the text panel. Export
 * renders fl_material at the config's pixel size, saves a LocalCreation and opens the completion
 * screen.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.LongSparseArray
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.hubert.guide.core.Controller
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.ExpressionMaterial
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.ProductDetailResponse
import com.quaronia.finevideo.mvp.model.bean.TextFont
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.Record
import com.quaronia.finevideo.mvp.presenter.ImageDetailPresenter
import com.quaronia.finevideo.ui.adapter.MaterialMultipleAdapter
import com.quaronia.finevideo.ui.adapter.TextColorAdapter
import com.quaronia.finevideo.ui.adapter.TextFontAdapter
import com.quaronia.finevideo.ui.fragment.AddTemplateFragment
import com.quaronia.finevideo.ui.widget.ImageEditView
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.EasyPhoto
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import top.zibin.luban.OnCompressListener
import unnamed.AppViewHelper
import unnamed.ClickGuard
import unnamed.ConfigLoader
import unnamed.DensityUtil
import unnamed.EventMessage
import unnamed.EventReporter
import unnamed.EventTracker
import unnamed.FileSelectListener
import unnamed.FlagStore
import unnamed.GuideManager
import unnamed.ImageCompressor
import unnamed.ImageDetailContract
import unnamed.ImageSelectorListener
import unnamed.KeyboardHeightObserver
import unnamed.KeyboardHeightProvider
import unnamed.KeyboardUtils
import unnamed.Md5Utils
import unnamed.MessageBus
import unnamed.StringDecoder
import unnamed.TextStyleHelper
import unnamed.UrlHelper
import unnamed.ZipUtils
import java.io.File
import java.io.IOException
import java.util.Date

/**
 * The activity is its own listener for presenter results, clicks, keyboard height, adapter item
 * clicks and radio-group changes, so each of these callbacks reads or changes the layer state held
 * in the fields below instead of state passed between objects.
 */
@Suppress("LocalVariableName", "CanBeVal")
class ImageEditActivity : BaseActivity(),
    ImageDetailContract.View,
    View.OnClickListener,
    KeyboardHeightObserver,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    RadioGroup.OnCheckedChangeListener {

    /**
     * 素材适配器
     */
    private var materialAdapter: MaterialMultipleAdapter? = null

    /**
     * 输出宽
     */
    private var outputWidth = 0

    /**
     * 输出高
     */
    private var outputHeight = 0

    /**
     * 合成图片路径
     */
    private var mergedImagePath: String? = null

    /**
     * 键盘高度监听
     */
    var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * 键盘是否显示
     */
    var keyboardVisible = false

    /**
     * 键盘高度
     */
    var keyboardHeight = 0

    /**
     * 文字色的索引
     */
    var textColorIndex = 0

    /**
     * 文字色适配器
     */
    var colorAdapter: TextColorAdapter? = null

    /**
     * 选中字体索引
     */
    var fontIndex = 0

    /**
     * 字体适配器
     */
    var fontAdapter: TextFontAdapter? = null

    /**
     * 对齐方式被修改的次数
     */
    var alignChangeCount = 0

    /**
     * 文字色被修改的次数
     */
    var colorChangeCount = 0

    /**
     * 字体被修改的次数
     */
    var fontChangeCount = 0
    /**
     * Holds the zIndex tag of the image layer most recently opened in showFilePicker; it is only
     * written there.
     */
    var imageMaterialIndex = 0

    /**
     * 文字图层的索引
     */
    var textMaterialIndex = 0

    /**
     * 被修改的次数
     */
    var editCount = 0

    /**
     * 文字素材图层的修改次数
     */
    var textEditCount = 0

    /**
     * 选中的图片图层
     */
    var selectedView: ImageEditView? = null

    /**
     * 选中的文字图层
     */
    var selectedTextView: TextView? = null

    /**
     * 文字编辑面板是否显示
     */
    private var isTextEditing = false
    var isMaterialReady = false
    /**
     * Entry source read from the intent with a default of 1; it is passed unchanged to analytics,
     * the history record and the completion screen.
     */
    var sourceType = 0

    /**
     * 模板详情
     */
    var templateDetail: VideoDetailResponse? = null
    /**
     * Only the most recently started download is held here; each downloadFile call replaces it,
     * and taskEnd tells archive and font downloads apart by the task's tag, not by this field.
     */
    private var downloadTask: DownloadTask? = null

    // 素材最大长度
    private val maxTextLength = 50
    /**
     * Tag values set on a DownloadTask before it is enqueued, so that taskEnd can branch between
     * the template archive and a font file.
     */
    private val imageDownloadTag = 300
    private val fontDownloadTag = 301
    /**
     * Alignment codes shared by the config's align field, the tag_text_material_align view tag and
     * the rg_align radio buttons; config values other than these three fall back to centered.
     */
    private val alignCenter = 0
    private val alignLeft = 1
    private val alignRight = 2

    /**
     * VIP商品
     */
    private var productDetail: ProductDetailResponse? = null

    /**
     * 素材下载地址
     */
    var materialUrl: String? = null

    /**
     * 配置文件解析之后的 json
     */
    private var imageConfig: ImageConfigJson? = null

    /**
     * 素材所在的本地路径
     */
    var materialDir: String? = null

    /**
     * 素材的列表
     */
    private val materialList = ArrayList<ExpressionMaterial>()

    /**
     * 文字色
     */
    var textColors: List<String>? = ArrayList()

    /**
     * 图层的view对象
     */
    var materialViews = LongSparseArray<View>()

    /**
     * 图层的状态map
     */
    var materialLoadedMap = LongSparseArray<Boolean>()

    /**
     * 背景图
     */
    private var backgroundImage: ImageView? = null

    /**
     * 入口来源页面
     */
    private var sourceTab = 0

    /**
     * 入口来源位置
     */
    private var sourcePosition = 0

    /**
     * 素材本地路径
     */
    var localMaterialPath: String? = null

    /**
     * 本地素材是否已校验可用
     */
    private var localJsonReady = false

    /**
     * 模板素材是否已加载
     */
    private var isTemplateLoaded = false

    /**
     * 字体下载状态的map
     */
    private var fontDownloadedMap = LongSparseArray<Boolean>()

    private var guideController: Controller? = null

    /**
     * Created on first use and attached to this view in initData, before the template detail
     * request is sent.
     */
    val templateDetailPresenter: ImageDetailPresenter by lazy { ImageDetailPresenter() }

    /**
     * Hands a file returned by EasyPhoto to the compressor, whose result arrives in
     * compressListener just like the camera or album path handled in onActivityResult.
     */
    private val easyPhoto = EasyPhoto().setFileCallback { file ->
        ImageCompressor.compress(this, file.absolutePath, compressListener)
    }

    /**
     * Receives compressed images; onSuccess applies the file to the currently selected image
     * layer, counts the edit and shows the image-editing guide once. onStart and onError do
     * nothing, so a failed compression leaves the layer unchanged.
     */
    private val compressListener: OnCompressListener = object : OnCompressListener {
        override fun onStart() {}

        override fun onSuccess(file: File) {
            // editCount is incremented even if the compressed file turns out not to exist; it
            // feeds the export analytics.
            editCount = editCount + 1
            // Only an existing regular file is applied, so a missing output leaves selectedView's
            // image and load state as they were.
            if (file.exists() && file.isFile) {
                onLocalImageSelected(file.absolutePath)
            }
            GuideManager.getInstance().dismiss()

            // 显示图片编辑引导提示
            if (!FlagStore.getBoolean(StringDecoder.decode("", "")) && selectedView != null) {
                selectedView?.postDelayed(
                    {
                        val view = selectedView!!
                        val editRect = view.editRect
                        val top = findViewById<FrameLayout>(R.id.fl_material).top
                        // editRect is relative to the image view, so fl_material's top offset is
                        // added to both vertical edges to express the rectangle in screen-content
                        // coordinates for the guide.
                        val rect = Rect(editRect.left, editRect.top + top, editRect.right, editRect.bottom + top)
                        GuideManager.getInstance().showImageGuide(this@ImageEditActivity, selectedView, rect)
                        // Setting the flag after showing the guide makes it appear at most once
                        // per installation, as long as the stored flag persists.
                        FlagStore.putBoolean(StringDecoder.decode("", ""), true)
                    }, 200L
                )
            }

            val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
            EventTracker.trackTemplateDetail(
                templateDetail?.id, 4, templateDetail?.name, fromPage,
                sourceType, StringDecoder.decode("", ""), templateDetail?.templateLockType ?: 0
            )
        }

        override fun onError(e: Throwable) {}
    }

    // 下载监听
    private val downloadListener: DownloadListener4WithSpeed = object : DownloadListener4WithSpeed() {
        // Set in taskStart and read in taskEnd to report how many whole seconds the archive
        // download took.
        private var startTime: Long = 0

        override fun taskStart(task: DownloadTask) {
            startTime = System.currentTimeMillis()
        }

        override fun infoReady(
            task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean,
            model: Listener4SpeedAssistExtend.Listener4SpeedModel
        ) {
        }

        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {}
        override fun connectEnd(
            task: DownloadTask, blockIndex: Int, responseCode: Int,
            responseHeaderFields: Map<String, List<String>>
        ) {
        }

        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {}
        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}
        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}
        // Called on the download thread callback path for both font and archive tasks; the tag set
        // in downloadFile chooses the branch, and other tags are ignored.
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?, taskSpeed: SpeedCalculator) {
            val tag = task.tag
            if (tag == fontDownloadTag) {
                // 字体下载
                val adapter = fontAdapter
                if (adapter != null) {
                    var fontId = -1L
                    var fontUrl: String? = null
                    // fontIndex may be stale or out of range, so the current font is only read
                    // when the index lies inside the adapter's data; otherwise fontId stays -1 and
                    // the failure branch runs.
                    if (fontIndex >= 0 && fontIndex < adapter.data.size) {
                        val currentFont = adapter.data[fontIndex] as TextFont?
                        if (currentFont != null) {
                            fontId = currentFont.id
                            fontUrl = currentFont.fontUrl
                        }
                    }
                    val downloadedFile = task.file
                    // The finished file is applied only when it exists and its URL matches the
                    // font that is selected now; if the user picked another font meanwhile, the
                    // else branch marks the currently selected font's id as not downloaded and
                    // drops the stored path for the finished URL.
                    if (isValid(task.url) && downloadedFile != null && downloadedFile.exists() && isValid(fontUrl)
                        && fontUrl.equals(task.url, ignoreCase = false) && fontId >= 0L
                    ) {
                        val absolutePath = task.file!!.absolutePath
                        // Persists URL-to-path so later sessions and applyFontSelection can find
                        // the font file without downloading it again.
                        FlagStore.putString(task.url, absolutePath)
                        applyFontSelection(fontIndex, fontId, task.url)
                    } else {
                        printLog(StringDecoder.decode("", "") + task.url)
                        fontDownloadedMap.put(fontId, false)
                        FlagStore.remove(task.url)
                    }
                    // Pushes the updated download map back so the font list redraws its downloaded
                    // or failed state for every entry.
                    adapter.setFontMap(fontDownloadedMap)
                }
            } else if (tag == imageDownloadTag) {
                // 素材下载
                val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
                val useFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                // Integer division drops the remainder, e.g. a download of 2,500 ms reports 2
                // seconds.
                val stepTime = (System.currentTimeMillis() - startTime) / 1000
                // Records which material URL this template was downloaded from;
                // isLocalMaterialValid compares against it to detect a changed archive on the next
                // open.
                FlagStore.putString(templateDetail?.videoTemplateId!!, templateDetail?.materialUrl!!)
                // Re-runs the MD5 check on the freshly downloaded archive, which also fills
                // materialDir when it passes; the following condition depends on that side effect.
                localJsonReady = isLocalMaterialValid()
                if (localJsonReady && isValid(localMaterialPath) && isValid(materialDir)) {
                    // 素材下载完成并校验通过
                    unzipMaterial(localMaterialPath!!)
                    EventTracker.trackVideoExport(
                        templateDetail?.id, 4, templateDetail?.name, templateDetail?.templateLockType ?: 0,
                        fromPage, useFrom, sourceType, true, stepTime
                    )
                    return
                }
                EventTracker.trackVideoExport(
                    templateDetail?.id, 4, templateDetail?.name, templateDetail?.templateLockType ?: 0,
                    fromPage, useFrom, sourceType, false, stepTime
                )
                // A download that fails verification closes the editor, because no layer can be
                // built without a valid archive.
                showToastRes(R.string.toast_material_download_faild)
                finish()
            }
        }
    }

    /**
     * Passed to every ImageEditView; a tap on an image layer is routed to onImageLayerClick, which
     * decides between the file picker and the material guide. Progress and reset callbacks are
     * ignored.
     */
    private val imageSelectorListener: ImageSelectorListener = object : ImageSelectorListener {
        override fun onImageClicked(view: View?, isRePickImage: Boolean) {
            onImageLayerClick(view)
            EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
        }

        override fun onProgress(progress: Long, isP: Boolean) {
        }

        override fun onReset(progress: Long) {
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_image_edit

    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_image_edit)

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_image_edit)

    /**
     * Uses an intent extra as the title when present, falling back to the app name; a present
     * extra holding null becomes an empty title.
     */
    override fun getPageTitle(): String? {
        var title = getString(R.string.app_name)
        if (intent != null && intent.hasExtra(StringDecoder.decode("", ""))) {
            title = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        }
        return title
    }

    /**
     * Wires the make button, the mask above the text panel and both radio groups to this activity
     * before loading starts, so callbacks are in place when the layers appear.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_make).setOnClickListener(this)
        findViewById<View>(R.id.mask_text_material).setOnClickListener(this)
        findViewById<RadioGroup>(R.id.rg_selector).setOnCheckedChangeListener(this)
        findViewById<RadioGroup>(R.id.rg_align).setOnCheckedChangeListener(this)
        initData()
    }

    /**
     * Closes the keyboard height provider, which only exists after a material config was loaded.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    /**
     * The observer is removed while paused and restored on resume, so keyboard events reach
     * onKeyboardHeightChanged only while the activity is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    /**
     * Reads entry extras and starts the detail request; only a non-empty template id with type 3
     * is accepted, any other combination shows an error and closes the screen.
     */
    fun initData() {
        showLoading()
        sourcePosition = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        sourceTab = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        templateDetailPresenter.attachView(this)
        sourceType = intent.getIntExtra(StringDecoder.decode("", ""), 1)
        val id = intent.getStringExtra(StringDecoder.decode("", ""))
        val type = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        // The request result comes back through onRequestResult, which continues the load chain.
        if (isValid(id) && type == 3) {
            templateDetailPresenter.getTemplateDetail(id ?: "", type)
        } else {
            hideLoading()
            val error = getString(R.string.toast_template_error)
            showToast(error)
            finish()
        }
    }

    /**
     * 获取模板详情
     */
    @Throws(IOException::class)
    override fun onRequestResult(requestCode: Int, result: HttpResult<*>) {
        // Handles the two presenter replies: a template detail that passes isTemplateValid starts
        // loadTemplateDetail, otherwise the screen closes; a product detail is kept only when it
        // carries a VIP product.
        if (requestCode == ImageDetailContract.templateDetailCode) {
            val detail = result.data as VideoDetailResponse
            if (isTemplateValid(detail)) {
                templateDetail = detail
                loadTemplateDetail()
            } else {
                hideLoading()
                val error = getString(R.string.toast_get_template_detail_faild)
                showToast(error)
                finish()
            }
        } else if (requestCode == ImageDetailContract.productDetailCode) {
            val response = result.data as ProductDetailResponse
            val vipProduct = response.vipProduct
            // A product is stored only when both its price and point values are positive, so zero
            // or negative offers leave productDetail null.
            if (vipProduct != null && vipProduct.price > 0 && vipProduct.point > 0) {
                productDetail = response
            }
        }
    }

    /**
     * A template is usable only with a cover URL, a template id and a material URL; the id and URL
     * are dereferenced later with non-null assertions.
     */
    fun isTemplateValid(detail: VideoDetailResponse): Boolean {
        return isValid(detail.coverUrl) && isValid(detail.videoTemplateId) && isValid(detail.materialUrl)
    }

    @Throws(IOException::class)
    fun loadTemplateDetail() {
        if (isValid(templateDetail?.content)) {
            val replaceTipsTv = findViewById<TextView>(R.id.tv_replace_tips)
            replaceTipsTv.text = templateDetail?.content
            replaceTipsTv.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_replace_tips).visibility = View.INVISIBLE
        }
        if (isValid(templateDetail?.userNickname)) {
            val nicknameTv = findViewById<TextView>(R.id.tv_author)
            val formatAuthor = getString(R.string.text_image_author)
            nicknameTv.text = String.format(formatAuthor, templateDetail?.userNickname!!)
            nicknameTv.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_author).visibility = View.GONE
        }
        // The material URL is built from the template's URL joined with a decoded suffix, and the
        // same value is used for download and local-file naming.
        materialUrl = UrlHelper.join(templateDetail?.materialUrl, StringDecoder.decode("", ""))
        printLog(StringDecoder.decode("", "") + materialUrl)
        val material = materialUrl!!
        // The local file name is everything after the last slash, e.g. "…/pack/a1.zip" gives
        // "a1.zip", stored under FileUtils.getStorageDir().
        val lastIndex = materialUrl!!.lastIndexOf('/')
        val fileName = material.substring(lastIndex + 1)
        localMaterialPath = FileUtils.getStorageDir() + File.separator + fileName
        // isLocalMaterialValid also sets materialDir when the archive verifies, which is why
        // materialDir is tested only after this call.
        localJsonReady = isLocalMaterialValid()
        if (localJsonReady && isValid(materialDir)) {
            printLog(StringDecoder.decode("", ""))
            loadMaterialConfig()
        } else {
            printLog(StringDecoder.decode("", ""))
            // Position 0 is irrelevant for archive downloads; the tag routes the result to the
            // archive branch of taskEnd.
            downloadFile(0, materialUrl, localMaterialPath, imageDownloadTag)
        }
        isTemplateLoaded = true
        // The make button is enabled as soon as a material URL exists, even while the archive is
        // still downloading.
        findViewById<Button>(R.id.btn_make).isEnabled = isValid(materialUrl)

        // 打开模板统计
        EventTracker.trackTemplateOpen(
            templateDetail?.id, 4, templateDetail?.name, sourceType, templateDetail?.templateLockType ?: 0
        )
        // A history record is written only when the detail is present; missing intent strings are
        // stored as empty strings and the expression id defaults to 0.
        val template = templateDetail
        if (template != null) {
            // 保存本地历史记录
            val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
            val originId = intent.getStringExtra(StringDecoder.decode("", ""))
            val expressionId = intent.getIntExtra(StringDecoder.decode("", ""), 0)
            templateDetailPresenter.saveHistory(
                fromPage ?: "", template.name,
                template.coverUrl, Record.IMAGE_TYPE, "",
                template.templateType, sourceType, originId ?: "", expressionId, sourcePosition, sourceTab
            )
        }
    }

    @Throws(IOException::class)
    fun loadMaterialConfig() {
        hideLoading()
        val materialJsonPath = materialDir + StringDecoder.decode("", "")
        val config = ConfigLoader.loadImageConfigJson(materialJsonPath)
        imageConfig = config
        if (config != null) {
            if (config.width <= 0f || config.height <= 0f || isInvalid(config.fileName) || isEmptyList(config.layers)) {
                showToastRes(R.string.toast_material_json_error)
                finish()
                return
            }
            // The display box is the full screen width by 54% of screen height, e.g. on a
            // 1080×2340 screen it is 1080×1263.
            val maxWidth = DensityUtil.screenWidth()
            val maxHeight = (DensityUtil.screenHeight() * 0.54).toInt()
            var width = maxWidth
            var height = maxHeight
            // 拼图真实尺寸
            outputWidth = config.width.toInt()
            outputHeight = config.height.toInt()
            // Wide images fit the width first, tall or square images the height first, and each
            // then shrinks to the other limit. Example in a 1080×1263 box: a 1080×720 config stays
            // 1080×720, and a 720×1280 config becomes 710×1263.
            if (config.width > config.height) {
                // 图片是宽图，适应屏幕宽
                width = DensityUtil.screenWidth()
                height = (config.height * width / config.width).toInt()
                if (height > maxHeight) {
                    // 高超过最大高就适应最大高
                    width = (config.width * maxHeight / config.height).toInt()
                    height = maxHeight
                }
            } else {
                // 图片是长图，适应布局中高度
                height = maxHeight
                width = (config.width * height / config.height).toInt()
                if (width > maxWidth) {
                    // 宽超过屏幕宽就适应屏幕宽
                    width = maxWidth
                    height = (config.height * width / config.width).toInt()
                }
            }
            // 调整容器的高
            findViewById<FrameLayout>(R.id.fl_container).layoutParams.height = maxHeight
            // 调整图片显示的大小
            val materialContainerParams = findViewById<FrameLayout>(R.id.fl_material).layoutParams
            materialContainerParams.width = width
            materialContainerParams.height = height
            // 显示底图
            val backgroundIndex = config.zIndex
            if (backgroundIndex == 0 && isValid(config.fileName)) {
                val backgroundLocalPath = "" + materialDir + File.separator + config.fileName
                addBackgroundImage(backgroundLocalPath, width, height)
            }
            // 图层缩放比例
            val widthRatio = ArithHelper.ratio(width, config.width.toInt())
            val heightRatio = ArithHelper.ratio(height, config.height.toInt())
            // 遮罩层显示
            val maskImageLocalPath = "" + materialDir + File.separator + config.fileName

            // 添加图片和文字图层
            ConfigLoader.sortLayers(config.layers!!)
            for (i in 0 until 11) {
                if (i < config.layers!!.size) {
                    val layersBean = config.layers!![i]
                    // form 1 is a text layer and form 2 an image layer; other form values are
                    // skipped. addTextLayer returns early while backgroundImage is null, so text
                    // layers only appear for positions handled after a base image was added.
                    if (layersBean.form == 1) {
                        // 添加文字图层
                        addTextLayer(layersBean, widthRatio, heightRatio)
                    } else if (layersBean.form == 2) {
                        // 添加图片图层
                        addImageLayer(layersBean, layersBean.nomalImg, config.width, width, height, widthRatio, heightRatio)
                    }
                }
                // Adding the base image inside the loop places it directly above the layer at its
                // own position and below all later ones.
                if (backgroundIndex != 0 && backgroundIndex == i) {
                    addBackgroundImage(maskImageLocalPath, width, height)
                }
            }

            // 底部素材点击列表
            materialAdapter = MaterialMultipleAdapter(materialList)
            materialAdapter!!.setOnItemChildClickListener(this)
            materialAdapter?.bindToRecyclerView(findViewById(R.id.rv_materials))
            val materialsRV = findViewById<RecyclerView>(R.id.rv_materials)
            materialsRV.layoutManager = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
            if (materialsRV.itemDecorationCount == 0) {
                materialsRV.addItemDecoration(SpacesItemDecoration(15))
            }
            // Created only here, so the onResume and onPause calls are no-ops until a config has
            // loaded; the post below starts it once the container is laid out.
            keyboardHeightProvider = KeyboardHeightProvider(this)
            findViewById<FrameLayout>(R.id.fl_container).post {
                // 素材加载后，开始监听键盘高度
                keyboardHeightProvider?.start()
                keyboardHeightProvider?.setKeyboardHeightObserver(this)
                val background = backgroundImage
                if (background != null) {
                    // Every image layer receives the base image view so it can be combined with
                    // it; this runs only when a base image exists.
                    for (i in 0 until materialViews.size()) {
                        val view = materialViews.valueAt(i)
                        if (view != null && view is ImageEditView) {
                            view.setAlpahView(background)
                        }
                    }
                }
                // When the first list row exists and the persisted flag is unset, a rectangle
                // under that row is computed and the flag is stored, so this block does its work
                // at most once.
                val guideShown = FlagStore.getBoolean(StringDecoder.decode("", ""))
                val materialsList = findViewById<RecyclerView>(R.id.rv_materials)
                val firstItem = materialsList.layoutManager?.findViewByPosition(0)
                if (firstItem != null && !guideShown) {
                    val top = firstItem.top + firstItem.measuredHeight + materialsList.top
                    val bottom = firstItem.bottom + firstItem.measuredHeight + materialsList.top
                    RectF(firstItem.left.toFloat(), top.toFloat(), firstItem.right.toFloat(), bottom.toFloat())
                    FlagStore.putBoolean(StringDecoder.decode("", ""), true)
                }
            }
        }
    }

    /**
     * 底图
     *
     * @param backgroundImagePath
     */
    fun addBackgroundImage(backgroundImagePath: String, width: Int, height: Int) {
        // Each call creates a new centered ImageView of the fitted size and makes it the current
        // backgroundImage; addTextLayer relies on this field being set.
        val parentLayoutParams =
            FrameLayout.LayoutParams(width, height)
        parentLayoutParams.gravity = Gravity.CENTER
        backgroundImage = ImageView(getContext())
        backgroundImage!!.setImageURI(Uri.parse(backgroundImagePath))
        findViewById<FrameLayout>(R.id.fl_material).addView(backgroundImage, parentLayoutParams)
    }

    /**
     * 添加图片图层
     *
     * @param imageMaterial
     * @param imageMaterialPath
     */
    fun addImageLayer(
        imageMaterial: ImageConfigJson.LayersBean,
        imageMaterialPath: String?,
        originWidth: Float,
        scaleWidth: Int,
        scaleHeight: Int,
        widthRatio: Float,
        heightRatio: Float
    ) {
        // 参数不合法
        if (!isValidImageLayer(imageMaterial)) {
            return
        }
        // bound holds x, y, width and height in config pixels; width and height are widened by 15
        // before scaling.
        val bound = imageMaterial.bound!!
        val startX = bound[0]
        val startY = bound[1]
        var imgWidth = bound[2]
        var imgHeight = bound[3]
        imgWidth += 15f
        imgHeight += 15f

        /**
         * 编辑框可放大的比例
         */
        val max = ArithHelper.div(imgWidth, originWidth)
        val imageView = ImageEditView(getContext())
        // The layer's image path is appended directly to materialDir; when that file is missing, a
        // bundled placeholder drawable is shown instead.
        if (isValid(imageMaterialPath) && File(materialDir + imageMaterialPath).exists()) {
            imageView.setImageURI(Uri.parse(materialDir + imageMaterialPath))
        } else {
            imageView.setImageResource(R.mipmap.bg_default_image_material)
        }
        imageView.setImageRotation(imageMaterial.rotate)
        imageView.setStartX(ArithHelper.mul(startX, widthRatio))
        imageView.setStartY(ArithHelper.mul(startY, heightRatio))
        imageView.setScale(max)
        // The zIndex tag is the key that ties this view to its entries in materialViews,
        // materialLoadedMap and materialList.
        imageView.setTag(R.id.tag_material_ui_index, imageMaterial.zIndex)
        imageView.setImageSelectorListener(imageSelectorListener)
        imageView.setViewWidth(ArithHelper.mul(imgWidth, widthRatio))
        imageView.setViewHeight(ArithHelper.mul(imgHeight, heightRatio))
        // 设置父级滚动布局
        imageView.setScrollView(findViewById<NestedScrollView>(R.id.scrollview))
        // Every image layer view spans the whole canvas; its visible area comes from the scaled
        // start point and view size set above.
        val imageParams = FrameLayout.LayoutParams(scaleWidth, scaleHeight)
        findViewById<FrameLayout>(R.id.fl_material).addView(imageView, imageParams)
        // Posted so the view has its size before its edit and clip state are reset.
        imageView.post {
            imageView.setChooseImage(false)
            imageView.setEditMode(false)
            imageView.refresh()
            imageView.setAllImageClipBounds(imageView.imageClipBounds)
        }
        // A new layer starts as not loaded; it turns true only when the user replaces its image,
        // which hasUnloadedMaterial checks before export.
        materialViews.put(imageMaterial.zIndex.toLong(), imageView)
        materialLoadedMap.put(imageMaterial.zIndex.toLong(), false)
        materialList.add(ExpressionMaterial(2, imageMaterial.zIndex, imageMaterial.placeholder))
    }

    /**
     * 添加文字图层
     *
     * @param textMaterial
     */
    fun addTextLayer(textMaterial: ImageConfigJson.LayersBean, widthRatio: Float, heightRatio: Float) {
        if (null == backgroundImage) {
            // 必须存在背景图
            return
        }

        // 参数不合法
        if (!isValidTextLayer(textMaterial)) {
            return
        }

        // 长宽比例不大于0
        if (widthRatio <= 0 || heightRatio <= 0) {
            return
        }
        val bound = textMaterial.bound!!
        val leftX = bound[0]
        val topY = bound[1]
        val bottomX = bound[2]
        val bottomY = bound[3]
        // A positive per-layer max wins; otherwise the limit is 50 characters.
        val maxLength = if (textMaterial.max > 0) textMaterial.max else maxTextLength
        var align = alignCenter
        //创建一个文本对象
        val textView = AppCompatTextView(
            getContext()
        )
        textView.text = textMaterial.text
        // The chosen color string is also stored as a tag, and a string that Color.parseColor
        // cannot read throws here.
        val textColor = if (isValid(textMaterial.color)) textMaterial.color else StringDecoder.decode("", "")
        textView.setTextColor(Color.parseColor(textColor))

        // 背景色
        if (isValid(textMaterial.bgcolor)) {
            val aHex = ArithHelper.toHex((textMaterial.bgalpha * 255).toInt())
            val rgbHex = textMaterial.bgcolor!!.replace(StringDecoder.decode("", ""), "")
            val textBackgroundColor = String.format(StringDecoder.decode("", ""), aHex, rgbHex)
            textView.setBackgroundColor(Color.parseColor(textBackgroundColor.replace(" ", "")))
        }

        // 文字大小
        if (textMaterial.fontSize > 0) {
            // sp 大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textMaterial.fontSize)
        }
        // Left and right codes combine a horizontal gravity with CENTER; center and any
        // unrecognised align value use plain CENTER.
        var alignIndex = Gravity.CENTER // 默认居中对齐
        val configAlign = textMaterial.align
        if (configAlign == alignLeft) {
            alignIndex = Gravity.LEFT or Gravity.CENTER
            align = alignLeft
        } else if (configAlign == alignCenter) {
            align = alignCenter
        } else if (configAlign == alignRight) {
            alignIndex = Gravity.RIGHT or Gravity.CENTER
            align = alignRight
        }
        TextStyleHelper.applyDefaults(textView, false)
        textView.gravity = alignIndex
        textView.setBackgroundResource(R.drawable.bg_white_text_material_shape)
        textView.includeFontPadding = false
        textView.setPadding(3, 3, 3, 3)
        // The same length filter is copied to the shared EditText when this layer is edited, so
        // typed text cannot exceed maxLength.
        textView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        textView.setOnClickListener {
            onTextMaterialClick(textView)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // These tags carry the layer's index, alignment, color, font position and length limit;
        // the edit panel reads them back to restore its selections.
        textView.setTag(R.id.tag_material_ui_index, textMaterial.zIndex)
        textView.setTag(R.id.tag_text_material_align, align)
        textView.setTag(R.id.tag_text_material_color, textColor)
        textView.setTag(R.id.tag_text_material_font, 0)
        textView.setTag(R.id.tag_text_material_max_lenght, maxLength)

        //设置该文本对象大小可以自适应
        TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView, 6, 40, 1, TypedValue.COMPLEX_UNIT_SP
        )
        // 根据配置宽高确定文本对象的长宽
        val width = ArithHelper.mul(bottomX, widthRatio)
        val height = ArithHelper.mul(bottomY, heightRatio)
        val params = FrameLayout.LayoutParams(width.toInt(), height.toInt())
        val flMaterial = findViewById<FrameLayout>(R.id.fl_material)
        flMaterial.addView(textView, params)
        // Translation and rotation are applied after layout, so the view is first added at the
        // top-left and then moved to its scaled offset.
        flMaterial.post {
            // 设置文本对象的真实坐标
            textView.translationX = ArithHelper.mul(leftX, widthRatio)
            textView.translationY = ArithHelper.mul(topY, heightRatio)
            textView.rotation = textMaterial.rotate
        }
        materialViews.put(textMaterial.zIndex.toLong(), textView)
        materialLoadedMap.put(textMaterial.zIndex.toLong(), false)
        val material = ExpressionMaterial(1, textMaterial.zIndex, textMaterial.placeholder)
        // 最大输入字符数
        material.setMaxTextLenght(maxLength)
        materialList.add(material)
    }

    /**
     * Accepts a layer only when its bound list is non-empty and has exactly four values.
     */
    fun isValidImageLayer(imageMaterial: ImageConfigJson.LayersBean): Boolean {
        val bound = imageMaterial.bound
        return hasItems(imageMaterial.bound) && bound != null && bound.size == 4
    }

    /**
     * A text layer needs text, a positive font size, a color and a four-value bound; missing any
     * of them skips the layer.
     */
    fun isValidTextLayer(textMaterial: ImageConfigJson.LayersBean): Boolean {
        // 文字
        val text = textMaterial.text
        // 文本大小
        val size = textMaterial.fontSize
        // 文字色
        val textColor = textMaterial.color
        // 文本边界
        val bound = textMaterial.bound
        return isValid(text) && size > 0 && isValid(textColor) && hasItems(bound) && bound != null && bound.size == 4
    }

    /**
     * Starts a download only when both URL and target path are valid. The tag is set before
     * enqueueing so taskEnd can route the result, and a file already on disk is downloaded again
     * because completed tasks are not passed through.
     */
    fun downloadFile(position: Int, url: String?, filePath: String?, requestCode: Int) {
        if (!isInvalid(url) && !isInvalid(filePath)) {
            printLog(StringDecoder.decode("", "") + position + StringDecoder.decode("", "") + url)
            val targetFile = File(filePath)
            downloadTask = DownloadTask.Builder(url!!, targetFile)
                .setMinIntervalMillisCallbackProcess(20)
                .setPassIfAlreadyCompleted(false).build()
            downloadTask?.tag = requestCode
            downloadTask?.enqueue(downloadListener)
            if (requestCode == fontDownloadTag) {
                // For font downloads the adapter is told which row is downloading so it can show
                // progress state for that position.
                fontAdapter?.setDownloading(position)
            }
        }
    }

    /**
     * 是否有未修改的素材图层
     *
     * @return
     */
    fun hasUnloadedMaterial(): Boolean {
        for (i in 0 until materialLoadedMap.size()) {
            if (!materialLoadedMap.valueAt(i)) {
                return true
            }
        }
        return false
    }

    /**
     * 开始制作图片
     */
    fun onMakeClicked() {
        if (hasUnloadedMaterial()) {
            showConfirm(
                StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                DialogInterface.OnClickListener { dialog, which -> onExitConfirmed(dialog, which) },
                StringDecoder.decode("", ""),
                DialogInterface.OnClickListener { dialog, which -> onExitCancelled(dialog, which) }
            )
        } else {
            // 保存图片
            makeImage()
        }
    }

    private fun onExitConfirmed(dialog: DialogInterface, which: Int) {
        makeImage()
        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    private fun onExitCancelled(dialog: DialogInterface, which: Int) {
        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
        SensorsDataAutoTrackHelper.trackDialog(dialog, which)
    }

    /**
     * Renders fl_material into a file at the config's output size, stores a creation record and
     * opens the completion screen once saving finishes. ClickGuard drops rapid repeat calls, and
     * text layer outlines are removed for the capture and restored afterwards.
     */
    fun makeImage() {
        //防止多次点击
        if (ClickGuard.isClickTooFast()) return
        findViewById<Button>(R.id.btn_make).isEnabled = false
        val startTime = System.currentTimeMillis()
        val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
        val useFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        // 生成图片时，文字图层失去焦点
        setTextBackground(0)
        val layout = findViewById<FrameLayout>(R.id.fl_material)
        mergedImagePath = captureLayout(layout, outputWidth, outputHeight)
        val success = isValid(mergedImagePath)
        if (success) {
            showToastRes(R.string.toast_merge_image_success)
            // The file name is the part after the last occurrence of a decoded separator in the
            // saved path.
            val pos = mergedImagePath!!.lastIndexOf(StringDecoder.decode("", ""))
            val fileName = mergedImagePath!!.substring(pos + 1)
            // Template type defaults to 4 and lock type to 0 when the detail or its fields are
            // null.
            val localCreation = LocalCreation(
                1000, templateDetail?.name, templateDetail?.coverUrl, fileName,
                mergedImagePath, templateDetail?.videoTemplateId, templateDetail?.templateType ?: 4,
                templateDetail?.templateLockType ?: 0,
                fromPage,
                useFrom, materialUrl, Date()
            )
            localCreation.setOutputWidth(outputWidth)
            localCreation.setOutputHeight(outputHeight)
            // The event and the completion screen wait for the asynchronous save; request code
            // 1016 makes onActivityResult close this editor when that screen returns RESULT_OK.
            val saveExecutor = localCreation.saveAsync()
            saveExecutor?.listen { _ ->
                MessageBus.getDefault().post(EventMessage<Any>(10010))
                val intent = Intent(getContext(), ImageMakeCompletedActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), localCreation)
                intent.putExtra(StringDecoder.decode("", ""), sourceType)
                launchForResult(intent, 1016)
            }
        } else {
            showToastRes(R.string.toast_merge_image_faild)
        }
        // The button and outlines are restored right after capture, without waiting for the
        // asynchronous save.
        findViewById<Button>(R.id.btn_make).isEnabled = true
        setTextBackground(R.drawable.bg_white_text_material_shape)
        // Duration is whole seconds of capture plus setup, e.g. 1,900 ms gives 1.
        val stepTime = (System.currentTimeMillis() - startTime) / 1000
        // 埋点
        EventTracker.trackTemplateMake(
            success, stepTime, templateDetail?.id, 4, templateDetail?.name, editCount, textEditCount, 0,
            alignChangeCount, colorChangeCount, fontChangeCount, templateDetail?.templateLockType,
            fromPage, useFrom, sourceType
        )
        EventReporter.reportTemplateMake(
            success, stepTime, templateDetail?.id, 4, templateDetail?.name, editCount, textEditCount, 0,
            alignChangeCount, colorChangeCount, fontChangeCount, templateDetail?.templateLockType,
            fromPage, useFrom, sourceType
        )
    }

    /**
     * 写入sd卡
     */
    fun captureLayout(layout: View, width: Int = 0, height: Int = 0): String? {
        val path =
            FileUtils.getCacheDir() + File.separator + System.currentTimeMillis() + StringDecoder.decode("", "")
        return if (AppViewHelper.saveViewAsImage(layout, path, width, height)) {
            path
        } else null
    }

    /**
     * Applies to text layers only; a positive id sets that drawable, and 0 or a negative id
     * removes the background.
     */
    fun setTextBackground(drawableId: Int) {
        for (i in 0 until materialViews.size()) {
            val view = materialViews.valueAt(i)
            if (null != view && view is TextView) {
                if (drawableId > 0) {
                    view.setBackgroundResource(drawableId)
                } else {
                    view.background = null
                }
            }
        }
    }

    /**
     * 图片图层点击
     */
    fun onImageLayerClick(view: View?) {
        if (view != null && view is ImageEditView) {
            var materialPath: String? = null
            val index = view.getTag(R.id.tag_material_ui_index) as Int
            for (material in materialList) {
                if (material.zIndex == index) {
                    materialPath = material.materialPath
                }
            }
            if (isInvalid(materialPath)) {
                showFilePicker(view)
            } else {
                showMaterialPicker(view)
            }
        }
    }

    /**
     * 文字图层点击
     */
    fun onTextMaterialClick(view: View?) {
        if (KeyboardUtils.isKeyboardShowing(this)) {
            KeyboardUtils.hideKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
            return
        }
        if (view != null && view is TextView) {
            selectedTextView = view
            textColorIndex = 0
            textMaterialIndex = view.getTag(R.id.tag_material_ui_index) as Int
            // 文本框弹出后，画布停止操作
            selectedView?.setCanTransform(false)
            val selector = findViewById<RadioGroup>(R.id.rg_selector)
            if (selector.checkedRadioButtonId == R.id.rb_content) {
                KeyboardUtils.showKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
            } else {
                // Checking the content tab fires onCheckedChanged, whose content branch shows the
                // keyboard; when already checked no event fires, so the keyboard is shown directly
                // above.
                selector.check(R.id.rb_content)
            }
        }
    }

    /**
     * 选择图片
     */
    private fun showFilePicker(view: View?) {
        if (view != null && view is ImageEditView) {
            imageMaterialIndex = view.getTag(R.id.tag_material_ui_index) as Int
            selectedView = view
            AddTemplateFragment.newInstance(false, 1, 1).setOnFileSelectListener(object : FileSelectListener {
                override fun onFileSelected(files: List<LocalFile>, allFiles: List<LocalFile>?) {
                    for (file in files) {
                        editCount = editCount + 1
                        onLocalImageSelected(file.path)
                        if (!FlagStore.getBoolean(StringDecoder.decode("", "")) && selectedView != null) {
                            selectedView?.postDelayed(
                                {
                                    val imageView = selectedView!!
                                    val editRect = imageView.editRect
                                    val top = findViewById<FrameLayout>(R.id.fl_material).top
                                    val rect = Rect(editRect.left, editRect.top + top, editRect.right, editRect.bottom + top)
                                    GuideManager.getInstance().showImageGuide(this@ImageEditActivity, selectedView, rect)
                                    FlagStore.putBoolean(StringDecoder.decode("", ""), true)
                                }, 200L
                            )
                        }
                        val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
                        EventTracker.trackTemplateDetail(
                            templateDetail?.id, 4, templateDetail?.name, fromPage,
                            sourceType, StringDecoder.decode("", ""), templateDetail?.templateLockType ?: 0
                        )
                    }
                }
            }).show(supportFragmentManager, null)
            GuideManager.getInstance().dismiss()
        }
    }

    /**
     * Shows the guide over the material list; tapping it vibrates and opens the file picker for
     * the same layer view.
     */
    fun showMaterialPicker(view: View?) {
        if (view == null) return
        var clickCount = 0
        GuideManager.getInstance().showMaterialGuide(
            getContext(), findViewById<RecyclerView>(R.id.rv_materials), false,
            object : GuideManager.OnGuideClickListener {
                override fun onGuideClick() {
                    clickCount++
                    vibrate()
                    showFilePicker(view)
                }
            }
        )
    }

    /**
     * Positions 0 and 1 are the built-in styles applied through TextStyleHelper with a false or
     * true flag. Any other position needs a stored, existing font file; otherwise the stale
     * mapping is removed, the font is marked not downloaded and the layer's font tag resets to 0.
     */
    private fun applyFontSelection(position: Int, fontId: Long, fontUrl: String?) {
        if (position == 0) {
            TextStyleHelper.applyDefaults(selectedTextView, false)
            selectedTextView?.setTag(R.id.tag_text_material_font, position)
        } else if (position == 1) {
            TextStyleHelper.applyDefaults(selectedTextView, true)
            selectedTextView?.setTag(R.id.tag_text_material_font, position)
        } else if (isValid(fontUrl)) {
            val fontPath = FlagStore.getString(fontUrl!!)
            if (isValid(fontPath) && File(fontPath).exists()) {
                TextStyleHelper.applyFontFile(selectedTextView, false, fontPath)
                fontDownloadedMap.put(fontId, true)
                selectedTextView?.setTag(R.id.tag_text_material_font, position)
            } else {
                FlagStore.remove(fontUrl)
                fontDownloadedMap.put(fontId, false)
                selectedTextView?.setTag(R.id.tag_text_material_font, 0)
            }
        }
    }

    /**
     * Extracts the archive under the unzip root and then builds the canvas. Any exception here,
     * including one from loadMaterialConfig, deletes the archive so the next open downloads it
     * again.
     */
    private fun unzipMaterial(localFilePath: String) {
        try {
            ZipUtils.unzip(localFilePath, FileUtils.getUnzipRootDir())
            localJsonReady = true
            loadMaterialConfig()
            findViewById<Button>(R.id.btn_make).isEnabled = true
        } catch (e: Exception) {
            hideLoading()
            e.printStackTrace()
            FileUtils.deleteFile(localFilePath)
            localJsonReady = false
        }
    }

    /**
     * Applies the picked image to the selected layer and marks every material entry with the same
     * zIndex as replaced, which clears it from hasUnloadedMaterial and refreshes the bottom list.
     */
    private fun onLocalImageSelected(imagePath: String) {
        if (selectedView != null) {
            if (selectedView?.getTag(R.id.tag_material_ui_index) != null) {
                selectedView?.setChooseImage(false)
                selectedView?.setImageFromFilePath(imagePath)
                val index = selectedView?.getTag(R.id.tag_material_ui_index) as Int
                for (material in materialList) {
                    if (material.zIndex == index) {
                        material.materialPath = imagePath
                        materialLoadedMap.put(index.toLong(), true)
                    }
                }
                materialAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * 震动
     */
    fun vibrate() {
        val vibrator = getSystemService(Vibrator::class.java) as Vibrator
        if (vibrator.hasVibrator()) {
            vibrator.vibrate(50L)
        }
    }

    /**
     * 键盘高度变化
     */
    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        if (height > 0) {
            if (isTextEditing) {
                findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_text_material).visibility = View.GONE
                findViewById<RadioGroup>(R.id.rg_align).visibility = View.GONE
                findViewById<View>(R.id.mask_keyboard).visibility = View.VISIBLE
                findViewById<RadioGroup>(R.id.rg_selector).check(R.id.rb_content)
                findViewById<Button>(R.id.btn_make).visibility = View.INVISIBLE
                return
            }
            // The delay lets the keyboard finish opening; isTextEditing is set inside it, so a
            // second positive height arriving before it runs takes this path again.
            findViewById<RelativeLayout>(R.id.rl_video_edit).postDelayed({
                selectedView?.setCanTransform(false)
                isTextEditing = true
                if (selectedTextView != null) {
                    findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.VISIBLE
                    findViewById<Button>(R.id.btn_make).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.rv_text_material).visibility = View.GONE
                    val alignGroup = findViewById<RadioGroup>(R.id.rg_align)
                    alignGroup.visibility = View.GONE
                    findViewById<RadioGroup>(R.id.rg_selector).check(R.id.rb_content)
                    val align: Any = selectedTextView?.getTag(R.id.tag_text_material_align) ?: alignCenter
                    val text = selectedTextView?.text.toString()
                    val maskKeyboard = findViewById<View>(R.id.mask_keyboard)
                    maskKeyboard.visibility = View.VISIBLE
                    (maskKeyboard.layoutParams as LinearLayout.LayoutParams).height = height + Math.abs(keyboardHeight)
                    if (align == alignLeft) {
                        alignGroup.check(R.id.rb_align_left)
                    } else if (align == alignCenter) {
                        alignGroup.check(R.id.rb_align_center)
                    } else if (align == alignRight) {
                        alignGroup.check(R.id.rb_align_right)
                    }
                    val maxTag = selectedTextView?.getTag(R.id.tag_text_material_max_lenght)
                    // The limit comes from the layer's tag when it is a positive Int, otherwise
                    // 50; the counter shows current length against it.
                    val maxLength = if (maxTag != null && maxTag is Int && maxTag > 0) maxTag else maxTextLength
                    findViewById<TextView>(R.id.tv_text_count).text =
                        String.format(getString(R.string.text_material_limit), text.length, maxLength)
                    val editText = findViewById<EditText>(R.id.et_text_material)
                    // Copying the layer's filters makes the shared EditText enforce the same
                    // maximum length as the text layer.
                    editText.filters = selectedTextView?.filters
                    editText.setText(text)
                    editText.setSelection(text.length)
                    editText.requestFocus()
                    editText.addTextChangedListener(object : TextWatcher {
                        override fun afterTextChanged(s: Editable) {
                            val length = s.length
                            findViewById<TextView>(R.id.tv_text_count).text =
                                String.format(getString(R.string.text_material_limit), length, maxLength)
                            findViewById<TextView>(R.id.tv_confirm).isEnabled = length > 0
                        }

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                    })
                    // Confirming writes the text to the layer and to every material entry with its
                    // zIndex and marks them edited. The panel closes here only when a tab other
                    // than content is checked; with content checked, hiding the keyboard leads to
                    // onKeyboardHeightChanged closing it.
                    findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                        // 确认文字修改
                        textEditCount++
                        selectedTextView?.text = findViewById<EditText>(R.id.et_text_material).text
                        if (selectedTextView?.getTag(R.id.tag_material_ui_index) != null) {
                            val index = selectedTextView?.getTag(R.id.tag_material_ui_index) as Int
                            for (material in materialList) {
                                if (material.zIndex == index) {
                                    material.text = findViewById<EditText>(R.id.et_text_material).text.toString()
                                    materialLoadedMap.put(index.toLong(), true)
                                }
                            }
                            materialAdapter?.notifyDataSetChanged()
                        }
                        KeyboardUtils.hideKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
                        if (findViewById<RadioGroup>(R.id.rg_selector).checkedRadioButtonId != R.id.rb_content) {
                            selectedView?.setCanTransform(true)
                            isTextEditing = false
                            findViewById<TextView>(R.id.tv_text_count).text = ""
                            findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.GONE
                            findViewById<Button>(R.id.btn_make).visibility = View.VISIBLE
                        }
                        val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
                        EventTracker.trackTemplateDetail(
                            templateDetail?.id, 4, templateDetail?.name, fromPage,
                            sourceType, StringDecoder.decode("", ""), templateDetail?.templateLockType ?: 0
                        )
                    }
                    // Restores the font position saved on this layer, so the font tab highlights
                    // and scrolls to it.
                    fontIndex = (selectedTextView?.getTag(R.id.tag_text_material_font) ?: 0) as Int
                    // The font list is built once per activity: two built-in entries with ids 0
                    // and 1, then any cached server fonts. A missing or wrongly typed cache entry
                    // throws, is caught, and leaves only the built-ins.
                    if (fontAdapter == null) {
                        val fonts = ArrayList<TextFont>()
                        fonts.add(TextFont(0L, StringDecoder.decode("", ""), 104))
                        fonts.add(TextFont(1L, StringDecoder.decode("", ""), 213))
                        try {
                            val response = FlagStore.getObject(StringDecoder.decode("", "")) as TextFontResponse
                            if (hasItems(response.fontInfoList)) {
                                fonts.addAll(response.fontInfoList)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Each downloadable font is marked downloaded only when its stored path
                        // exists on disk; a stored path whose file is gone is removed so it is
                        // downloaded again.
                        for (font in fonts) {
                            if (isValid(font.fontUrl)) {
                                val fontPath = FlagStore.getString(font.fontUrl!!)
                                val exists = isValid(fontPath) && FileUtils.isFileExists(fontPath!!)
                                fontDownloadedMap.put(font.id, exists)
                                if (isValid(fontPath) && !exists) {
                                    FlagStore.remove(font.fontUrl!!)
                                }
                            }
                        }
                        // The adapter is not attached here; the font tab in onCheckedChanged swaps
                        // it into the shared RecyclerView.
                        fontAdapter = TextFontAdapter(fonts, fontDownloadedMap)
                        fontAdapter!!.setOnItemClickListener(this)
                        val textMaterialRV = findViewById<RecyclerView>(R.id.rv_text_material)
                        textMaterialRV.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                        if (textMaterialRV.itemDecorationCount == 0) {
                            textMaterialRV.addItemDecoration(SpacesItemDecoration(24))
                        }
                    }
                    // The layer's current color goes first and the palette follows without it, so
                    // index 0 always matches the layer. Example: current "#FFFFFF" with palette
                    // [#000000, #FFFFFF, #FF0000] gives [#FFFFFF, #000000, #FF0000].
                    val colorTag: Any = selectedTextView?.getTag(R.id.tag_text_material_color)
                        ?: StringDecoder.decode("", "")
                    val colors = ArrayList<String>()
                    colors.add(colorTag as String)
                    // The palette is read from resources only while the stored list is empty.
                    if (isEmptyList(textColors)) {
                        textColors = resources?.getStringArray(R.array.textColor)?.toList()
                    }
                    val colorList = textColors
                    if (colorList != null) {
                        val otherColors = colorList.filter { it != colorTag }
                        for (color in otherColors) {
                            colors.add(color)
                        }
                    }
                    val adapter = colorAdapter
                    if (adapter == null) {
                        colorAdapter = TextColorAdapter(R.layout.item_text_material_color, colors)
                        colorAdapter!!.setOnItemClickListener(this)
                        val textMaterialRV = findViewById<RecyclerView>(R.id.rv_text_material)
                        textMaterialRV.layoutManager = LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false)
                        if (textMaterialRV.itemDecorationCount == 0) {
                            textMaterialRV.addItemDecoration(SpacesItemDecoration(24))
                        }
                    } else {
                        adapter.setNewData(colors)
                    }
                }
            }, 200L)
        } else if (findViewById<RadioGroup>(R.id.rg_selector).checkedRadioButtonId == R.id.rb_content) {
            // Closing unlocks image transforms, clears the counter and hides the panel, and the
            // height stored here is reused when sizing the spacer on the next open.
            selectedView?.setCanTransform(true)
            isTextEditing = false
            findViewById<TextView>(R.id.tv_text_count).text = ""
            findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.GONE
            keyboardHeight = height
            findViewById<Button>(R.id.btn_make).visibility = View.VISIBLE
        }
        // Recorded for every call, including the delayed open path, so the content tab knows
        // whether it must request the keyboard.
        keyboardVisible = height > 0
    }

    /**
     * Code 1005 carries an image path and a type; only type 0 with a valid path is compressed and
     * then applied by compressListener. Code 1016 with RESULT_OK closes the editor after the
     * completion screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1005 && resultCode == RESULT_OK && data != null
            && data.hasExtra(StringDecoder.decode("", "")) && data.hasExtra(StringDecoder.decode("", ""))
        ) {
            val absolutePath = data.getStringExtra(StringDecoder.decode("", ""))
            val type = data.getIntExtra(StringDecoder.decode("", ""), -1)
            if (isValid(absolutePath) && type == 0) {
                ImageCompressor.compress(this, absolutePath ?: "", compressListener)
            }
        } else if (requestCode == 1016 && resultCode == RESULT_OK) {
            // 结束页面
            finish()
        }
    }

    /**
     * 文字素材选项监听
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (group?.id) {
            com.gallafen.ldxj.R.id.rg_selector -> {
                when (checkedId) {
                    R.id.rb_content -> {
                        findViewById<View>(R.id.mask_keyboard).visibility = View.VISIBLE
                        findViewById<RecyclerView>(R.id.rv_text_material).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.rg_align).visibility = View.GONE
                        findViewById<EditText>(R.id.et_text_material).requestFocus()
                        if (!keyboardVisible) {
                            KeyboardUtils.showKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
                        }
                    }
                    R.id.rb_color -> {
                        // textColorIndex is reset to 0 on each text-layer tap, which matches the
                        // current color placed first in the color list.
                        colorAdapter?.setSelected(textColorIndex)
                        findViewById<RecyclerView>(R.id.rv_text_material).adapter = colorAdapter
                        findViewById<RecyclerView>(R.id.rv_text_material).scrollToPosition(0)
                        findViewById<View>(R.id.mask_keyboard).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_text_material).visibility = View.VISIBLE
                        findViewById<RadioGroup>(R.id.rg_align).visibility = View.GONE
                        KeyboardUtils.hideKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
                        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_align -> {
                        findViewById<View>(R.id.mask_keyboard).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_text_material).visibility = View.GONE
                        findViewById<RadioGroup>(R.id.rg_align).visibility = View.VISIBLE
                        KeyboardUtils.hideKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
                        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_font -> {
                        fontAdapter?.setSelected(fontIndex)
                        findViewById<RecyclerView>(R.id.rv_text_material).adapter = fontAdapter
                        findViewById<RecyclerView>(R.id.rv_text_material).scrollToPosition(fontIndex)
                        findViewById<View>(R.id.mask_keyboard).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.rv_text_material).visibility = View.VISIBLE
                        findViewById<RadioGroup>(R.id.rg_align).visibility = View.GONE
                        KeyboardUtils.hideKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
                    }
                }
            }
            com.gallafen.ldxj.R.id.rg_align -> {
                when (checkedId) {
                    R.id.rb_align_center -> {
                        selectedTextView?.gravity = Gravity.CENTER
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignCenter)
                        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_align_left -> {
                        selectedTextView?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignLeft)
                        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                    R.id.rb_align_right -> {
                        selectedTextView?.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                        selectedTextView?.setTag(R.id.tag_text_material_align, alignRight)
                        EventTracker.trackSimpleEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
                    }
                }
                // Counted on every check change in the alignment group, including the programmatic
                // check made when the edit panel opens.
                alignChangeCount = alignChangeCount + 1
            }
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
    }

    /**
     * The make button exports through onMakeClicked and records an apply event even when the user
     * cancels the confirmation. The mask closes the text panel and unlocks image transforms.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            com.gallafen.ldxj.R.id.btn_make -> {
                this.onMakeClicked()
                val fromPage = intent.getStringExtra(StringDecoder.decode("", ""))
                val useFrom = intent.getIntExtra(StringDecoder.decode("", ""), 0)
                EventTracker.trackTemplateApply(
                    templateDetail?.id, 4, templateDetail?.name, editCount, textEditCount, 0,
                    alignChangeCount, colorChangeCount, fontChangeCount, templateDetail?.templateLockType,
                    fromPage, useFrom, sourceType
                )
            }
            com.gallafen.ldxj.R.id.mask_text_material -> {
                KeyboardUtils.hideKeyboard(getContext(), findViewById<EditText>(R.id.et_text_material))
                selectedView?.setCanTransform(true)
                isTextEditing = false
                findViewById<TextView>(R.id.tv_text_count).text = ""
                findViewById<LinearLayout>(R.id.ll_text_material).visibility = View.GONE
                findViewById<Button>(R.id.btn_make).visibility = View.VISIBLE
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Maps a bottom-list row to its layer view through zIndex: type 1 opens text editing and type
     * 2 the image flow. Rows without a registered view, and rapid repeat taps, are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (ClickGuard.isClickTooFast()) return
        val item = adapter?.getItem(position)
        if (item != null && item is ExpressionMaterial) {
            // 点击的是宫格素材
            if (materialViews.indexOfKey(item.zIndex.toLong()) >= 0) {
                if (item.type == 1) {
                    onTextMaterialClick(materialViews.get(item.zIndex.toLong()))
                } else if (item.type == 2) {
                    onImageLayerClick(materialViews.get(item.zIndex.toLong()))
                }
            }
        }
    }

    /**
     * A color tap parses the hex string into the layer and stores it as a tag. A font tap at
     * position 0 or 1 applies at once; later positions apply only if marked downloaded, otherwise
     * a download starts and taskEnd applies it when it still matches the selection.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == colorAdapter) {
            colorAdapter?.setSelected(position) //设置选中
            var color: String? = null
            val data = colorAdapter?.data
            if (data != null) {
                color = data[position] as String
            }
            if (isValid(color)) {
                // 颜色 hex
                colorChangeCount = colorChangeCount + 1
                selectedTextView?.setTextColor(Color.parseColor(color))
                selectedTextView?.setTag(R.id.tag_text_material_color, color)
            }
        } else if (adapter == fontAdapter) {
            fontIndex = position
            fontAdapter?.setSelected(position) // 设置选中
            val font = fontAdapter?.data?.get(position) as TextFont? // 字体
            if (null != font) {
                fontChangeCount = fontChangeCount + 1
                if (position < 0 || position >= 2) {
                    if (fontDownloadedMap.indexOfKey(font.id) >= 0 && fontDownloadedMap.get(font.id)) {
                        // 已下载，则直接显示
                        applyFontSelection(position, font.id, font.fontUrl)
                    } else {
                        // 未下载， 开始下载
                        val fontUrl = font.fontUrl!!
                        // The local font file name is the URL's last path segment, e.g.
                        // "…/fonts/a.ttf" gives "a.ttf".
                        val fileName = fontUrl.substring(font.fontUrl!!.lastIndexOf('/') + 1)
                        val fontLocalPath = FileUtils.getFontPath(fileName)
                        downloadFile(position, font.fontUrl, fontLocalPath, fontDownloadTag)
                    }
                } else {
                    // 默认字体，直接显示
                    applyFontSelection(position, font.id, font.fontUrl)
                }
                // 字体点击 埋点
                val color = selectedTextView?.getTag(R.id.tag_text_material_color)
                if (null != color && color is String) {
                    // The position is reported one-based, so the first built-in font is sent as 1;
                    // the color is sent only when the tag holds a String.
                    EventTracker.trackFontPick(4, font.name, position + 1, color)
                } else {
                    EventTracker.trackFontPick(4, font.name, position + 1, null)
                }
            }
        }
    }

    /**
     * 校验本地素材是否可用
     */
    fun isLocalMaterialValid(): Boolean {
        val savedUrl = FlagStore.getString(templateDetail?.videoTemplateId!!)
        if (isValid(savedUrl)) {
            val trimmedUrl = savedUrl?.trim()
            // A previously recorded URL that differs after trimming means the template points to a
            // new archive, so the old file is not reused.
            if (trimmedUrl != templateDetail?.materialUrl) {
                return false
            }
        }
        if (isValid(materialUrl) && isValid(templateDetail?.verification)) {
            val url = materialUrl!!
            val lastIndex = materialUrl!!.lastIndexOf('/')
            var verified = true
            val fileName = url.substring(lastIndex + 1)
            val file = File(FileUtils.getStorageDir(), fileName)
            if (file.exists() && file.isFile) {
                val md5 = Md5Utils.getFileMd5(file)
                printLog(StringDecoder.decode("", "") + md5)
                if (isValid(md5)) {
                    if (!md5.equals(templateDetail?.verification, ignoreCase = false)) {
                        verified = false
                    }
                } else {
                    verified = false
                }
                // The base name drops everything from the last occurrence of a decoded separator;
                // materialDir is left unchanged when verification fails.
                val baseName = if (verified) {
                    fileName.substring(0, fileName.lastIndexOf(StringDecoder.decode("", "")))
                } else {
                    ""
                }
                if (isValid(baseName)) {
                    materialDir = FileUtils.getUnzipDir(baseName)
                }
                return verified
            }
        }
        return false
    }
}
