/*
 * Shows a finished prediction result and lets the user switch between a girl and a boy version,
 * unlock one, or save the one chosen. The view model is filled from the launching intent, and its
 * LiveData streams drive the main preview, the two parent thumbnails, a loading dialog and toasts.
 * Tapping a gender tab either shows a file that already exists for it, calls
 * requestImageFaceFusion directly for an active VIP, or opens the unlock page, whose reply comes
 * back through onActivityResult under request code 1041. The selectGirl flag on the view model is
 * the shared state read by updateGenderSelection, the selectedPathState observer and the save
 * button, so it must hold the intended gender before those run.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictCompletedBinding
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.vm.BabyPredictCompletedVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog as BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import unnamed.CenterToast as BabyPredictToast
import unnamed.DensityUtils
import unnamed.EffectTrackManager
import unnamed.EventMessage
import unnamed.EventPayload
import unnamed.GlideImageLoader
import unnamed.MessageBus
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.isNonEmptyString

/**
 * Acts as its own click listener, so onClick dispatches on view id for every view registered in
 * initListeners.
 */
class BabyPredictCompletedActivity :
    BaseVBActivity<ActivityBabyPredictCompletedBinding, BabyPredictCompletedVM>(),
    View.OnClickListener {
    /**
     * Built lazily the first time the loading observer reads it, then shared by show and dismiss
     * so both act on the same instance.
     */
    @get:JvmName("predictLoadingDialog")
    private val loadingDialog by lazy { BabyPredictLoadingDialog(this) }

    /**
     * Lazily built toast, used only when the predict info arrives as null.
     */
    private val toast by lazy { BabyPredictToast(this) }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Must run first, because updateGenderSelection and the page tag used for tracking both
        // read view model state.
        vm.restoreFromIntent(intent)
        // Paints the tabs from the restored selectGirl flag so their look matches the state before
        // any click.
        updateGenderSelection()
        EffectTrackManager.trackPage(
            pageTag = vm.pendingTag,
            "",
            EffectTrackManager.getTrackInfo()
        )
    }

    override fun initListeners() {
        // All five views route through the single onClick below.
        binding.ivBack.setOnClickListener(this)
        binding.ivBackToHome.setOnClickListener(this)
        binding.flGirl.setOnClickListener(this)
        binding.flBoy.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)

        // Each non-null info reloads the main preview from completedFilePath; a null info shows a
        // toast and leaves the screen open.
        vm.predictInfoState.observe(this) { info ->
            if (info != null) {
                val fileUrl = info.completedFilePath
                fileUrl.let {
                    GlideImageLoader.loadWithRadius(
                        this@BabyPredictCompletedActivity,
                        it,
                        binding.ivPreview,
                        R.color.color_F6F5F7,
                        DensityUtils.dp2px(8, this@BabyPredictCompletedActivity),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                }
                // Because of the short-circuit, exists is checked only for a path that passes
                // isNonEmptyString.
                if (info.fatherFilePath.isNonEmptyString() && FileUtils.exists(info.fatherFilePath!!)) {
                    GlideImageLoader.loadWithWhiteBackground(
                        context = this@BabyPredictCompletedActivity,
                        imageUrl = info.fatherFilePath,
                        imageView = binding.ivFatherPreview,
                        isCircular = true
                    )
                    // Shown only after its load is started, so a parent with no file keeps the
                    // visibility the layout gives it.
                    binding.ivFatherPreview.visibility = View.VISIBLE
                }
                if (info.motherFilePath.isNonEmptyString() && FileUtils.exists(info.motherFilePath!!)) {
                    GlideImageLoader.loadWithWhiteBackground(
                        this@BabyPredictCompletedActivity,
                        info.motherFilePath,
                        binding.ivMotherPreview,
                        isCircular = true
                    )

                    binding.ivMotherPreview.visibility = View.VISIBLE
                }
            } else {
                toast.showMessage(StringDecoder.decode("", ""))
            }
        }
        // Checking isShowing means repeated true or false emissions neither show the dialog twice
        // nor dismiss one that is already gone.
        vm.loadingState.observe(this) { loading ->
            if (loading && !loadingDialog.isShowing) {
                loadingDialog.show()
            } else if (!loading && loadingDialog.isShowing) {
                loadingDialog.dismiss()
            }
        }
        // Any message both shows a toast and closes the screen; the toast gets the application
        // context rather than this activity, which is about to finish.
        vm.messageState.observe(this) { message ->
            ToastUtils2.showToast(message, AppContext.instance)
            finish()
        }
        // updateGenderSelection runs first, then the new path is stored under whichever gender
        // selectGirl currently names, so selectGirl must already hold the wanted gender when the
        // path is emitted; the stored path is what the tab clicks and the save button check later.
        vm.selectedPathState.observe(this) { path ->
            updateGenderSelection()
            if (vm.selectGirl) {
                vm.girlFilePath = path
            } else {
                vm.boyFilePath = path
            }
            GlideImageLoader.loadWithRadius(
                this@BabyPredictCompletedActivity,
                path,
                binding.ivPreview,
                R.color.color_F6F5F7,
                DensityUtils.dp2px(8, this@BabyPredictCompletedActivity),
                0,
                RoundedCornersTransformation.CornerType.ALL
            )
        }
    }

    /**
     * Light status bar text on a transparent bar, with keyboardEnable passed true.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)//修改flyme OS状态栏字体颜色
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1041 is handled; any other code, and any result other than RESULT_OK,
        // changes nothing.
        when (requestCode) {
            1041 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // Each extra defaults to false, so a null data intent reads as not unlocked and
                // nothing is requested.
                val isVipUnLock =
                    data?.getBooleanExtra(StringDecoder.decode("", ""), false)
                        ?: false

                val isRewardAdLocked =
                    data?.getBooleanExtra(
                        StringDecoder.decode("", ""),
                        false
                    ) ?: false

                val selectedGirl =
                    data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                // Either unlock flag is enough; the gender comes from the reply rather than from
                // the current selectGirl.
                if (isVipUnLock || isRewardAdLocked) {
                    vm.requestImageFaceFusion(selectedGirl)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.gallafen.ldxj.R.id.iv_back -> {
                // Tracking runs after the back navigation call and still reads vm.pendingTag.
                onBackPressedCompat()
                EffectTrackManager.trackClick(
                    pageTag = vm.pendingTag,
                    elementId = StringDecoder.decode("", ""),
                    null,
                    "",
                    EffectTrackManager.getTrackInfo()
                )
            }

            R.id.iv_back_to_home -> {
                // Starts the main screen through the application context and posts event 10034
                // with payload (4, 0, null); this activity is not finished here.
                AppContext.instance.startActivity(MainActivity::class.java)
                MessageBus.getDefault()
                    .post(EventMessage(10034, EventPayload(4, 0, null)))
                EffectTrackManager.trackClick(
                    pageTag = vm.pendingTag,
                    elementId = StringDecoder.decode("", ""),
                    null,
                    "",
                    EffectTrackManager.getTrackInfo()
                )
            }

            // Three cases: an existing girl file switches the preview locally with no request;
            // with no file, an active VIP calls requestImageFaceFusion(true) at once; otherwise
            // the unlock page opens with true. selectGirl is set only in the first case.
            R.id.fl_girl -> {
                if (vm.girlFilePath.isNonEmptyString() && FileUtils.exists(vm.girlFilePath!!)) {
                    vm.selectGirl = true
                    updateGenderSelection()
                    GlideImageLoader.loadWithRadius(
                        this@BabyPredictCompletedActivity,
                        vm.girlFilePath,
                        binding.ivPreview,
                        R.color.color_F6F5F7,
                        DensityUtils.dp2px(8, this@BabyPredictCompletedActivity),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                } else if (UserVipManager.isVipActive()) {
                    vm.requestImageFaceFusion(true)
                } else {
                    BabyPredictVipOrAdUnLockPageActivity.start(this, true)
                }
                // Tracked on every tap, whichever branch ran.
                EffectTrackManager.trackClick(
                    pageTag = vm.pendingTag,
                    elementId = StringDecoder.decode("", ""),
                    null,
                    "",
                    EffectTrackManager.getTrackInfo()
                )
            }

            // Mirrors the girl tab, with false in place of true and the boy path and views.
            R.id.fl_boy -> {
                if (vm.boyFilePath.isNonEmptyString() && FileUtils.exists(vm.boyFilePath!!)) {
                    vm.selectGirl = false
                    updateGenderSelection()
                    GlideImageLoader.loadWithRadius(
                        this@BabyPredictCompletedActivity,
                        vm.boyFilePath,
                        binding.ivPreview,
                        R.color.color_F6F5F7,
                        DensityUtils.dp2px(8, this@BabyPredictCompletedActivity),
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                    )
                } else if (UserVipManager.isVipActive()) {
                    vm.requestImageFaceFusion(false)
                } else {
                    BabyPredictVipOrAdUnLockPageActivity.start(this, false)
                }
                EffectTrackManager.trackClick(
                    pageTag = vm.pendingTag,
                    elementId = StringDecoder.decode("", ""),
                    null,
                    "",
                    EffectTrackManager.getTrackInfo()
                )
            }

            // Saves only the currently selected gender and only if its file exists; if neither
            // branch matches, the tap does nothing, not even tracking.
            R.id.iv_save -> {
                if (vm.selectGirl && vm.girlFilePath.isNonEmptyString() && FileUtils.exists(vm.girlFilePath!!)) {
                    // The success toast, RESULT_OK and finish follow right after saveGirlImage
                    // returns, without checking any outcome of it.
                    vm.saveGirlImage()
                    ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.instance)
                    setResult(Activity.RESULT_OK)
                    EffectTrackManager.trackClick(
                        pageTag = vm.pendingTag,
                        elementId = StringDecoder.decode("", ""),
                        null,
                        "",
                        EffectTrackManager.getTrackInfo()
                    )
                    finish()
                } else if (!vm.selectGirl && vm.boyFilePath.isNonEmptyString() && FileUtils.exists(
                        vm.boyFilePath!!
                    )
                ) {
                    // Same sequence as the girl branch, so the caller also gets RESULT_OK for a
                    // boy save.
                    vm.saveBoyImage()
                    ToastUtils2.showToast(StringDecoder.decode("", ""), AppContext.instance)
                    setResult(Activity.RESULT_OK)
                    EffectTrackManager.trackClick(
                        pageTag = vm.pendingTag,
                        elementId = StringDecoder.decode("", ""),
                        null,
                        "",
                        EffectTrackManager.getTrackInfo()
                    )
                    finish()
                }
            }
        }
    }

    /**
     * Exactly one tab gets the selected background, white text and selected icon, while the other
     * gets a transparent background plus its own unselect color and icon; both branches set all
     * six properties, so no style from the earlier state remains.
     */
    private fun updateGenderSelection() {
        if (vm.selectGirl) {
            binding.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
            binding.tvGirl.setTextColor(Color.WHITE)
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_selected, 0, 0, 0)
            binding.flBoy.setBackgroundColor(Color.TRANSPARENT)
            binding.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_boy_unselect))
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_unselect, 0, 0, 0)
        } else {
            binding.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
            binding.tvBoy.setTextColor(Color.WHITE)
            binding.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_boy_selected, 0, 0, 0)
            binding.flGirl.setBackgroundColor(Color.TRANSPARENT)
            binding.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_girl_unselect))
            binding.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.ic_baby_predict_girl_unselect, 0, 0, 0)
        }
    }

    /**
     * Opens the subscription plan dialog with plan type 2 and taskFlow 11; its callback handles a
     * login result or a VIP result, and any other result does nothing.
     */
    fun showSubscribeDialog(selectGirl: Boolean) {
        VipSubscribePlanDialog.newInstance(
            2,
            EffectTrackManager.getTrackInfo(),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            { result ->
                when {
                    // needLogin is checked first, so a result reporting both goes to the login
                    // branch only.
                    result.needLogin() -> {
                        //跳转登录界面
                        EffectTrackManager.getTrackInfo()?.let {
                            EffectTrackManager.trackEvent(
                                StringDecoder.decode("", ""),
                                it
                            )
                        }
                        // The event is tracked before this check, so it is logged even when
                        // canUseVip(true) returns false and login is not opened.
                        if (UserVipManager.canUseVip(true)) {
                            LoginActivity.start(this)
                        }
                    }

                    result.needVip() -> {
                        // Uses the gender passed to showSubscribeDialog, not the current
                        // selectGirl.
                        vm.requestImageFaceFusion(selectGirl)
                        EffectTrackManager.getTrackInfo()?.let {
                            EffectTrackManager.trackEvent(
                                StringDecoder.decode("", ""),
                                it
                            )
                        }
                    }
                }
            },
            taskFlow = 11
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    companion object {
        @JvmField
        val KEY: String = StringDecoder.decode("", "")

        /**
         * Puts extra under a single string key and starts this screen for result with request code
         * 1031; the caller sees RESULT_OK only after a save, since that is the only place this
         * class sets a result.
         */
        fun start(activity: Activity, extra: String) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), extra)
            intent.setClass(activity, BabyPredictCompletedActivity::class.java)
            activity.startActivityForResult(intent, 1031)
        }
    }
}
