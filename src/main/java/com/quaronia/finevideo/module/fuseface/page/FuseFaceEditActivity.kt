/*
 * Hosts a face-fusion edit screen. It reads a template model from the launching intent, opens the
 * material picker, and sends the picked image plus the template's three JSON URLs to
 * FuseFaceEditVM to request a fused result. The activity mostly renders ViewModel LiveData: the
 * loading flag drives an overlay and a timed progress animation, the message is a Base64 image
 * shown in the preview, the key list fills a horizontal thumbnail strip, and the result intent
 * opens FuseFaceResultActivity. Most actions are refused while the ViewModel reports loading, and
 * setting a wallpaper writes a temp file first, then branches on VIP status.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceEditBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewConvertListAdapter
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.module.videoeffect.preview.back.VideoEffectPreviewBackDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLogger
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.Logger
import unnamed.PlaceholderDrawable
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.ToastUtils
import unnamed.UserVipManager
import unnamed.WallpaperHelper
import unnamed.isNonEmptyString
import unnamed.isNullOrEmpty

/**
 * @功能:融合人脸编辑页面
 */
class FuseFaceEditActivity constructor() : BaseVBActivity<ActivityFuseFaceEditBinding, FuseFaceEditVM>() {

    // 存储加载动画实例
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Created on first use, through getConvertAdapter; one instance backs the thumbnail strip for
     * the activity's lifetime.
     */
    private val listAdapter: AIFacePreviewConvertListAdapter by lazy {
        AIFacePreviewConvertListAdapter()
    }

    /**
     * Without a VideoDetailModel extra only a toast appears: setVideoDetail, tracking and the
     * picker are all skipped, so later getVideoDetail reads depend on whatever the ViewModel holds
     * by default.
     */
    override fun initData() {
        val videoDetailModel = intent.getSerializableExtra(extraModelKey)
        if (videoDetailModel == null || videoDetailModel !is VideoDetailModel) {
            ToastUtils.showRes(R.string.toast_get_template_detail_faild, this)
        } else {
            mViewModel.setVideoDetail(videoDetailModel)
            // Track info is stored globally before reportTrackInfo reads it back, so this order
            // must stay. The fifth field uses the raw names, so a null category with template "A"
            // gives "null-A", unlike the empty fallbacks beside it.
            EffectTrackManager.setTrackInfo(
                VideoEffectTrackInfo(
                    videoDetailModel.templateLockType,
                    StringDecoder.decode("", ""),
                    videoDetailModel.categoryName ?: "",
                    videoDetailModel.templateName ?: "",
                    "${videoDetailModel.categoryName}-${videoDetailModel.templateName}",
                    videoDetailModel.templateId ?: ""
                )
            )
            reportTrackInfo()
            // The picker opens right away, so the user chooses a face before seeing anything but
            // the template cover.
            openMaterialPicker()
        }
    }

