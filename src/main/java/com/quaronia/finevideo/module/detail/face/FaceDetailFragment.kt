/*
 * newInstance stores the source and template id as arguments; initView hands them to FaceDetailVM
 * and renders the detail and collect state it loads. The make button, wired only once the page
 * first becomes visible to the user, goes through unlockThen. Every unlock result, whether from
 * onActivityResult, the ad listener or the retain dialog, meets in onUnlocked, which marks the
 * view model paid and runs the same make step again. Photos added through onPhotoPicked run that
 * step too, and proceedToMaking hands off to the making page and then resets the faces and the
 * paid state.
 */
package com.quaronia.finevideo.module.detail.face

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adhelper.NiceTempAdHelper
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.detail.face.remain.FaceDetailRemainDialog
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine
import unnamed.AdContainerHolder
import unnamed.AdListener
import unnamed.AdManager
import unnamed.AdProductConfig
import unnamed.AdStateHolder
import unnamed.CacheFile
import unnamed.ClickGuard
import unnamed.EffectTrackManager
import unnamed.GlideImageLoader
import unnamed.PermissionRequester
import unnamed.StringDecoder
import unnamed.ToastUtils2
import unnamed.UserVipManager

/**
 * One face-swap template of the detail pager: its cover, collect, the user's face photos, and the
 * make button. Making asks first for the unlock (a rewarded ad, the unlock page or the VIP page, by
 * the template's lock), then for a face photo (the add-portrait and upload-photo dialogs: the camera
 * or the album), then opens the making page. Leaving a locked template offers the retain dialog.
 */
class FaceDetailFragment : BaseVBFragment<FragmentFaceDetailBinding, FaceDetailVM>() {

    private val selectedAdapter by lazy(SelectedAdapterFactory)
    /**
     * Rebuilt by every loadRewardAd, which destroys the old one first, and destroyed with the
     * view.
     */
    private var adManager: AdManager? = null
    /**
     * Where the current ad is in its life, read by showRewardAd to show at once, wait for a
     * running load, or start a new one.
     */
    private val adState = AdStateHolder()
    /**
     * True when the user asked for the ad before it had loaded; onAdLoaded then shows it and
     * clears the flag.
     */
    private var waitingForAd = false
    /**
     * At most one loading dialog exists, because showAdLoadingDialog dismisses the old one before
     * creating the next.
     */
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null
    /**
     * Both dialogs are kept so onPhotoPicked can close them once a photo arrives; each is cleared
     * again in its own onClose.
     */
    private var addPortraitDialog: FaceDetailAddPortraitDialog? = null
    private var uploadPhotoDialog: FaceDetailUploadPhotoDialog? = null
    /**
     * Once true, back presses pass through even on a locked template, so the retain dialog is
     * offered at most once per fragment instance.
     */
    private var retainShown = false

    companion object {
        private const val ARG_SOURCE = "source"
        private const val ARG_TEMPLATE_ID = "templateId"

        fun newInstance(source: String, templateId: String): FaceDetailFragment =
            FaceDetailFragment().apply { arguments = bundleOf(ARG_SOURCE to source, ARG_TEMPLATE_ID to templateId) }
    }

    /**
     * When arguments are null, both values fall back to empty strings.
     */
    override fun initView(savedInstanceState: Bundle?) {
        vm.setTemplate(arguments?.getString(ARG_SOURCE).orEmpty(), arguments?.getString(ARG_TEMPLATE_ID).orEmpty())
        selectedAdapter.setNewData(vm.faces)
        binding.rvFaces.adapter = selectedAdapter
        binding.ivBack.setOnClickListener { requireActivity().onBackPressed() }
        binding.ivCollect.setOnClickListener { vm.toggleCollect() }
        vm.detail.observe(viewLifecycleOwner) { showDetail(it) }
        vm.collected.observe(viewLifecycleOwner) {
            binding.ivCollect.setImageResource(if (it) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect)
        }
        vm.loadDetail()
    }

