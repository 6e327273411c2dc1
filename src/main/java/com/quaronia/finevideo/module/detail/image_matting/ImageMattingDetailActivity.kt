/*
 * Runs an image-matting editor: the user picks a template from tabbed, paged lists and places a
 * segmented portrait on a canvas (cvImage) between the template's background and foreground
 * images, then saves the composed view as a JPEG. Intent extras fill the view model in firstSetup,
 * and the view model's LiveData streams (tabs, template lists, details, loading, result path,
 * collect status) drive the adapters and switchTemplate. Picking a photo goes selectMaterial,
 * SelectMaterialActivity, onActivityResult, requestSegmentPortraitPic, filePathLiveDataPublic,
 * onPathSelected, and finally loadBitmapToCanvas, which adds an element to the canvas. Locked
 * templates and gated actions go through showVipOrAdDialog, and the view model flags isPaused,
 * isRewarded and isUnlocked record which action to resume once a dialog reports back. One
 * AdManager is built lazily by loadAd, reused on later calls and released in onDestroy.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter
import com.quaronia.finevideo.module.detail.image_matting.vm.ImageMattingDetailVM
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import unnamed.CenterToast
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import java.io.FileOutputStream
import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdContainerHolder
import unnamed.AdError2
import unnamed.AdLoadListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AppViewHelper
import unnamed.ArrayHelper
import unnamed.ChannelConfig
import unnamed.ClickGuard
import unnamed.DebugLog
import unnamed.DecorationInitializer2
import unnamed.DisplayHelper
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.GlideImageLoader
import unnamed.GlideTransition
import unnamed.ImageMattingElement
import unnamed.MessageBus
import unnamed.PermissionRequester
import unnamed.SimpleImageTarget
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.isNotEmpty
import unnamed.isNullOrEmpty

/**
 * Acts as the click listener for the buttons wired in initListeners and as the replace and edit
 * callback target of cvImage. Most state lives in the view model, so these methods mainly read and
 * set its flags.
 */