    override fun initListener() {
        // Adapter and animator are prepared before the observers below are registered, because the
        // key-list, index and loading observers use them.
        initConvertList()
        initLoadingAnimator()
        mBinding.run {
            ivBack.setOnClickListener {
                onBackClick()
            }
            ivReplaceBtn.setOnClickListener {
                trackClick(StringDecoder.decode("", ""))
                // Same guard as the other action buttons: while the ViewModel reports loading, the
                // click only shows a toast.
                if (mViewModel.isLoading()) {
                    ToastUtils.show(StringDecoder.decode("", ""), this@FuseFaceEditActivity)
                    return@setOnClickListener
                }
                openMaterialPicker()
            }
            tvBtnSelectPictureToMake.setOnClickListener {
                trackClick(StringDecoder.decode("", ""))
                if (mViewModel.isLoading()) {
                    ToastUtils.show(StringDecoder.decode("", ""), this@FuseFaceEditActivity)
                    return@setOnClickListener
                }
                openMaterialPicker()
            }
            tvBtnSetWallpaper.setOnClickListener {
                trackClick(StringDecoder.decode("", ""))
                lifecycleScope.launch {
                    // The temp file is produced once, so both the VIP and the preview branch
                    // receive the same file.
                    val file = mViewModel.writeTempFile()
                    withContext(Dispatchers.Main) {
                        // VIP users set the wallpaper directly, with loading shown until
                        // PermissionCallback clears it; everyone else is sent to the wallpaper
                        // preview activity with the file.
                        if (UserVipManager.isVip) {
                            mViewModel.setLoading(true)
                            WallpaperHelper.setWallpaper(
                                source = file,
                                activity = this@FuseFaceEditActivity,
                                listener = PermissionCallback(this@FuseFaceEditActivity)
                            )
                        } else {
                            NiceWallpaperPreviewActivity.start(
                                activity = this@FuseFaceEditActivity,
                                localVideoPath = file
                            )
                        }
                    }
                }

            }
            tvBtnMake.setOnClickListener {
                trackClick(StringDecoder.decode("", ""))
                if (mViewModel.isLoading()) {
                    ToastUtils.show(StringDecoder.decode("", ""), this@FuseFaceEditActivity)
                    return@setOnClickListener
                }
                // Saves with default arguments; onStoragePermissionResult calls the same method
                // with setWallpaper = true after a wallpaper is set.
                mViewModel.saveVideoRecord()
            }
        }

        mViewModel.getLoading().observe(this) {
            toggleLoadingVisible(it)
        }
        mViewModel.getMessage().observe(this) {
            // Each new message replaces the preview; an empty one reverts to the template cover.
            showPreview(it)
        }
        mViewModel.getKeyList().observe(this) {
            getConvertAdapter().setNewData(it)
            // An empty list reverts the preview to the cover and swaps the action buttons for the
            // pick button.
            if (it.isEmpty()) {
                showDefaultCover()
            }
        }
        // Every hint both toasts and moves selection to the last thumbnail: with 3 items it
        // selects index 2, and with none it shows the cover.
        mViewModel.getHint().observe(this) {
            ToastUtils.show(it, this)
            val size = (mViewModel.getKeyList().value ?: ArrayList()).size
            if (size > 0) {
                //跳到队尾
                mViewModel.selectIndex(size - 1)
            } else {
                showDefaultCover()
            }
        }
        mViewModel.getResultIntent().observe(this) {
            AdLogger.d(FuseFaceEditVM.TAG, StringDecoder.decode("", ""))
            // The ViewModel supplies the intent with its extras; only the target class is set
            // here, and finish removes this editor from the back stack.
            it.setClass(this, FuseFaceResultActivity::class.java)
            startActivity(it)
            finish()
        }
        mViewModel.getIndex().observe(this) {
            // Keeps the adapter's highlight in step with the ViewModel's selected index, whichever
            // code changed it.
            getConvertAdapter().setSelectedIndex(it)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", ""))
            .fitsSystemWindows(true)
            .init()
    }

    private fun initConvertList() {
        val rvConvertList = mBinding.rvConvertList
        rvConvertList.layoutManager = LinearLayoutManager(rvConvertList.context, LinearLayoutManager.HORIZONTAL, false)
        rvConvertList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item, the last included, gets a 10dp right gap.
                outRect.right = DensityUtils.dp2px(10, this@FuseFaceEditActivity)
            }
        })
        getConvertAdapter().bindToRecyclerView(rvConvertList)
        // Tapping a thumbnail only changes the selected index; the preview then updates through
        // the observers.
        getConvertAdapter().setOnItemClickListener { adapter, view, position ->
            if(mViewModel.isLoading()){
                ToastUtils.show(StringDecoder.decode("", ""), rvConvertList.context)
                return@setOnItemClickListener
            }
            mViewModel.selectIndex(position)
        }
        // Returning true consumes the long press, so the regular item click does not also fire.
        getConvertAdapter().setOnItemLongClickListener { adapter, view, position ->
            trackClick(StringDecoder.decode("", ""))
            if(mViewModel.isLoading()){
                ToastUtils.show(StringDecoder.decode("", ""), rvConvertList.context)
                return@setOnItemLongClickListener true
            }
            // Removal runs only from the dialog's confirm callback, using the position captured at
            // long-press time.
            AIFacePreviewRemoveImgDialog(this) {
                mViewModel.removeAt(position)
            }.showPopupWindow()
            true
        }
    }

    private fun getConvertAdapter(): AIFacePreviewConvertListAdapter {
        return listAdapter
    }

    private fun initLoadingAnimator() {
        // Animates an integer property of pbLoading from 0 to 9900 in steps later divided by 100,
        // giving finer motion than 0 to 99.
        loadingAnimator = ObjectAnimator.ofInt(mBinding.pbLoading, StringDecoder.decode("", ""), 0, 9900).apply {
            addUpdateListener { animation ->
                val i = animation.animatedValue as Int / 100
                mBinding.tvLoadingProgress.text = "$i%"
            }
            // The animator does not repeat, so if loading outlasts five seconds the label stays at
            // 99%.
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun onBackClick() {
        // Back is ignored entirely while loading, so a request in flight cannot be left behind.
        if(mViewModel.isLoading()) return
        trackClick(StringDecoder.decode("", ""))
        // The dialog's callback reopens the picker instead of leaving the screen.
        VideoEffectPreviewBackDialog.create({
            openMaterialPicker()
        }, true).show(supportFragmentManager, FuseFaceEditVM.TAG + StringDecoder.decode("", ""))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request code 1028 are handled; any other code is left to the base
        // class.
        if (requestCode == 1028) {
            if (resultCode == RESULT_CANCELED) {
                //处理取消了之后,如果之前是占位图,也换成占位图
                if (isNullOrEmpty(mViewModel.getMessage().value)) {
                    showDefaultCover()
                }
            } else if (resultCode == RESULT_OK && data != null && data.hasExtra(StringDecoder.decode("", ""))) {
                // The extra is force-cast, so a result carrying a different type under this key
                // throws ClassCastException.
                val path = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                if (isNonEmptyString(path.path)) {
                    applySelectedFile(path)
                }
            }
        }
    }

    /**
     * All four strings must be non-empty. The raw picked image is shown at once while the fused
     * result is requested; note that uiJsonUrl is passed as modelId and configJsonUrl as
     * projectId.
     */
    private fun applySelectedFile(path: LocalFile) {
        val url = mViewModel.getVideoDetail()?.configJsonUrl
        val url1 = mViewModel.getVideoDetail()?.uiJsonUrl
        val url2 = mViewModel.getVideoDetail()?.extraJsonUrl
        if (isNonEmptyString(path.path) && isNonEmptyString(url) && isNonEmptyString(url1) && isNonEmptyString(url2)) {
            Logger.logDebug(FuseFaceEditVM.TAG, StringDecoder.decode("", ""))
            Glide.with(mBinding.ivPreview).asBitmap()
                .load(path.path)
                .into(mBinding.ivPreview)
            //显示效果
            mViewModel.requestFuseFace(
                filePath = path.path,
                modelId = url1!!,
                projectId = url!!,
                extraJsonUrl = url2!!
            )
        } else {
            // Loading is cleared and the failure is reported through applyVideoEffect, with the
            // path and the three URLs joined into its hint.
            mViewModel.setLoading(false)
            mViewModel.applyVideoEffect(
                status = StringDecoder.decode("", ""),
                hintMessage = StringDecoder.decode("", "") + path.path +
                        StringDecoder.decode("", "") + url +
                        StringDecoder.decode("", "") + url1 +
                        StringDecoder.decode("", "") + url2
            )
        }
    }

    /**
     * start replays from 0 each time loading turns on; cancel stops the label at its current value
     * before the overlay is hidden.
     */
    private fun toggleLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            mBinding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            mBinding.clLoading.visibility = View.GONE
        }
    }

    /**
     * Expects a Base64 image with no line wrapping; Base64.decode throws IllegalArgumentException
     * on malformed input.
     */
    private fun showPreview(message: String?) {
        if (isNullOrEmpty(message)) {
            showDefaultCover()
            return
        }
        setHandleButtonsVisible(true)
        // Rounded 10-pixel radius matches the radius used for the default cover.
        val drawable = PlaceholderDrawable(this, radius = 10)
        val bytes: ByteArray = Base64.decode(message, Base64.NO_WRAP)
        Glide.with(this@FuseFaceEditActivity)
            .asBitmap()
            .load(bytes)
            .transform(drawable)
            .into(mBinding.ivPreview)
    }

    /**
     * A null video detail passes a null URL to the loader, so the cover depends on how
     * GlideImageLoader handles null.
     */
    private fun showDefaultCover() {
        setHandleButtonsVisible(false)
        val videoDetail = mViewModel.getVideoDetail()
        val urlPre = videoDetail?.coverGifUrl
        //替换封面
        GlideImageLoader.loadRoundImage(
            this@FuseFaceEditActivity, urlPre,
            mBinding.ivPreview,
            10
        )
    }

    /**
     * The two states are mutually exclusive: result actions when a fused image is shown, the
     * single pick button otherwise.
     */
    private fun setHandleButtonsVisible(visible: Boolean) {
        if (visible) {
            mBinding.llBtnHandle.visibility = View.VISIBLE
            mBinding.tvBtnSelectPictureToMake.visibility = View.GONE
        } else {
            mBinding.llBtnHandle.visibility = View.GONE
            mBinding.tvBtnSelectPictureToMake.visibility = View.VISIBLE
        }
    }

    override fun onBackKeyPressed() {
        onBackClick()
    }

    private fun openMaterialPicker() {
        Logger.logDebug(FuseFaceEditVM.TAG, StringDecoder.decode("", ""))
        // Every path that opens the picker goes through here, so this is the one place its launch
        // arguments are set.
        SelectMaterialActivity.start(this, 10)
    }

    private fun trackClick(element: String) {
        // Uses the globally stored track info, which stays unset if initData found no model.
        EffectTrackManager.reportClick(pageKey, element, null, "", EffectTrackManager.getTrackInfo())
    }

    /**
     * Holds a strong reference to the activity until WallpaperHelper releases the callback.
     */
    class PermissionCallback(v: FuseFaceEditActivity) : ResultCallback {

        private val activity: FuseFaceEditActivity

        init {
            activity = v
        }

        override fun onResult(success: Boolean) {
            activity.apply {
                // Loading is cleared before the result is handled, so a failure still hides the
                // overlay.
                mViewModel.setLoading(false)
                this.onStoragePermissionResult(success)
            }
        }
    }

    private fun onStoragePermissionResult(success: Boolean) {
        if (success) {
            ToastUtils.show(StringDecoder.decode("", ""), this@FuseFaceEditActivity)
            EffectTrackManager.reportWallpaperSet(pageKey)
            // A successful wallpaper set also saves the record, flagged as a wallpaper.
            mViewModel.saveVideoRecord(setWallpaper = true)
        } else {
            ToastUtils.show(StringDecoder.decode("", ""), this@FuseFaceEditActivity)
        }
    }

    /**
     * 上报期望字段
     */
    private fun reportTrackInfo() {
        // Nothing is reported when no track info is stored.
        val videoEffectTrackInfo = EffectTrackManager.getTrackInfo()
        videoEffectTrackInfo?.run {
            EffectTrackManager.reportPageShow(pageKey, "", this)
        }
    }

    companion object {
        /**
         * Shared page key for every tracking call on this screen.
         */
        val pageKey = StringDecoder.decode("", "")
        val extraModelKey = StringDecoder.decode("", "")

        /**
         * 启动入口
         */
        fun start(context: Context, videoDetailModel: VideoDetailModel) {
            // Serializes the model into the intent extra that initData reads back.
            val sourceData = Intent().apply {
                putExtra(StringDecoder.decode("", ""), videoDetailModel)
            }
            sourceData.setClass(context, FuseFaceEditActivity::class.java)
            context.startActivity(sourceData)
        }

    }
}
