/*
 * Runs a face photo capture screen: the user shoots from a camera preview, reviews the still,
 * confirms it, and the still goes back to the calling activity as a LocalFile result. Each picture
 * is written to one cache file and handed to FaceCameraVM, whose preview-state LiveData switches
 * between the live preview layout and the confirm layout. Confirming starts a spinning loading
 * icon and asks the view model to check the capture. Its result LiveData then either shows a done
 * state and returns the file one second later, or opens a no-face dialog that goes back to
 * shooting. Most steps also log a tracking event when current track info exists.
 */
package com.quaronia.finevideo.module.camera

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceCameraBinding
import com.quaronia.finevideo.module.camera.dialog.NoFaceDetectedDialog
import com.quaronia.finevideo.module.camera.vm.FaceCameraVM
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.PictureResult
import java.io.File
import unnamed.EffectTrackManager
import unnamed.PhotoCaptureListener
import unnamed.StringDecoder
import unnamed.isNonEmptyString

class FaceCameraActivity : BaseVBActivity<ActivityFaceCameraBinding, FaceCameraVM>(),
    View.OnClickListener {

    /**
     * Built in initData, then started and cancelled by showLoading and the success branch. It is
     * null before initData runs.
     */
    private var loadingAnimator: Animator? = null

    /**
     * Every capture reuses this one name under cacheDir, so each new shot overwrites the last.
     */
    private val cacheFileName = StringDecoder.decode("", "")

    companion object {
        @JvmField
        val EXTRA_AUTO_START: String = StringDecoder.decode("", "")

        // Does nothing if the fragment is not attached to an activity. The launch is made from the
        // activity, so the result with request code 1042 is delivered to that activity.
        fun start(fragment: Fragment, autoStart: Boolean = true) {
            val intent = Intent().apply {
                putExtra(EXTRA_AUTO_START, autoStart)
            }
            fragment.activity?.let { ctx ->
                intent.setClass(ctx, FaceCameraActivity::class.java)
                ctx.startActivityForResult(intent, 1042)
            }
        }
    }

    override fun initData() {
        // Defaults to true when the extra is missing, which matches the default in start.
        viewModel.setAutoStart(intent.getBooleanExtra(EXTRA_AUTO_START, true))
        // The animator targets binding.ivLoading, so it is built here before any confirm can call
        // showLoading.
        initLoadingAnimator()
        EffectTrackManager.currentTrackInfo()
            ?.apply {
                EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
            }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.ivShoot.setOnClickListener(this)
        binding.ivOverturn.setOnClickListener(this)
        binding.ivChange.setOnClickListener(this)
        binding.ivConfirm.setOnClickListener(this)
        binding.pvPreview.setLifecycleOwner(this)
        binding.pvPreview.addCameraListener(object : PhotoCaptureListener() {
            // The file is written through a callback. Only a non-null file reaches the view model,
            // so a failed write leaves the screen state unchanged.
            override fun onPictureTaken(dg: PictureResult) {
                super.onPictureTaken(dg)
                // 创建一个File对象，确定照片的存储路径和文件名
                val captureFile = File(cacheDir, cacheFileName)
                dg.toFile(captureFile) { capturedFile ->
                    capturedFile?.let { viewModel.setCapturedFile(it) }
                }
            }
        })
        // True shows the confirm layout with the image decoded from cachePath. False shows the
        // live preview again.
        viewModel.previewState().observe(this) { isPreview ->
            if (isPreview) {
                binding.ivImagePreview.setImageBitmap(
                    BitmapFactory.decodeFile(viewModel.cachePath())
                )
                binding.clConfirm.visibility = View.VISIBLE
                binding.clPreview.visibility = View.GONE
            } else {
                binding.clPreview.visibility = View.VISIBLE
                binding.clConfirm.visibility = View.GONE
            }
        }
        // A failed result with an empty message changes nothing on screen.
        viewModel.resultLiveData().observe(this) { result ->
            if (result.isSuccess()) {
                EffectTrackManager.currentTrackInfo()
                    ?.apply {
                        EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
                    }
                // The spinner is stopped and its rotation reset to 0 so the done icon shows
                // upright.
                loadingAnimator?.cancel()
                binding.ivLoading.setImageResource(R.mipmap.ic_face_camera_done)
                binding.ivLoading.rotation = 0F
                binding.tvLoading.text = StringDecoder.decode("", "")
                // The 1000 ms delay keeps the done state visible before the result is returned. If
                // cachePath is null by then, nothing is returned.
                binding.ivLoading.postDelayed({ viewModel.cachePath()?.let {
                    showLoading(false)
                    val newFile = File(it)
                    returnResult(
                        LocalFile(
                            newFile.absolutePath,
                            size = newFile.length(),
                            createTime = newFile.lastModified()
                        )
                    )
                } }, 1000)

            } else if (result.message.isNonEmptyString()) {
                // The failure event carries the result message. The dialog's callback switches
                // back to the live preview layout.
                EffectTrackManager.currentTrackInfo()
                    ?.apply {
                        EffectTrackManager.trackEvent(
                            StringDecoder.decode("", ""),
                            this,
                            result.message
                        )
                    }
                showLoading(false)
                NoFaceDetectedDialog(this) {
                    binding.clPreview.visibility = View.VISIBLE
                    binding.clConfirm.visibility = View.GONE
                    EffectTrackManager.currentTrackInfo()
                        ?.apply {
                            EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
                        }
                }.showDialog()
            }
        }
    }


    /**
     * Transparent status bar with light icons over the dark camera view.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 拍照
            R.id.iv_shoot -> {
                // Taps are ignored in video mode or while a picture is already being taken, so
                // captures never overlap.
                if (binding.pvPreview.mode == Mode.VIDEO) {
                    return
                }
                if (binding.pvPreview.isTakingPicture()) {
                    return
                }
                binding.pvPreview.takePicture()
                EffectTrackManager.currentTrackInfo()
                    ?.apply {
                        EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
                    }
            }
            // 重拍
            R.id.iv_change -> {
                // Retake only switches layouts. The cached file stays until the next shot
                // overwrites it.
                binding.clPreview.visibility = View.VISIBLE
                binding.clConfirm.visibility = View.GONE
                EffectTrackManager.currentTrackInfo()
                    ?.apply {
                        EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
                    }
            }
            // 确定
            com.gallafen.ldxj.R.id.iv_confirm -> {
                // Loading is shown before confirmCapture so the spinner runs while the view model
                // works. The outcome arrives through resultLiveData.
                showLoading(true)
                viewModel.confirmCapture()
                EffectTrackManager.currentTrackInfo()
                    ?.apply {
                        EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
                    }
            }
            // 摄像头反转
            R.id.iv_overturn -> {
                // The facing is chosen from the view model's flag, not read from the camera, so
                // the flag is flipped right after each switch to stay in step with the preview.
                if (viewModel.isFrontCamera()) {
                    binding.pvPreview.setFacing(Facing.BACK)
                } else {
                    binding.pvPreview.setFacing(Facing.FRONT)
                }
                viewModel.setFrontCamera(!viewModel.isFrontCamera())
            }
            com.gallafen.ldxj.R.id.iv_back -> {
                // The back icon takes the same path as the system back action.
                handleBackPressed()
            }

        }
    }

    /**
     * Hands the LocalFile back with RESULT_OK and closes the screen.
     */
    private fun returnResult(file: LocalFile) {
        val intent = Intent().apply {
            putExtra(StringDecoder.decode("", ""), file)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initLoadingAnimator() {
        // Spins ivLoading from 0 to 360 degrees once per second at constant speed, repeating until
        // cancelled.
        loadingAnimator = ObjectAnimator.ofFloat(binding.ivLoading, StringDecoder.decode("", ""), 0f, 360f).apply {
            duration = 1000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    /**
     * Showing starts the spinner. Hiding cancels it before the layer is removed.
     */
    private fun showLoading(b: Boolean) {
        when {
            b -> {
                binding.clLoading.visibility = View.VISIBLE
                loadingAnimator?.start()
            }

            !b -> {
                loadingAnimator?.cancel()
                binding.clLoading.visibility = View.GONE
            }
        }
    }


    /**
     * From the live preview, back leaves the screen as usual. From the confirm layout, it only
     * returns to the preview. The tracking event is sent in both cases.
     */
    override fun handleBackPressed() {
        if (binding.clPreview.visibility == View.VISIBLE) {
            super.handleBackPressed()
        } else {
            binding.clPreview.visibility = View.VISIBLE
            binding.clConfirm.visibility = View.GONE
        }
        EffectTrackManager.currentTrackInfo()
            ?.apply {
                EffectTrackManager.trackEvent(StringDecoder.decode("", ""), this, null)
            }
    }
}
