/*
 * Lets the user pick a father photo and a mother photo plus a girl or boy choice, then asks the
 * view model to run a prediction and opens the completed screen with the URL it builds. Tapping a
 * parent frame records in the view model which parent is pending, requests a permission in a
 * coroutine and opens material selection. The picked LocalFile comes back through
 * onActivityResult, is stored on the pending parent and shown with rounded corners. Loading,
 * material-ready and completed events arrive as LiveData observed in initListeners, and every
 * handled click also sends a tracking event tagged with the view model's page name.
 */
package com.quaronia.finevideo.module.making

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictEditBinding
import com.quaronia.finevideo.module.babypredict.BabyPredictVipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.completed.BabyPredictCompletedActivity
import com.quaronia.finevideo.module.making.vm.BabyPredictEditVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog as BabyPredictLoadingDialog
import com.quaronia.finevideo.utils.FileUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.PermissionRequester
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager
import unnamed.CenterToast as BabyPredictToast
import unnamed.ClickGuard
import unnamed.dp2px
import unnamed.isNonEmptyString

/**
 * One listener, this activity, serves every clickable view, and onClick dispatches on the view id.
 */
class BabyPredictEditActivity : BaseVBActivity<ActivityBabyPredictEditBinding, BabyPredictEditVM>(),
    View.OnClickListener {

    /**
     * Holds the running pulse on the start button so it can be checked before restarting and
     * cancelled in onDestroy; it stays null until the first photo is picked.
     */
    private var pulseAnimatorSet: AnimatorSet? = null
    /**
     * Lazy, so the dialog is only built the first time loading is reported.
     */
    private val mLoadingDialog: BabyPredictLoadingDialog by lazy {
        BabyPredictLoadingDialog(this)
    }

    private val mBabyPredictToast: BabyPredictToast by lazy {
        BabyPredictToast(this)
    }

    companion object {
        /**
         * The caller's origin travels as a string extra, and initData reads it back under the same
         * key.
         */
        fun start(context: Context, from: String) {
            context.startActivity(Intent().apply {
                putExtra(StringDecoder.decode("", ""), from)
            }.setClass(context, BabyPredictEditActivity::class.java))
        }
    }

    override fun initData() {
        // orEmpty turns a missing extra into an empty string, so the view model always receives a
        // non-null origin.
        val from = intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()
        viewModel.setFrom(from)
        // Default track info is installed before the page view is tracked, so later click events
        // reuse the same info via getTrackInfo.
        EffectTrackManager.apply {
            setTrackInfo(VideoEffectTrackInfo.createDefault())
            trackPage(viewModel.getPageName(), "", getTrackInfo())
        }
    }


    override fun initListeners() {
        vb.ivBack.setOnClickListener(this)
        vb.flFather.setOnClickListener(this)
        vb.flMother.setOnClickListener(this)
        vb.flGirl.setOnClickListener(this)
        vb.flBoy.setOnClickListener(this)
        vb.ivStartPredict.setOnClickListener(this)

        // The isShowing checks keep repeated true or false values from showing the dialog twice or
        // dismissing one that is not shown.
        viewModel.loadingLiveData().observe(this) { isLoading ->
            if (isLoading) {
                if (!mLoadingDialog.isShowing) {
                    mLoadingDialog.show()
                }
            } else if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
        }

        // Marks the material as ready and shows the delivered path as a toast.
        viewModel.materialReadyLiveData().observe(this) { path ->
            viewModel.setMaterialReady(true)
            ToastUtils2.show(path, AppContext.getContext())
        }

        // The raw result URL is turned into the jump URL by the view model before the completed
        // screen opens.
        viewModel.completedLiveData().observe(this) { url ->
            val jumpUrl = viewModel.buildPredictUrl(url)
            BabyPredictCompletedActivity.start(this, jumpUrl)
        }
    }

    override fun initImmersionBar() {
        val immersionBar = ImmersionBar
            .with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
        immersionBar.init()
    }

    /**
     * Each request code is handled in its own branch; codes not listed are ignored after the
     * superclass call.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1041 -> {
                if (resultCode == RESULT_OK) {
                    val isVipPage = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                    val openByAd = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                    // Either flag being true starts the prediction; if both are false, or the
                    // result is not OK, nothing changes.
                    if (isVipPage || openByAd) {
                        viewModel.startPredict()
                    }
                }
            }

            // An OK result here closes this screen as well.
            1031 -> {
                if (resultCode == RESULT_OK) {
                    finish()
                }
            }

            1028 -> {
                // A cancelled pick, missing data or a missing extra leaves both parent slots as
                // they were.
                if (resultCode != RESULT_OK || data == null || !data.hasExtra(StringDecoder.decode("", ""))) {
                    return
                }
                // If the extra key is present but its value is null, this throws instead of
                // continuing.
                val localFile = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile?
                    ?: throw NullPointerException(StringDecoder.decode("", ""))
                val path = localFile.path
                // The photo is accepted only when its path is non-empty, points to a valid file,
                // and the view model accepts its gender; otherwise a toast is shown and no slot
                // changes.
                if (path.isNonEmptyString() && FileUtils.isValidFile(path) && viewModel.isGenderValid(localFile.gender)) {
                    // The parent chosen by the last frame tap decides which slot receives the
                    // file, so a tap on the father frame followed by a pick fills the father
                    // image.
                    if (viewModel.isFatherPending()) {
                        viewModel.setFatherFile(localFile)
                        // The father image rounds only its left corners and the mother image only
                        // its right, so the two read as one card; the radius is 8 dp converted to
                        // pixels.
                        GlideImageLoader.loadWithRadius(
                            this,
                            localFile.path,
                            vb.ivFather,
                            R.color.color_F6F5F7,
                            8.dp2px(this),
                            0,
                            RoundedCornersTransformation.CornerType.LEFT
                        )
                        // Clearing the frame background and hiding the add icon shows the slot as
                        // filled.
                        vb.flFather.setBackgroundColor(Color.TRANSPARENT)
                        vb.ivFatherAdd.visibility = View.GONE
                        // The pulse starts on the first accepted photo; later picks hit the
                        // isStarted guard and do not stack animations.
                        startPulseAnimation()
                    } else if (!viewModel.isFatherPending()) {
                        viewModel.setMotherFile(localFile)
                        GlideImageLoader.loadWithRadius(
                            this,
                            localFile.path,
                            vb.ivMother,
                            R.color.color_F6F5F7,
                            8.dp2px(this),
                            0,
                            RoundedCornersTransformation.CornerType.RIGHT
                        )
                        vb.flMother.setBackgroundColor(Color.TRANSPARENT)
                        vb.ivMotherAdd.visibility = View.GONE
                        startPulseAnimation()
                    }
                } else {
                    mBabyPredictToast.showMessage(StringDecoder.decode("", ""))
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A rapid repeat tap returns here, so neither the action nor its tracking event runs.
        if (ClickGuard.isFastClick()) return

        val track = EffectTrackManager

        when (v?.id) {
            com.gallafen.ldxj.R.id.iv_back -> {
                onBack()
                // Tracking runs after onBack, so the click is still recorded even when the screen
                // is leaving.
                track.trackClick(
                    viewModel.getPageName(),
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    track.getTrackInfo()
                )
            }

            R.id.fl_father -> {
                // true marks the father as pending and false the mother; the result handler reads
                // this flag when the photo returns.
                viewModel.selectParent(true)
                selectMaterial()
                track.trackClick(
                    viewModel.getPageName(),
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    track.getTrackInfo()
                )
            }

            R.id.fl_mother -> {
                viewModel.selectParent(false)
                selectMaterial()
                track.trackClick(
                    viewModel.getPageName(),
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    track.getTrackInfo()
                )
            }

            R.id.fl_girl -> {
                // Selecting girl restyles both chips at once: the girl chip gets its selected
                // background, white text and icon, and the boy chip is reset to transparent with
                // its unselected color and icon.
                vb.flGirl.setBackgroundResource(R.drawable.bg_baby_predict_girl_selected)
                vb.tvGirl.setTextColor(Color.WHITE)
                vb.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_baby_predict_girl_selected,
                    0,
                    0,
                    0
                )
                vb.flBoy.setBackgroundColor(Color.TRANSPARENT)
                vb.tvBoy.setTextColor(ContextCompat.getColor(this, R.color.color_boy_unselect))
                vb.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_baby_predict_boy_unselect,
                    0,
                    0,
                    0
                )
                // Only this flag reaches the view model; the chip styles are purely visual.
                viewModel.setGirlSelected(true)
                track.trackClick(
                    viewModel.getPageName(),
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    track.getTrackInfo()
                )
            }

            R.id.fl_boy -> {
                // Mirror of the girl branch, with boy selected and girl reset.
                vb.flBoy.setBackgroundResource(R.drawable.bg_baby_predict_boy_selected)
                vb.tvBoy.setTextColor(Color.WHITE)
                vb.tvBoy.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_baby_predict_boy_selected,
                    0,
                    0,
                    0
                )
                vb.flGirl.setBackgroundColor(Color.TRANSPARENT)
                vb.tvGirl.setTextColor(ContextCompat.getColor(this, R.color.color_girl_unselect))
                vb.tvGirl.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_baby_predict_girl_unselect,
                    0,
                    0,
                    0
                )
                viewModel.setGirlSelected(false)
                track.trackClick(
                    viewModel.getPageName(),
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    track.getTrackInfo()
                )
            }

            R.id.iv_start_predict -> {
                // When canPredict is false, no unlock page or prediction starts and only a toast
                // is shown.
                if (viewModel.canPredict()) {
                    // The unlock page opens only when the user is neither an active VIP nor has a
                    // free chance; for example, a non-VIP with a free chance goes straight to
                    // startPredict.
                    if (!UserVipManager.isVipActive() && !viewModel.hasFreeChance()) {
                        BabyPredictVipOrAdUnLockPageActivity.start(this)
                    } else {
                        viewModel.startPredict()
                    }
                } else {
                    mBabyPredictToast.showMessage(StringDecoder.decode("", ""))
                }
                track.trackClick(
                    viewModel.getPageName(),
                    StringDecoder.decode("", ""),
                    null,
                    "",
                    track.getTrackInfo()
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animators repeat without end, so cancelling here stops them from running after the
        // screen is destroyed.
        pulseAnimatorSet?.cancel()
    }

    // Suspends until the permission request reports granted (true) or denied (false).
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionRequester.request(
            this,
            listOf(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            { continuation.resume(true) },
            { continuation.resume(false) },
            true
        )
    }


    /**
     * Shows a subscribe dialog with plan type 2 and the current track info; its callback either
     * handles a subscription or falls back to predicting when the dialog is dismissed.
     */
    private fun showSubscribeVipDialog() {
        val track = EffectTrackManager
        VipSubscribePlanDialog.newInstance(
            2,
            track.getTrackInfo(),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            {
                // On subscription the event is tracked only when track info exists, and the login
                // screen opens when canUseVip(true) reports true.
                if (it.isSubscribed()) {
                    val trackInfo = track.getTrackInfo()
                    if (trackInfo != null) {
                        track.trackEvent(
                            StringDecoder.decode("", ""),
                            trackInfo
                        )
                    }
                    if (UserVipManager.canUseVip(true)) {
                        LoginActivity.start(this@BabyPredictEditActivity)
                    }
                } else if (it.isDismissed()) {
                    // Dismissing without subscribing still starts the prediction, then tracks that
                    // outcome if track info exists.
                    viewModel.startPredict()
                    val trackInfo = track.getTrackInfo()
                    if (trackInfo != null) {
                        track.trackEvent(
                            StringDecoder.decode("", ""),
                            trackInfo
                        )
                    }
                }
            }
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun startPulseAnimation() {
        // Returns early while a pulse is already running, so each later photo pick reuses the
        // first animation.
        if (pulseAnimatorSet?.isStarted == true) return

        // Both animators scale between 0.95 and 1 and reverse forever; with a 300 ms duration each
        // way, one shrink-and-grow cycle takes 600 ms.
        val firstAnimator = ObjectAnimator.ofFloat(vb.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }
        val secondAnimator = ObjectAnimator.ofFloat(vb.ivStartPredict, StringDecoder.decode("", ""), 0.95f, 1f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 300
        }

        pulseAnimatorSet = AnimatorSet().apply {
            // playTogether keeps the two properties in step, so the button pulses evenly.
            playTogether(firstAnimator, secondAnimator)
        }
        pulseAnimatorSet?.start()
    }

    private fun selectMaterial() {
        // Launched in lifecycleScope, so a pending permission request is cancelled with the
        // activity.
        lifecycleScope.launch {
            // A denied permission ends the flow before the view model prepares material or the
            // picker opens.
            if (!checkPermission()) return@launch
            viewModel.prepareMaterial(StringDecoder.decode("", ""))
            SelectMaterialActivity.start(this@BabyPredictEditActivity, 10)
        }
    }
}