class ImageMattingDetailActivity :
    BaseVBActivity<ActivityImageMattingDetailBinding, ImageMattingDetailVM>(),
    View.OnClickListener,
    ImageMattingView.OnReplaceClickListener {

    /**
     * Tab strip adapter, built on first use in initViews; clicks on it reload the template list
     * for the chosen tab.
     */
    private val mTabAdapter: ImageMattingDetailTabAdapter by lazy {
        ImageMattingDetailTabAdapter()
    }
    /**
     * Template list adapter, with a selected item and load-more paging driven by viewModel.page.
     */
    private val mImageAdapter: ImageMattingDetailImageAdapter by lazy {
        ImageMattingDetailImageAdapter()
    }
    /**
     * Null until the first loadAd call builds it. Every later call reuses the same instance until
     * onDestroy releases it.
     */
    private var adController: AdManager? = null

    /**
     * Copies the launch extras into the view model and draws any images passed in. It runs from
     * initViews after both adapters are attached, so LiveData results fired by the final call have
     * a list to fill. Each field is read from the key written beside it.
     */
    fun firstSetup() {
        viewModel.isFromMake = intent.getBooleanExtra(EXTRA_FROM_TEMPLATE, false)
        viewModel.isSaving = intent.getBooleanExtra(EXTRA_AUTO_START, false)
        viewModel.categoryName = intent.getStringExtra(EXTRA_PRODUCT_ID)
        viewModel.collectTemplateId = intent.getStringExtra(EXTRA_PRODUCT_NAME)
        viewModel.id = intent.getStringExtra(EXTRA_CATEGORY_ID) ?: ""
        viewModel.trackSource = intent.getStringExtra(EXTRA_ACTION) ?: ""
        viewModel.templateId = viewModel.collectTemplateId
        viewModel.templateName = intent.getStringExtra(EXTRA_UI_JSON_URL)
        viewModel.templateVideoUrl = intent.getStringExtra(EXTRA_EXTRA_JSON_URL)
        viewModel.templateImageUrl = intent.getStringExtra(EXTRA_VIDEO_URL)
        viewModel.templateCoverUrl = intent.getStringExtra(EXTRA_COVER_URL)
        if (intent.getStringExtra(EXTRA_ACTION) == ACTION_VALUE_OPEN_EDITOR) {
            val entry = viewModel.categoryName ?: ""
            val entryLabel = viewModel.id ?: ""
            viewModel.selectedTab = ImageMattingTabItem(0, "", entryLabel, 0, entry, 0, 0)
            viewModel.currentTabName = entry
        }
        // Each image is loaded only when its URL is non-empty, so a missing extra leaves that view
        // as it is.
        if (viewModel.templateVideoUrl.isNotEmpty()) {
            GlideImageLoader.loadKeepingCurrentDrawable(this, viewModel.templateVideoUrl, binding.ivBackgroundImage)
        }
        // The foreground URL is used twice: as the plain overlay ImageView and, once Glide
        // delivers the bitmap, as the canvas's element foreground.
        if (viewModel.templateImageUrl.isNotEmpty()) {
            GlideImageLoader.loadKeepingCurrentDrawable(this, viewModel.templateImageUrl, binding.ivForegroundImage)
            loadElementForeground(viewModel.templateImageUrl ?: "") { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        // The cover is added as a template element (isTemplate true), posted so the canvas has
        // been laid out first.
        if (viewModel.templateCoverUrl.isNotEmpty()) {
            postBitmapLoad(viewModel.templateCoverUrl!!, true)
        }
        // Starts the tab fetch. Its result reaches the tabListLiveDataPublic observer, which in
        // turn requests the first template list.
        viewModel.getLocalImageMattingTabList()
    }

    /**
     * Builds the output file path under the public DCIM directory, in a fixed subfolder with a
     * fixed suffix after the name. mkdirs creates the folder when it is missing and does nothing
     * when it already exists. For a name of "12345" the result is the DCIM path, then the
     * subfolder, then "12345" followed by the suffix.
     */
    fun createSaveFile(outputName: String): String {
        val separator = File.separator
        val outputDir = File("${PathUtils.getExternalDcimPath()}$separator${StringDecoder.decode("", "")}")
        outputDir.mkdirs()
        return "${outputDir.absolutePath}$separator$outputName${StringDecoder.decode("", "")}"
    }

    /**
     * Shows the full-screen making overlay with a spinning loader and posts a page event when
     * track info exists. The old animation is cleared first so repeated calls restart one rotation
     * instead of stacking, and the linear interpolator keeps the spin at a constant speed.
     */
    fun showMakingProgress() {
        binding.ivLoading.clearAnimation()
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        val linearInterpolator = LinearInterpolator()
        rotateAnim.interpolator = linearInterpolator
        binding.ivLoading.startAnimation(rotateAnim)
        // llMaking has a click listener, so it takes taps while visible. onClick has no branch for
        // its id, so those taps do nothing.
        binding.llMaking.setVisibility(View.VISIBLE)
        EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
            EffectTrackManager.postPageEvent(StringDecoder.decode("", ""), trackInfo)
        }
    }

    /**
     * Besides hiding the overlay, this resets hasTracked. The loadAd call that follows then takes
     * its request-and-show branch rather than displayAd.
     */
    fun hideMakingProgress() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.setVisibility(View.GONE)
        viewModel.hasTracked = false
        loadAd()
    }

    /**
     * Receives the segmented image path from the view model. The overlay is hidden before the path
     * is checked, so a failed or missing result still ends the progress state.
     */
    private fun onPathSelected(path: String?) {
        hideMakingProgress()
        if (path.isNotEmpty() && FileUtils.isFileExists(path)) {
            postBitmapLoad(path!!)
            // After the first real image, isFirstShow stays false. Later loads then clear or
            // disable selection instead of enabling it, and switchTemplate stops adding template
            // elements unless the canvas is empty.
            viewModel.isFirstShow = false
            EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
                EffectTrackManager.postPageEvent(
                    StringDecoder.decode("", ""),
                    trackInfo
                )
            }
        }
    }

    /**
     * Posting to cvImage defers the load until the view has been laid out. isTemplate defaults to
     * false for user images and is true for template covers.
     */
    fun postBitmapLoad(bitmapUrl: String, isTemplate: Boolean = false) {
        binding.cvImage.post {
            loadBitmapToCanvas(this, bitmapUrl, isTemplate)
        }
    }

    /**
     * A null detail is ignored. Otherwise the collect icon is set from viewModel.collected and
     * made visible, the ad slot is refreshed, and isEditing is cleared so a later first page of
     * templates is not treated as a fresh tab switch.
     */
    private fun onDetailLoaded(videoDetailResponse: VideoDetailResponse?) {
        if (videoDetailResponse != null) {
            val iconRes = if (viewModel.collected) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
            binding.ivCollect.setImageResource(iconRes)
            binding.ivCollect.visibility = View.VISIBLE
            loadAd()
            viewModel.isEditing = false
        }
    }

    /**
     * The isSubscribe argument is stored as isUnlocked, which both dialogs read on success to mark
     * the current template as selected. Users for whom isNewUserSubscribed is true get the
     * subscription dialog; everyone else gets the ad dialog.
     */
    fun showVipOrAdDialog(isSubscribe: Boolean = false) {
        viewModel.isUnlocked = isSubscribe
        if (UserVipManager.isNewUserSubscribed()) {
            showSubscribeVipDialog()
        } else {
            showSimpleAdDialog()
        }
    }

    /**
     * Builds the ad controller once, bound to flAdContainer, then either shows an already loaded
     * ad or asks for a new one. The listener callbacks keep the container hidden except after a
     * successful load.
     */
    fun loadAd() {
        if (adController == null) {
            val adContainer = AdContainerHolder()
            adContainer.setContainer(binding.flAdContainer)
            adController = AdManager(
                this,
                AdProductConfig(AdProductIdConst.imageMattingFlowAd),
                adContainer,
                object : AdLoadListener {
                    // Marks that an ad is ready, so the next loadAd calls displayAd, and makes the
                    // container visible.
                    override fun onAdLoaded() {
                        viewModel.hasTracked = true
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.VISIBLE
                    }

                    // Closing empties and hides the container but leaves hasTracked as it is;
                    // hideMakingProgress resets it.
                    override fun onAdClosed() {
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.GONE
                    }

                    // Reports the error code and message joined with fixed text. When error is
                    // null, Kotlin string concatenation writes "null" in place of each part.
                    override fun onAdError(error: AdError2?) {
                        viewModel.trackAdEvent(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + error?.getCode() + StringDecoder.decode(
                                "",
                                ""
                            ) + error?.getMessage()
                        )
                        binding.flAdContainer.visibility = View.GONE
                    }

                    // A failure is reported with the raw message, and the container is hidden so
                    // no empty slot shows.
                    override fun onAdFailed(errorMessage: String?) {
                        viewModel.trackAdEvent(
                            StringDecoder.decode("", ""),
                            errorMessage
                        )
                        binding.flAdContainer.visibility = View.GONE
                    }
                })
        }
        // hasTracked is true only between an onAdLoaded and the next hideMakingProgress. In that
        // window the loaded ad is displayed; otherwise a new request is made and shown.
        if (viewModel.hasTracked && adController != null) {
            adController?.displayAd(this)
        } else {
            adController?.requestAd()
            adController?.showAd()
        }
    }

    /**
     * Loads a bitmap with Glide and adds it to cvImage as an ImageMattingElement sized to the
     * bitmap's own width and height. The selection state set before adding depends on isFirstShow
     * and isRewarded. The activity is passed in explicitly because the Glide target is an
     * anonymous object.
     */
    private fun loadBitmapToCanvas(
        activity: ImageMattingDetailActivity,
        bitmapUrl: String,
        isTemplate: Boolean
    ) {
        Glide.with(activity).asBitmap().load(bitmapUrl).into(object : SimpleImageTarget<Bitmap>() {
            override fun onResourceReady(
                bitmap: Bitmap,
                mw: GlideTransition<in Bitmap>?
            ) {
                super.onResourceReady(bitmap, mw)
                val imageMattingElement = ImageMattingElement(
                    activity,
                    bitmap,
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    isTemplate
                )
                // The isRewarded path is taken by the element that follows onPrimaryAction. It
                // disables selection after the first show, whereas the other path only clears the
                // current selection.
                if (activity.viewModel.isRewarded) {
                    if (activity.viewModel.isFirstShow) {
                        activity.binding.cvImage.enableSelection()
                    } else {
                        activity.binding.cvImage.disableSelection()
                    }
                    activity.binding.cvImage.addElement(imageMattingElement)
                    // Resetting the flag here means only one element load per primary action takes
                    // this branch.
                    activity.viewModel.isRewarded = false
                } else {
                    if (activity.viewModel.isFirstShow) {
                        activity.binding.cvImage.enableSelection()
                    } else {
                        activity.binding.cvImage.clearSelection()
                    }
                    activity.binding.cvImage.addElement(imageMattingElement)
                }
            }
        })
    }

    /**
     * Requests two permissions through PermissionUtils and saves only once they are granted.
     * onSaved gets the saved path, or null when writing failed, and onPermissionDenied runs on
     * refusal. If an exception is thrown while the request is built or sent, it is printed and
     * neither callback runs.
     */
    fun saveBitmapWithPermission(
        context: Context,
        bitmap: Bitmap,
        outputName: String,
        onSaved: (String?) -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        try {
            PermissionUtils.permission(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val savedPath = saveBitmapToFile(context, bitmap, outputName)
                    onSaved(savedPath)
                }

                override fun onDenied() {
                    onPermissionDenied()
                }
            }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to the path from createSaveFile, then broadcasts
     * an intent whose data is a URI built from a fixed prefix and that path. Any exception returns
     * null.
     */
    fun saveBitmapToFile(context: Context, bitmap: Bitmap, outputName: String): String? {
        return try {
            val outputPath = createSaveFile(outputName)
            val outputStream: FileOutputStream = FileOutputStream(outputPath)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            // The bitmap is recycled after a successful write, so callers must not draw or reuse
            // it afterwards.
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            val uri = Uri.parse(StringDecoder.decode("", "") + outputPath)
            val intent = Intent(StringDecoder.decode("", ""))
            intent.setData(uri)
            context.sendBroadcast(intent)
            outputPath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Captures the image area as one bitmap and saves it. Clearing the selection first keeps
     * selection handles out of the capture. The file name is the current time in milliseconds, so
     * each save gets a new name.
     */
    fun saveImage() {
        EffectTrackManager.trackPageView(
            viewModel.pageName,
            StringDecoder.decode("", ""),
            null,
            viewModel.getTabSource()
        )
        binding.cvImage.clearSelection()
        // hide the controls while the image is captured; they are shown again in the callbacks
        binding.ivBack.setVisibility(View.GONE)
        binding.ivCollect.setVisibility(View.GONE)
        binding.clBottomOptions.setVisibility(View.INVISIBLE)
        // captureViewBitmap's result is asserted non-null, so a null capture throws here before
        // any save starts.
        val snapshot: Bitmap = AppViewHelper.captureViewBitmap(binding.flImage)!!
        saveBitmapWithPermission(this, snapshot, "" + System.currentTimeMillis(), { path ->
            binding.ivBack.setVisibility(View.VISIBLE)
            binding.ivCollect.setVisibility(View.VISIBLE)
            binding.clBottomOptions.setVisibility(View.VISIBLE)
            // A non-empty path means the write succeeded. The current template id is then removed
            // from the view model's selected set, and CompletedActivity opens with JSON built from
            // the saved path.
            if (path.isNotEmpty()) {
                viewModel.removeSelectTemplateId(viewModel.collectTemplateId)
                CenterToast(this).showMessage(StringDecoder.decode("", ""))
                CompletedActivity.start(
                    this,
                    viewModel.getFaceMakingInfoJson(path!!),
                    false,
                    false,
                    true
                )
                EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
                    EffectTrackManager.postPageEvent(
                        StringDecoder.decode("", ""),
                        trackInfo
                    )
                }
            } else {
                ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
                    EffectTrackManager.postPageEvent(
                        StringDecoder.decode("", ""),
                        trackInfo,
                        StringDecoder.decode("", "")
                    )
                }
            }
        }, {
            // Denial restores the hidden controls just as the save callback does, so the editor is
            // usable again.
            ToastUtils2.showToast(StringDecoder.decode("", ""), this)
            binding.ivBack.setVisibility(View.VISIBLE)
            binding.ivCollect.setVisibility(View.VISIBLE)
            binding.clBottomOptions.setVisibility(View.VISIBLE)
        })
    }

    /**
     * Scrolls the template list so the item at position sits centred on screen. It returns early
     * when the layout manager has no view for that position, for example when the item is
     * off-screen. The offset is the item's centre minus half the screen width: left 600, width 200
     * and screen 1080 give 600 + 100 - 540 = 160, so the list scrolls 160 px.
     */
    fun scrollImageListTo(position: Int) {
        val viewHolder =
            binding.rvImageList.getLayoutManager()?.findViewByPosition(position) ?: return
        val view = IntArray(2)
        // The location array is pre-filled with -1 before getLocationInWindow writes the real
        // window coordinates into it.
        Arrays.fill(view, -1)
        viewHolder.getLocationInWindow(view)
        val left = view[0]
        val offset = (left + (viewHolder.width / 2)) - (DisplayHelper.getScreenWidth() / 2)
        binding.rvImageList.scrollBy(offset, 0)
    }

    /**
     * Opens the photo picker once the permission check passes. The default request code 1028 is
     * the one onActivityResult handles. It runs in lifecycleScope because checkPermission
     * suspends, and the coroutine is cancelled with the activity's lifecycle.
     */
    fun selectMaterial(actionType: Int = 12, requestCode: Int = 1028) {
        lifecycleScope.launch {
            if (!checkPermission()) {
                return@launch
            }
            viewModel.trackEffectEvent(StringDecoder.decode("", ""), extra = viewModel.getTabSource())
            SelectMaterialActivity.start(this@ImageMattingDetailActivity, actionType, requestCode,
                false, viewModel.getTabSource())
        }
    }

    /**
     * Returns true at once when the permission is already granted. Otherwise it waits one second,
     * then suspends until PermissionRequester calls back, resuming with true on grant and false on
     * refusal.
     */
    suspend fun checkPermission(): Boolean {
        val isGranted = PermissionRequester.isGranted(
            ArrayHelper.of(
                StringDecoder.decode("", "")
            )
        )
        if (isGranted) {
            return true
        }
        delay(1000L)
        return suspendCoroutine { cont ->
            PermissionRequester.request(
                this@ImageMattingDetailActivity, ArrayHelper.of(
                    StringDecoder.decode("", "")
                ), StringDecoder.decode("", ""), {
                    cont.resume(true)
                }, {
                    cont.resume(false)
                }, true)
        }
    }

    /**
     * Positions above 1 deselect every element and show the foreground overlay; position 0 or 1
     * only shows a toast. The click is tracked in both cases.
     */
    override fun onReplaceClick(position: Int) {
        if (position > 1) {
            binding.cvImage.unselectAll()
            binding.ivForegroundImage.setVisibility(View.VISIBLE)
        } else {
            ToastUtils2.showToast(StringDecoder.decode("", ""), this)
        }
        EffectTrackManager.postClickEvent(
            viewModel.pageName,
            StringDecoder.decode("", ""),
            null,
            "",
            EffectTrackManager.currentTrackInfo()
        )
    }

    /**
     * Only tracks the click; the canvas itself does the free replace.
     */
    override fun onReplaceClickFree() {
        EffectTrackManager.postClickEvent(
            viewModel.pageName,
            StringDecoder.decode("", ""),
            null,
            "",
            EffectTrackManager.currentTrackInfo()
        )
    }

    /**
     * Only tracks the element edit click.
     */
    override fun onElementEditClick() {
        EffectTrackManager.postClickEvent(
            viewModel.pageName,
            StringDecoder.decode("", ""),
            null,
            "",
            EffectTrackManager.currentTrackInfo()
        )
    }

    /**
     * Only tracks the element drag click.
     */
    override fun onElementDragClick() {
        EffectTrackManager.postClickEvent(
            viewModel.pageName,
            StringDecoder.decode("", ""),
            null,
            "",
            EffectTrackManager.currentTrackInfo()
        )
    }

    /**
     * Shows the ad unlock dialog, whose callback receives whether the ad succeeded. On success, an
     * unlock request (isUnlocked) adds the template id to the selected set, so isTemplateSelected
     * later skips the dialog. A pending locked template (isPaused) is then switched in; otherwise
     * the photo picker opens.
     */
    fun showSimpleAdDialog() {
        ImageMattingDetailAdDialog(this) { loadSuccess ->
            if (loadSuccess) {
                if (viewModel.isUnlocked) {
                    viewModel.addSelectTemplateId(viewModel.collectTemplateId)
                }
                if (viewModel.isPaused) {
                    val selected = viewModel.detailItem
                    if (selected != null) {
                        switchTemplate(viewModel.currentPosition, selected)
                    }
                    viewModel.trackEffectEvent(StringDecoder.decode("", ""))
                } else if (!viewModel.isPaused) {
                    selectMaterial()
                    viewModel.trackEffectEvent(StringDecoder.decode("", ""))
                }
                // isUnlocked is cleared on both outcomes, so it only ever describes the dialog
                // currently open.
                viewModel.isUnlocked = false
            } else {
                viewModel.isUnlocked = false
            }
        }.showPopupWindow()
    }

    /**
     * Shows the subscription dialog, passing 4 as the first argument when a locked template is
     * pending (isPaused) and 2 otherwise. The result callback resumes the pending action much as
     * the ad dialog does.
     */
    fun showSubscribeVipDialog() {
        val pageName = StringDecoder.decode("", "")
        if (viewModel.isPaused) {
            StringDecoder.decode("", "")
        } else if (viewModel.isRewarded) {
            StringDecoder.decode("", "")
        } else if (viewModel.trackSource == ACTION_VALUE_OPEN_EDITOR) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        VipSubscribePlanDialog.newInstance(
            if (viewModel.isPaused) 4 else 2,
            EffectTrackManager.currentTrackInfo(),
            pageName,
            StringDecoder.decode("", ""),
            { result ->
                if (result.isSuccess()) {
                    // When canUseVip(true) holds after a successful purchase, the login screen
                    // opens instead of the pending action.
                    if (UserVipManager.canUseVip(true)) {
                        LoginActivity.start(this)
                    } else if (viewModel.isPaused) {
                        val selected = viewModel.detailItem
                        if (selected != null) {
                            switchTemplate(viewModel.currentPosition, selected)
                        }
                        viewModel.trackEffectEvent(
                            StringDecoder.decode("", "")
                        )
                    } else if (viewModel.isPaused) {
                        selectMaterial(13)
                        viewModel.trackEffectEvent(
                            StringDecoder.decode("", "")
                        )
                    } else {
                        selectMaterial()
                        viewModel.trackEffectEvent(
                            StringDecoder.decode("", "")
                        )
                    }
                } else if (result.isFailed()) {
                    if (viewModel.isUnlocked) {
                        DebugLog.logDebug(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                        viewModel.addSelectTemplateId(viewModel.collectTemplateId)
                    }
                    if (viewModel.isPaused) {
                        val selected = viewModel.detailItem
                        if (selected != null) {
                            switchTemplate(viewModel.currentPosition, selected)
                        }
                        viewModel.trackEffectEvent(
                            StringDecoder.decode("", "")
                        )
                    } else if (!viewModel.isPaused) {
                        selectMaterial()
                        viewModel.trackEffectEvent(
                            StringDecoder.decode("", "")
                        )
                    }
                }
                // Cleared after every result, whether success, failure or neither.
                viewModel.isUnlocked = false
            },
            trackModule = StringDecoder.decode("", ""),
            trackPage = StringDecoder.decode("", ""),
            trackPosition = StringDecoder.decode("", "")
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Makes a template current: it draws its images, optionally adds its cover element, records
     * its id and asks for its details, updates list selection and scroll, and stores new track
     * info. Details come back through detailLiveDataPublic to onDetailLoaded.
     */
    fun switchTemplate(position: Int, selected: VideoItem) {
        // The background and element foreground are loaded only when videoUrl is non-empty. The
        // plain foreground overlay depends on uiJsonUrl alone and is cleared when that URL is
        // empty.
        if (selected.videoUrl.isNotEmpty()) {
            GlideImageLoader.loadKeepingCurrentDrawable(this, selected.videoUrl, binding.ivBackgroundImage)
            loadElementForeground(selected.uiJsonUrl) { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        if (selected.uiJsonUrl.isNotEmpty()) {
            GlideImageLoader.loadKeepingCurrentDrawable(this, selected.uiJsonUrl, binding.ivForegroundImage)
        } else {
            binding.ivForegroundImage.setImageBitmap(null)
        }
        // The template's own element is added only when the screen was not opened from make, the
        // template has an extraJsonUrl, and either nothing real has been shown yet or the canvas
        // has no elements. This keeps a user's image from being joined by another template element
        // on every switch.
        if (!viewModel.isFromMake && selected.extraJsonUrl.isNotEmpty() && (viewModel.isFirstShow || binding.cvImage.getElementList().isEmpty())) {
            postBitmapLoad(selected.extraJsonUrl!!, true)
        }
        viewModel.collectTemplateId = selected.id
        viewModel.getDetail(viewModel.collectTemplateId)
        mImageAdapter.selectItem(position)
        // scrollImageListTo centres the item only if its view exists, while scrollToPosition also
        // brings an off-screen item into view.
        scrollImageListTo(position)
        binding.rvImageList.scrollToPosition(position)
        // The combined label is "tab-name": tab "Hot" and template "Sky" give "Hot-Sky". A null
        // tab name is interpolated as "null".
        val trackInfo = VideoEffectTrackInfo(
            selected.lockType,
            StringDecoder.decode("", ""),
            viewModel.currentTabName ?: "",
            selected.name ?: "",
            "${viewModel.currentTabName}-${selected.name}",
            selected.id ?: "",
        )
        EffectTrackManager.postPageEvent(
            StringDecoder.decode("", ""),
            trackInfo
        )
        EffectTrackManager.setTrackInfo(trackInfo)
    }

    /**
     * Attaches the adapters, then runs firstSetup and posts the page-enter, page-event and
     * page-view tracking. The adapters must be set before firstSetup, since its fetches fill them
     * through LiveData.
     */
    override fun initViews() {
        UserVipManager.setVipFlagTrue()
        DecorationInitializer2.initDecoration(this)
        // With auto-unselect turned off, a selected element stays selected until code here clears
        // or unselects it.
        binding.cvImage.setNeedAutoUnSelect(false)
        mImageAdapter.setEnableLoadMore(true)
        binding.rvTabList.setAdapter(mTabAdapter)
        binding.rvImageList.setAdapter(mImageAdapter)
        firstSetup()
        EffectTrackManager.trackPageEnter(
            viewModel.pageName,
            "",
            EffectTrackManager.currentTrackInfo()
        )
        EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
            EffectTrackManager.postPageEvent(StringDecoder.decode("", ""), trackInfo)
        }
        EffectTrackManager.trackPageView(
            viewModel.pageName,
            "",
            null,
            viewModel.getTabSource()
        )
    }

    /**
     * Loads dataUrl as a bitmap and hands it to go when Glide delivers it. A null URL clears the
     * canvas's element foreground at once instead.
     */
    fun loadElementForeground(dataUrl: String?, go: (Bitmap) -> Unit) {
        if (dataUrl != null) {
            Glide.with(this).asBitmap().load(dataUrl)
                .into(object : SimpleImageTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: GlideTransition<in Bitmap>?
                    ) {
                        go(resource)
                    }
                })
            return
        }
        binding.cvImage.setElementForeground(null)
    }

    /**
     * Wires every click and selection callback, then subscribes to each view model stream.
     * Observers are bound to this activity's lifecycle.
     */
    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)
        // While an element is selected, the foreground overlay is shown and brought above the
        // canvas; it is hidden again on unselect. A cleared selection changes nothing.
        binding.cvImage.setOnSelectListener(object : ElementContainerView.OnElementSelectListener {
            override fun onSelected() {
                binding.ivForegroundImage.setVisibility(View.VISIBLE)
                binding.ivForegroundImage.bringToFront()
            }

            override fun onUnselected() {
                binding.ivForegroundImage.setVisibility(View.GONE)
            }

            override fun onCleared() {
            }
        })
        // A tab click reloads only when no tab id is set, the id differs, or the index differs.
        // Re-tapping the current tab does nothing. A reload resets paging to page 1 and sets
        // isEditing, which affects which template the first page auto-selects.
        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mTabAdapter.getItem(position)
            if (item == null) {
                return@setOnItemClickListener
            }
            if (viewModel.id.isNullOrEmpty() || viewModel.id != item.id || viewModel.selectedTabIndex != position) {
                viewModel.selectedTabIndex = position
                viewModel.currentTabName = item.name
                viewModel.page = 1
                viewModel.isEditing = true
                viewModel.id = item.id
                viewModel.getImageMattingClassIdList(item.id)
                mImageAdapter.setEnableLoadMore(true)
                mTabAdapter.selectPosition(position)
            }
        }
        // The page number is incremented before the fetch, so the list observer sees page > 1 and
        // appends instead of replacing. Nothing loads when no tab id is set.
        mImageAdapter.setOnLoadMoreListener({
            viewModel.id?.let { path ->
                viewModel.page++
                viewModel.getImageMattingClassIdList(path)
            }
        }, binding.rvImageList)
        // Fast repeat taps and null items are dropped. The position and item are stored before any
        // dialog opens, so the dialog callbacks and onActivityResult can switch to this template
        // later.
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            val clickedVideo = mImageAdapter.getItem(position)
            if (clickedVideo == null) {
                return@setOnItemClickListener
            }
            viewModel.currentPosition = position
            viewModel.detailItem = clickedVideo
            // For non-VIP users, lockType 2 or 4 marks the template as gated: isPaused records the
            // pending switch and the unlock dialog opens. Otherwise the switch happens only when
            // the tapped template differs from the current one.
            if (!UserVipManager.isVipActive() && (clickedVideo.lockType == 2 || clickedVideo.lockType == 4)) {
                viewModel.isPaused = true
                showVipOrAdDialog()
            } else if (viewModel.collectTemplateId.isNullOrEmpty() || viewModel.collectTemplateId != clickedVideo.id) {
                val trackInfo = VideoEffectTrackInfo(
                    clickedVideo.lockType,
                    StringDecoder.decode("", ""),
                    viewModel.currentTabName ?: "",
                    clickedVideo.name ?: "",
                    "${viewModel.currentTabName}-${clickedVideo.name}",
                    clickedVideo.id ?: "",
                )
                EffectTrackManager.setTrackInfo(trackInfo)
                EffectTrackManager.postPageEvent(
                    StringDecoder.decode("", ""),
                    trackInfo
                )
                switchTemplate(position, clickedVideo)
            }
        }
        // The loading stream drives the making overlay, and hiding it also refreshes the ad slot.
        viewModel.loadingLiveDataPublic.observe(this) { isLoading ->
            if (isLoading) {
                showMakingProgress()
            } else {
                hideMakingProgress()
            }
        }
        // After the tabs arrive, a tab id already known from the intent or earlier state is
        // loaded; otherwise the first tab becomes current. An empty list with no id loads nothing.
        viewModel.tabListLiveDataPublic.observe(this) { tabList ->
            mTabAdapter.setNewData(tabList)
            if (viewModel.id.isNotEmpty()) {
                viewModel.getImageMattingClassIdList(viewModel.id!!)
            } else if (tabList.isNotEmpty()) {
                viewModel.id = tabList[0].id
                viewModel.getImageMattingClassIdList(tabList[0].id)
            }
        }
        // Page 1 replaces the list and auto-selects a template; later pages are appended and leave
        // the selection alone.
        viewModel.videoListLiveDataPublic.observe(this) { videoList ->
            val loadMore = viewModel.page > 1
            if (loadMore) {
                mImageAdapter.addData(videoList)
            } else {
                mImageAdapter.setNewData(videoList)
            }
            if (videoList.isNotEmpty() && !loadMore) {
                viewModel.currentPosition = 0
                // Item 1 is chosen instead of item 0 only when the screen is editing or has no
                // template yet, the first item's id equals the fixed id compared here, and at
                // least two items exist. For example, five items whose first id matches select
                // index 1.
                if ((viewModel.isEditing || viewModel.collectTemplateId.isNullOrEmpty()) && videoList[0].id == StringDecoder.decode(
                        "",
                        ""
                    ) && videoList.size >= 2
                ) {
                    viewModel.currentPosition = 1
                }
                viewModel.detailItem = videoList[viewModel.currentPosition]
                val selected = viewModel.detailItem
                if (selected != null) {
                    switchTemplate(viewModel.currentPosition, selected)
                }
            }
            // A full page means more may follow. For example, with pageSize 20, a page of 12 ends
            // paging through loadMoreEnd(true), while a page of 20 keeps load-more active.
            if (videoList.size >= viewModel.pageSize) {
                mImageAdapter.loadMoreComplete()
            } else {
                mImageAdapter.loadMoreEnd(true)
            }
        }
        viewModel.detailLiveDataPublic.observe(this) { detail ->
            onDetailLoaded(detail)
        }
        viewModel.toastLiveDataPublic.observe(this) { message ->
            ToastUtils2.showToast(message, AppContext.getInstance())
        }
        viewModel.filePathLiveDataPublic.observe(this) { path ->
            onPathSelected(path)
        }
        // Only a reported change updates the icon and shows the collected or uncollected toast,
        // then posts EventMessage 10017 on the default MessageBus.
        viewModel.collectStatusLiveDataPublic.observe(this) { isChanged ->
            if (isChanged) {
                binding.ivCollect.setImageResource(if (viewModel.collected) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect)
                if (viewModel.collected) {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                } else {
                    ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                }
                MessageBus.getDefault().post(EventMessage(10017))
            }
        }
    }

    /**
     * Sets a transparent status bar with light text, and white status-bar text on Flyme through
     * its dedicated call.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Marks the primary action: isRewarded makes the next element load disable selection after the
     * first show, and isPaused is cleared so the picked photo is segmented. The picker opens
     * directly for a matching partner channel, an active VIP, or an already unlocked template;
     * otherwise the unlock dialog opens with isUnlocked set.
     */
    override fun onPrimaryAction() {
        viewModel.isRewarded = true
        viewModel.isPaused = false
        viewModel.adScene = StringDecoder.decode("", "")
        if (ChannelConfig.isPartnerChannelMatch() || UserVipManager.isVipActive() || viewModel.isTemplateSelected(
                viewModel.collectTemplateId
            )
        ) {
            selectMaterial()
        } else {
            showVipOrAdDialog(true)
        }
        EffectTrackManager.postClickEvent(
            viewModel.pageName,
            StringDecoder.decode("", ""),
            null,
            "",
            EffectTrackManager.currentTrackInfo()
        )
        EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
            EffectTrackManager.postPageEvent(StringDecoder.decode("", ""), trackInfo)
        }
    }

    /**
     * Handles the picker result (1028) and results for codes 1009 and 1026. resultCode -1 is
     * Activity.RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028 && resultCode == -1 && data != null && data.hasExtra(
                StringDecoder.decode("", "")
            )
        ) {
            // A result arriving while the activity is finishing or destroyed is ignored, so no
            // views are touched after teardown.
            if (this.isDestroyed || this.isFinishing) {
                return
            }
            val localFile: LocalFile =
                data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
            // Nothing happens unless the returned file exists. With isPaused set and isRewarded
            // clear, the photo is used directly as background and element foreground. In every
            // other case it goes to portrait segmentation, whose path comes back through
            // filePathLiveDataPublic.
            if (localFile.path.isNotEmpty() && FileUtils.isFileExists(localFile.path)) {
                if (!viewModel.isRewarded && viewModel.isPaused) {
                    GlideImageLoader.loadKeepingCurrentDrawable(
                        this,
                        localFile.path,
                        binding.ivBackgroundImage
                    )
                    loadElementForeground(localFile.path) { bitmap ->
                        binding.cvImage.setElementForeground(bitmap)
                    }
                    ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                } else {
                    showMakingProgress()
                    loadAd()
                    viewModel.requestSegmentPortraitPic(localFile.path)
                }
            }
        } else if ((requestCode == 1009 || requestCode == 1026) && resultCode == -1) {
            if (viewModel.isPaused) {
                val selected = viewModel.detailItem
                if (selected != null) {
                    switchTemplate(viewModel.currentPosition, selected)
                }
                viewModel.trackEffectEvent(StringDecoder.decode("", ""))
            } else if (viewModel.isPaused) {
                selectMaterial(13)
                viewModel.trackEffectEvent(StringDecoder.decode("", ""))
            } else {
                selectMaterial()
                viewModel.trackEffectEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Dispatches clicks by view id through nested checks: back, collect, add image, then confirm.
     * Any other id, such as the making overlay, does nothing. Sensors tracking is reported on both
     * exits, including the fast-click early return.
     */
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        val viewId: Int? = v?.id
        if (viewId == null || viewId != com.gallafen.ldxj.R.id.iv_back) {
            if (viewId == null || viewId != R.id.iv_collect) {
                if (viewId == null || viewId != binding.tvAddImage.id) {
                    if (viewId == com.quaronia.base.R.id.tv_confirm) {
                        // Confirm with no element on the canvas only shows a toast; otherwise it
                        // saves. The page and click events are posted in both cases.
                        if (binding.cvImage.getElementList().isEmpty()) {
                            ToastUtils2.showToast(StringDecoder.decode("", ""), this)
                        } else {
                            saveImage()
                        }
                        EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
                            EffectTrackManager.postPageEvent(
                                StringDecoder.decode("", ""),
                                trackInfo
                            )
                        }
                        EffectTrackManager.postClickEvent(
                            viewModel.pageName,
                            StringDecoder.decode("", ""),
                            null,
                            "",
                            EffectTrackManager.currentTrackInfo()
                        )
                    }
                } else {
                    // Add image mirrors onPrimaryAction except that isRewarded is cleared. The
                    // picked photo is still segmented, and its element clears selection instead of
                    // disabling it.
                    viewModel.isRewarded = false
                    viewModel.isPaused = false
                    viewModel.isPaused = false
                    viewModel.adScene = StringDecoder.decode("", "")
                    if (ChannelConfig.isPartnerChannelMatch() || UserVipManager.isVipActive() || viewModel.isTemplateSelected(
                            viewModel.collectTemplateId
                        )
                    ) {
                        selectMaterial()
                    } else {
                        showVipOrAdDialog(true)
                    }
                    EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
                        EffectTrackManager.postPageEvent(
                            StringDecoder.decode("", ""),
                            trackInfo
                        )
                    }
                    EffectTrackManager.postClickEvent(
                        viewModel.pageName,
                        StringDecoder.decode("", ""),
                        null,
                        viewModel.getTabSource(),
                        EffectTrackManager.currentTrackInfo()
                    )
                }
            } else {
                // Toggling collect reports back through collectStatusLiveDataPublic, which updates
                // the icon.
                viewModel.updateCollectStatus()
                EffectTrackManager.currentTrackInfo()?.let { trackInfo ->
                    EffectTrackManager.postPageEvent(
                        StringDecoder.decode("", ""),
                        trackInfo
                    )
                }
            }
        } else {
            // Back tracks the click and then closes the screen.
            EffectTrackManager.postClickEvent(
                viewModel.pageName,
                StringDecoder.decode("", ""),
                null,
                "",
                EffectTrackManager.currentTrackInfo()
            )
            finish()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Releases the ad controller if loadAd ever built one.
     */
    override fun onDestroy() {
        super.onDestroy()
        adController?.destroy()
    }

    /**
     * The intent key constants are decoded once when the companion object is first used.
     * firstSetup reads its extras through these keys.
     */
    companion object {
        @JvmField
        val EXTRA_PRODUCT_ID: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_PRODUCT_NAME: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_CATEGORY_ID: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_EXTRA_JSON_URL: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_UI_JSON_URL: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_VIDEO_URL: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_COVER_URL: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FROM_TEMPLATE: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_AUTO_START: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_ACTION: String = StringDecoder.decode("", "")
        @JvmField
        val ACTION_VALUE_OPEN_EDITOR: String = StringDecoder.decode("", "")

        /**
         * Starts the screen with one fixed string extra and one boolean extra set to true.
         */
        fun start(activity: Activity) {
            val intent: Intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Puts the eight arguments under eight fixed keys, in the order they are declared, and
         * starts the screen. A null argument is stored as a null extra.
         */
        fun startWithParams(
            activity: Activity,
            title: String?,
            path: String?,
            sourcePath: String? = null,
            videoUrl: String? = null,
            extraJsonUrl: String? = null,
            uiJsonUrl: String? = null,
            keyword: String? = null,
            entry: String? = null
        ) {
            val intent: Intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), path)
            intent.putExtra(StringDecoder.decode("", ""), sourcePath)
            intent.putExtra(StringDecoder.decode("", ""), videoUrl)
            intent.putExtra(StringDecoder.decode("", ""), extraJsonUrl)
            intent.putExtra(StringDecoder.decode("", ""), uiJsonUrl)
            intent.putExtra(StringDecoder.decode("", ""), keyword)
            intent.putExtra(StringDecoder.decode("", ""), entry)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Like start, but also passes coverUrl under its own key, between the fixed string and the
         * boolean flag.
         */
        fun startWithUrl(activity: Activity, coverUrl: String) {
            val intent: Intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), coverUrl)
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Puts the seven arguments under seven fixed keys, in the order they are declared, and
         * starts the screen. It takes no title argument.
         */
        fun startWithExtras(
            activity: Activity,
            videoUrl: String?,
            path: String?,
            sourcePath: String? = null,
            extraJsonUrl: String? = null,
            uiJsonUrl: String? = null,
            keyword: String? = null,
            entry: String? = null
        ) {
            val intent: Intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), videoUrl)
            intent.putExtra(StringDecoder.decode("", ""), path)
            intent.putExtra(StringDecoder.decode("", ""), sourcePath)
            intent.putExtra(StringDecoder.decode("", ""), extraJsonUrl)
            intent.putExtra(StringDecoder.decode("", ""), uiJsonUrl)
            intent.putExtra(StringDecoder.decode("", ""), keyword)
            intent.putExtra(StringDecoder.decode("", ""), entry)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
