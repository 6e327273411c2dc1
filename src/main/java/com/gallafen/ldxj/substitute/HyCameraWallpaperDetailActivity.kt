/*
 * Shows one wallpaper full-screen and lets the user apply it, with a view model that reads the
 * launch intent. initView attaches observers to the view model's streams and only then hands it
 * the intent. Each emitted value goes to a companion helper that either updates the binding (image
 * canvas, designer row, processing tip) or shows a toast. The screen is opened with a media path
 * plus optional filter info, or with a ready item info. The confirm button asks the view model to
 * set the wallpaper, and the outcome comes back later through the result stream.
 */
package com.gallafen.ldxj.substitute

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModel

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.gallafen.ldxj.substitute.bean.HyCameraWallpaperFilterInfo
import com.gallafen.ldxj.substitute.bean.HyCameraWallpaperItemInfo
import com.gallafen.ldxj.substitute.databinding.HycameraActivityWallpaperDeatilBinding
import com.gallafen.ldxj.substitute.vm.HyCameraWallpaperDetailVM
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import unnamed.RoundedCornersTransform

class HyCameraWallpaperDetailActivity :
    BaseSubstituteActivity<HycameraActivityWallpaperDeatilBinding>() {

    /**
     * Built on first access, which happens in initView. The cast is needed because createViewModel
     * returns the base ViewModel type.
     */
    private val viewModel by lazy {
        createViewModel(this, HyCameraWallpaperDetailVM::class.java) as HyCameraWallpaperDetailVM
    }

    override fun initView(bundle: Bundle?) {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(com.quaronia.substitute.R.color.white)
            .statusBarDarkFont(false, 0.2f).transparentStatusBar().keyboardEnable(true).init()

        binding.ivBtnBack.setOnClickListener {
            onBackClick(this, it)
        }

        binding.tvConfirm.setOnClickListener {
            onSetWallpaperClick(this, it)
        }

        // Observers are attached before handleIntent runs, so whatever it publishes from the
        // extras reaches these handlers.
        viewModel.setWallpaperResult().observe(this) {
            onWallpaperSetResult(it)
        }

        viewModel.toastMessage().observe(this) {
            showToast(it)
        }

        viewModel.isHandling().observe(this) {
            onHandlingStateChanged(this, it)
        }

        viewModel.mediaPath().observe(this) {
            loadMediaImage(this, it)
        }

        viewModel.wallpaperItemInfo().observe(this) {
            bindWallpaperInfo(this, it)
        }

        viewModel.handleIntent(intent)
    }


    companion object {
        const val ITEM_INFO_KEY = "key_wallpaper_item_info"
        const val MEDIA_PATH_KEY = "key_wallpaper_media_path"
        const val FILTER_INFO_KEY = "key_wallpaper_filter_info"

        /**
         * Only the media path is required. The filter info extra is written only when info is
         * non-null, so whatever reads FILTER_INFO_KEY has to cope with it being absent.
         */
        fun startWithMediaPath(
            context: Context,
            mediaPath: String,
            info: HyCameraWallpaperFilterInfo? = null
        ) {
            val intent = Intent(context, HyCameraWallpaperDetailActivity::class.java).apply {
                putExtra(MEDIA_PATH_KEY, mediaPath)
                info?.let {
                    putExtra(FILTER_INFO_KEY, it)
                }
            }
            context.startActivity(intent)
        }

        /**
         * Alternative entry point carrying a complete item, which bindWallpaperInfo uses to fill
         * both the canvas and the designer row.
         */
        fun startWithItemInfo(context: Context, wallpaperItemInfo: HyCameraWallpaperItemInfo) {
            val intent = Intent(context, HyCameraWallpaperDetailActivity::class.java).apply {
                putExtra(ITEM_INFO_KEY, wallpaperItemInfo)
            }
            context.startActivity(intent)
        }

        @SensorsDataInstrumented
        private fun onBackClick(activity: HyCameraWallpaperDetailActivity, view: View) {
            // The screen is finished before the click is reported to the analytics helper, and
            // both happen on every tap.
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @SensorsDataInstrumented
        private fun onSetWallpaperClick(activity: HyCameraWallpaperDetailActivity, view: View) {
            // The activity is passed in as the context for applying the wallpaper. The outcome is
            // not returned here but arrives through setWallpaperResult.
            activity.viewModel.setWallpaper(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        private fun bindWallpaperInfo(
            activity: HyCameraWallpaperDetailActivity,
            info: HyCameraWallpaperItemInfo
        ) {
            // The designer row is made visible only here, that is, only once an item info is
            // emitted.
            activity.binding.clUserInfo.visibility = View.VISIBLE
            activity.binding.tvNickName.text = info.designer

            // This targets the same view as loadMediaImage, so if both a media path and an item
            // info are emitted, whichever image loads last replaces the other.
            Glide.with(activity)
                .load(info.wallpaper_img)
                .centerCrop()
                .into(activity.binding.ivWallpaperCanvas)

            Glide.with(activity)
                .load(info.designer_head)
                .transform(RoundedCornersTransform(100))
                .into(activity.binding.ivAvatar)
        }

        private fun loadMediaImage(activity: HyCameraWallpaperDetailActivity, s: String) {
            Glide.with(activity)
                .load(s)
                .centerCrop()
                .into(activity.binding.ivWallpaperCanvas)
        }

        private fun showToast(s: String) {
            ToastUtils.showShort(s)

        }

        /**
         * GONE rather than INVISIBLE is used, so the tip takes no layout space while nothing is
         * being processed.
         */
        private fun onHandlingStateChanged(
            activity: HyCameraWallpaperDetailActivity,
            isHandling: Boolean
        ) {
            if (isHandling) {
                activity.binding.tvFilterHandlingTip.visibility = View.VISIBLE
            } else {
                activity.binding.tvFilterHandlingTip.visibility = View.GONE
            }
        }

        /**
         * Turns the view model's boolean outcome into a short success or failure toast.
         */
        private fun onWallpaperSetResult(success: Boolean) {
            if (success) {
                ToastUtils.showShort("壁纸设置成功")
            } else {
                ToastUtils.showShort("壁纸设置失败")
            }
        }

        /**
         * Delegates to the base activity's obtainViewModel, where the class argument decides which
         * view model type comes back.
         */
        private fun createViewModel(
            activity: HyCameraWallpaperDetailActivity,
            c: Class<out ViewModel>
        ): ViewModel {
            return activity.obtainViewModel(c)
        }

    }

}
