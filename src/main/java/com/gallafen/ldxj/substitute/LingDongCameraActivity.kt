/*
 * Runs a photo screen: a live camera preview, a captured photo shown over it, and saving that
 * photo to the album. The confirm button has two modes. While ivResult is hidden, a tap takes a
 * picture. While it is shown, a tap saves the stored pictureResult through handleCapturedBitmap,
 * which checks storage permission first. Saving ends the activity. pictureResult and tipsShown are
 * the state these callbacks share.
 */
package com.gallafen.ldxj.substitute

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ImageUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.permission.PermissionPreTipsDialog
import com.otaliastudios.cameraview.controls.Facing
import com.gallafen.ldxj.substitute.databinding.LingdongActivityCameraBinding
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.PermissionHelper
import unnamed.showShortText

@Route(path = "/camera/ShootPage")
class LingDongCameraActivity : BaseSubstituteActivity<LingdongActivityCameraBinding>(), View.OnClickListener {

    /**
     * Set by onPictureTaken and cleared on retake. The save branch decodes it again, so a null
     * here makes a confirm tap do nothing.
     */
    private var pictureResult: PictureResult? = null
    /**
     * Limits the pre-permission tips dialog to one showing per activity instance. Later requests
     * go straight to withStoragePermission.
     */
    private var tipsShown = false
    private val permissions = listOf("android.permission.WRITE_EXTERNAL_STORAGE")

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.substitute.R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .init()
        getBinding().ivBack.setOnClickListener(this)
        getBinding().tvRetake.setOnClickListener(this)
        getBinding().ivConfirm.setOnClickListener(this)

        // Ties the camera view to this activity's lifecycle, so the preview opens and closes with
        // it.
        getBinding().cvPreview.setLifecycleOwner(this)
        // 监听拍照结果
        getBinding().cvPreview.addCameraListener(object : CameraListener() {
            override fun onPictureTaken(result: PictureResult) {
                super.onPictureTaken(result)
                pictureResult = result
                // toBitmap decodes asynchronously. A null bitmap leaves the screen in capture
                // mode.
                result.toBitmap {
                    it ?: return@toBitmap
                    // For the front camera, scaling x by -1 around the centre mirrors the image.
                    // For example, a 1080-pixel-wide photo flips around x = 540. Only this
                    // displayed copy is mirrored.
                    val shown = if (getBinding().cvPreview.facing == Facing.FRONT) {
                        it.flipBitmap(-1f, 1f, it.width / 2f, it.height / 2f)
                    } else it
                    getBinding().ivResult.setImageBitmap(shown)
                    getBinding().ivResult.visibility = View.VISIBLE
                    getBinding().tvRetake.visibility = View.VISIBLE
                    // Swapping the icon and showing ivResult switches onClick into save mode.
                    getBinding().ivConfirm.setImageResource(R.mipmap.lingdong_ic_btn_camera_download)
                }
            }
        })
        getBinding().ivBtnFlip.setOnClickListener {
            getBinding().cvPreview.facing = if (getBinding().cvPreview.facing == Facing.FRONT) Facing.BACK else Facing.FRONT
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_retake -> {
                // Undoes every step of the picture listener, returning the screen to capture mode.
                getBinding().ivResult.visibility = View.GONE
                getBinding().tvRetake.visibility = View.GONE
                getBinding().ivConfirm.setImageResource(R.mipmap.lingdong_ic_btn_camera_take_photo)
                pictureResult = null
            }
            R.id.iv_confirm -> {
                if (getBinding().ivResult.visibility != View.VISIBLE) {
                    // 拍照
                    getBinding().cvPreview.takePicture()
                } else {
                    // Decodes the stored result again, so the saved image does not carry the
                    // front-camera mirroring shown on screen.
                    pictureResult?.toBitmap {  //正常获取Bitmap
                        handleCapturedBitmap(it)
                    }
                }
            }

        }
    }

    /**
     * A null bitmap shows an error toast and closes the screen. Otherwise it saves at once if
     * permission is held, or requests it first.
     */
    private fun handleCapturedBitmap(bitmap: Bitmap?) {
        bitmap ?: run {
            showShortText("拍照结果异常, 请重试", this)
            finish()
            return
        }
        if (!PermissionHelper.allGranted(permissions)) {
            if (!tipsShown) {
                // The dialog callback starts the permission request. tipsShown is set right after
                // the dialog is shown, whatever the user then chooses.
                PermissionPreTipsDialog.show(this, SAVE_PERMISSION_TIP) {
                    withStoragePermission { saveToAlbum(bitmap) }
                }
                tipsShown = true
            } else {
                withStoragePermission { saveToAlbum(bitmap) }
            }
        } else {
            saveToAlbum(bitmap)
        }
    }

    private fun saveToAlbum(bitmap: Bitmap) {
        // Saves as PNG. The toast and finish follow in sequence.
        ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show()
        finish()
    }

    private fun withStoragePermission(afterGrantedTask: () -> Unit) {
        // Runs in lifecycleScope, so a pending request is cancelled with the activity. The task
        // runs only when checkPermission returns true.
        lifecycleScope.launch {
            if (checkPermission()) {
                afterGrantedTask.invoke()
            }
        }
    }

    private suspend fun checkPermission(): Boolean {
        // Suspends until the grant or denial callback resumes it with true or false.
        return suspendCoroutine { cont ->
            PermissionHelper.requestPermissions(
                activity = this@LingDongCameraActivity,
                permissionList = listOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                usageDescription = SAVE_PERMISSION_TIP,
                onAllGranted = { cont.resume(true) },
                onGrantDenied = { cont.resume(false) },
                showToast = true,
            )
        }
    }


    companion object {
        const val REQUEST_CODE = 2020
        const val SAVE_PERMISSION_TIP = "保存图片需要授予相册存储权限，用于App保存图片至您的多媒体内容库中"
        fun start(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, LingDongCameraActivity::class.java)
            // REQUEST_CODE only tags this launch. This activity sets no result itself.
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }


    /**
     * 屏幕翻转Bitmap
     * Param x: x轴缩放比例
     * Param y：y轴缩放比例
     * Param cx：中心点
     * Param cy: 中心点
     */
    private fun Bitmap.flipBitmap(x: Float, y: Float, cx: Float, cy: Float): Bitmap {
        val matrix = Matrix()
        matrix.postScale(x, y, cx, cy)
        // Returns a new bitmap of the same size with the matrix applied, using filtering.
        return Bitmap.createBitmap(this, 0, 0, this.width, this.height, matrix, true)
    }
}