    /**
     * Until the page has first been visible to the user, the make button has no listener and a tap
     * does nothing.
     */
    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        binding.tvBtnMake.setOnClickListener {
            // ClickGuard drops fast repeated taps, so a double tap does not start two unlocks.
            if (!ClickGuard.isFastClick()) unlockThen(FirstUserVisibleAction(this))
        }
    }

    private fun showDetail(detail: VideoDetailResponse?) {
        // On a null detail only the error toast is shown; the title, cover and ad preload are left
        // as they were.
        if (detail == null) {
            ToastUtils2.showToast(R.string.toast_template_error, requireContext())
            return
        }
        binding.tvTitle.text = detail.name
        GlideImageLoader.loadWithWebpCheck(requireContext(), 0, detail.coverUrl, detail.coverGifUrl, binding.ivCover)
        // The ad for a lock type 1 template is preloaded as soon as the detail is shown, so a
        // later make tap may find it LOADED and show it without waiting.
        if (detail.lockType == 1) loadRewardAd()
    }

    /** Runs [action] once the template is unlocked: at once when it is free for the user, else after the unlock its lock asks for. */
    private fun unlockThen(action: () -> Unit) {
        // A detail that is not loaded yet is treated like a free template, and the action runs at
        // once.
        val detail = vm.detailResponse
        if (detail == null || !vm.isLocked()) {
            action()
            return
        }
        // Lock type 1 shows the rewarded ad in this fragment and ends in onAdClosed. Type 2 opens
        // the ad-or-VIP unlock page, and any other type opens the VIP page for request 1039; both
        // of these end in onActivityResult.
        when (detail.lockType) {
            1 -> showRewardAd()
            2 -> VipOrAdUnLockPageActivity.startWithVideoDetail(requireActivity(), detail, EffectTrackManager.trackInfo)
            else -> VipActivity.startWithVideoDetail(requireActivity(), detail, 1039, "", "")
        }
    }

    /**
     * Every unlock path, whether VIP, the unlock page, the finished ad or the retain dialog, lands
     * here: the make step is re-run with isPaid set.
     */
    private fun onUnlocked() {
        vm.isPaid = true
        FirstUserVisibleAction(this).invoke()
    }

    /**
     * After the making page starts, isPaid is reset and the faces are cleared, so the next make on
     * this page starts without paid state and without photos.
     */
    internal fun proceedToMaking() {
        TemplateMakingActivity.startWithSpeedUp(requireActivity(), vm.toFaceMakingJson(), false)
        vm.isPaid = false
        vm.faces.clear()
        selectedAdapter.notifyDataSetChanged()
    }

    /**
     * The dialog's add action opens the upload-photo dialog, where the user picks the album or the
     * camera.
     */
    internal fun openAddPortrait() {
        addPortraitDialog = FaceDetailAddPortraitDialog(requireContext(), object : FaceDetailAddPortraitDialog.Listener {
            override fun onAddPortrait() = openUploadPhoto()

            override fun onClose() {
                addPortraitDialog = null
            }
        }).apply { showPopupWindow() }
    }

    private fun openUploadPhoto() {
        uploadPhotoDialog = FaceDetailUploadPhotoDialog(requireContext(), object : FaceDetailUploadPhotoDialog.Listener {
            override fun onSelectFromAlbum() {
                // The album picker opens with action type 14 only once storage permission is
                // granted; its result returns under SelectMaterialActivity.REQUEST_CODE.
                lifecycleScope.launch {
                    if (awaitPermission()) SelectMaterialActivity.start(requireActivity(), 14)
                }
            }

            override fun onTakePhoto() {
                lifecycleScope.launch { takePhotoClicked(this@FaceDetailFragment) }
            }

            override fun onClose() {
                uploadPhotoDialog = null
            }
        }, true).apply { showPopupWindow() }
    }

    /**
     * Turns PermissionRequester's callbacks into a suspend call that waits until the granted or
     * denied callback object resumes cont. Being internal, it can be called from outside this
     * class.
     */
    internal suspend fun awaitCameraPermission(): Boolean = suspendCoroutine { cont ->
        PermissionRequester.request(
            requireActivity(), listOf(Manifest.permission.CAMERA), getString(R.string.i5_camera_permission_reason),
            CheckCameraPermissionGranted(cont), CheckCameraPermissionDenied(cont), toSettingShowToast = true
        )
    }

    /**
     * The same bridge, for the storage permission that the album path needs.
     */
    private suspend fun awaitPermission(): Boolean = suspendCoroutine { cont ->
        PermissionRequester.request(
            requireActivity(), listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), getString(R.string.i5_storage_permission_reason),
            CheckPermissionGranted(cont), CheckPermissionDenied(cont), toSettingShowToast = true
        )
    }

    /** A photo came back from the camera (1042) or the album (1028): it is the next face; making goes on when all faces are there. */
    private fun onPhotoPicked(file: LocalFile) {
        // Each photo is wrapped as a CacheFile stamped with the time it arrived.
        vm.addFace(CacheFile(file.path, System.currentTimeMillis()))
        selectedAdapter.notifyDataSetChanged()
        // Both dialogs are closed and forgotten whichever one led here, so the next request opens
        // fresh ones.
        addPortraitDialog?.dismiss()
        uploadPhotoDialog?.dismiss()
        addPortraitDialog = null
        uploadPhotoDialog = null
        // Re-runs the same make step that the button and onUnlocked use, which is how the flow
        // continues after each photo.
        FirstUserVisibleAction(this).invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result can arrive after the view is destroyed; it is then ignored, because every
        // branch touches the binding or the adapter.
        if (view == null) return
        when (requestCode) {
            // An album pick returns a LocalFile under the material picker's own request code.
            SelectMaterialActivity.REQUEST_CODE -> if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra(SelectMaterialActivity.KEY_LOCAL_FILE) as? LocalFile)?.let { onPhotoPicked(it) }
            }
            // 1042 carries the camera photo, handled like the album photo but read under a decoded
            // extra key.
            1042 -> if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra(StringDecoder.decode("", "")) as? LocalFile)?.let { onPhotoPicked(it) }
            }
            // 1039 is the VIP page that unlockThen starts; with RESULT_OK, either code counts as
            // unlocked.
            1039, 1041 -> if (resultCode == Activity.RESULT_OK) onUnlocked()
            1040 -> vm.isPaid = resultCode != Activity.RESULT_OK
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning false lets the host handle back as usual: for a template that is not locked,
        // or after the retain dialog has been shown once.
        if (retainShown || !vm.isLocked()) return false
        retainShown = true
        // The dialog's callback runs onUnlocked, which continues straight on to making.
        FaceDetailRemainDialog(requireActivity()) { onUnlocked() }.showPopupWindow()
        return true
    }

    private fun loadRewardAd() {
        // The old manager is destroyed first, so only the newest listener updates adState.
        adManager?.destroy()
        // PREPARING covers building the manager; LOADING is set just before load(), and it is the
        // state showRewardAd checks to decide between waiting and reloading.
        adState.state = AdState.PREPARING
        adManager = AdManager(requireContext(), AdProductConfig(AdProductIdConst.commonVideoAd), AdContainerHolder(), object : AdListener {
            override fun onAdLoaded() {
                adState.state = AdState.LOADED
                // If the load finishes while nobody is waiting, the ad just stays LOADED for the
                // next tap.
                if (!waitingForAd) return
                waitingForAd = false
                dismissAdLoadingDialog(true)
                adManager?.show(requireActivity())
            }

            override fun onAdFailed(errMsg: String?) {
                adState.state = AdState.LOAD_FAILED
                dismissAdLoadingDialog(false)
            }

            override fun onAdShowed() {
                adState.state = AdState.SHOWED
                // Each time the reward ad is shown, the interactive ad is also tried.
                showInteractiveAd()
            }

            override fun onSkippedVideo() {
                adState.isSkipped = true
            }

            override fun onVideoFinished() {
                adState.state = AdState.VIDEO_FINISHED
            }

            override fun onAdClosed() {
                adState.state = AdState.CLOSED
                // The reward counts unless the video was skipped and the play state does not
                // report it finished. For example, if it is skipped early, a toast appears and a
                // fresh ad is loaded for another try.
                if (adState.isSkipped && adManager?.playState?.isPlayFinished != true) {
                    ToastUtils2.showToast(R.string.ad_has_not_watch_finished_cannot_use, requireContext())
                    loadRewardAd()
                } else {
                    onUnlocked()
                }
            }
        })
        adState.state = AdState.LOADING
        adManager?.load()
    }

    private fun showRewardAd() {
        adManager?.cancel()
        // When the ad is already loaded, the dialog opens in its ready form and its callback shows
        // the ad.
        if (adState.state == AdState.LOADED) {
            showAdLoadingDialog(true) { adManager?.show(requireActivity()) }
            return
        }
        // Otherwise the dialog waits and onAdLoaded shows the ad later. A load already running is
        // waited on, and every other state (failed, closed, shown, preparing) starts a new load.
        waitingForAd = true
        showAdLoadingDialog()
        if (adState.state == AdState.LOADING) {
            ToastUtils2.showToast(R.string.loading_plz_wait, requireContext())
        } else {
            ToastUtils2.showToast(R.string.ad_load_failed_reloading_plz_wait, requireContext())
            loadRewardAd()
        }
    }

    private fun showInteractiveAd() {
        // Nothing is shown unless UserVipManager.isAdReady() is true. The helper is attached to
        // whatever activity is on top at that moment.
        if (!UserVipManager.isAdReady()) return
        NiceTempAdHelper(ActivityUtils.getTopActivity(), StringDecoder.decode("", "")).apply {
            setOnCloseInterceptor(ShowInteractiveAdPredicate)
            show { true }
        }
    }

    private fun showAdLoadingDialog(adReady: Boolean = false, onShowAd: () -> Unit = EmptyAdLoadingCallback) {
        // Any older dialog is closed with dismissAndNotify(false) before being replaced.
        dismissAdLoadingDialog(false)
        adLoadingDialog = TemplateAdLoadingAnimationDialog(requireContext(), adReady, onShowAd, true).apply { showPopupWindow() }
    }

    private fun dismissAdLoadingDialog(adReady: Boolean) {
        adLoadingDialog?.dismissAndNotify(adReady)
        adLoadingDialog = null
    }

    /**
     * The ad manager lives only as long as the view, because its listener calls requireContext and
     * requireActivity.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adManager?.destroy()
    }
}
