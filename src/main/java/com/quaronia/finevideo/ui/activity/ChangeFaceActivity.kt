/*
 * Shows a remote image in a ClipView sized to a target aspect ratio, so the user can crop it. The
 * cropped bitmap is then saved to a file, and its path and the target size are sent to
 * SelectPicActivity. Setup depends on order: initView reads the extras, waits for layout to
 * measure the container, then loads the image. The button does nothing until the image has loaded.
 * A result accepted from SelectPicActivity is forwarded to this activity's caller, and the latest
 * temporary file path is kept in picPath so it can be deleted when replaced or when leaving.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.widget.ClipView
import java.io.File
import kotlinx.android.synthetic.main.activity_change_face.*
import unnamed.AppViewHelper
import unnamed.DebugLog
import unnamed.StringDecoder

/**
 * @Description 更换人脸Activity
 */
class ChangeFaceActivity : BaseActivity(),  View.OnClickListener {
    /**
     * Output size in pixels for the crop, defaulting to 544 by 960 when the extras are missing.
     * Both values are also passed on to SelectPicActivity.
     */
    private var targetWidth = 0
    private var targetHeight = 0
    var clipView: ClipView? = null
    /**
     * Path of the most recently saved crop. It is cleared only after the file has actually been
     * deleted.
     */
    var picPath: String? = null
    /**
     * Stays null until Glide delivers the image, and onClick ignores taps while it is null.
     */
    var bitmap: Bitmap? = null
    /**
     * Each call creates a new ClipView of width by height, centred in fl_material, and Glide loads
     * the url into it as a Bitmap. The failure and clear callbacks are empty, so a failed load
     * leaves bitmap null.
     */
    fun loadPicture(url: String, width: Int, height: Int) {
        val layoutParams = FrameLayout.LayoutParams(width, height)
        layoutParams.gravity = Gravity.CENTER
        clipView = ClipView(this)
        fl_material.addView(clipView, layoutParams)
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : CustomViewTarget<ClipView, Bitmap>(clipView!!) {
                override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                    this@ChangeFaceActivity.bitmap = bitmap
                    clipView?.setImageBitmap(bitmap)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * If the file no longer exists, nothing is deleted and picPath keeps its value.
     */
    fun deleteTempPic() {
        if (picPath != null) {
            val tmpFile = File(picPath!!)
            if (tmpFile.exists()) {
                tmpFile.delete()
                DebugLog.d(StringDecoder.decode("", ""))
                picPath = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is forwarded only for request 1020, a RESULT_OK result and data that carries
        // the expected extra. Any other result leaves this screen open so the user can crop again.
        if (requestCode == 1020 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra(StringDecoder.decode("", ""))) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun getStatusBarColor(): Int {
        return com.quaronia.finevideo.R.color.textColor_f5
    }

    override fun getPageTitle(): String? {
        return getString(com.quaronia.finevideo.R.string.title_change_face)
    }

    override fun getSensorEventId(): String? {
        return getString(com.quaronia.finevideo.R.string.sensor_event_id_change_face)
    }

    override fun getSensorTitle(): String? {
        return getString(com.quaronia.finevideo.R.string.sensor_title_change_face)
    }

    override fun getLayoutId(): Int {
        return com.quaronia.finevideo.R.layout.activity_change_face
    }

    override fun initView(savedInstanceState: Bundle?) {
        targetWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        targetHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val url = intent.getStringExtra(StringDecoder.decode("", ""))
        btn_select_pic.setOnClickListener(this)
        setBarBackgroundColor(ContextCompat.getColor(this, com.quaronia.finevideo.R.color.textColor_f5))
        // post runs the block after fl_container has been laid out, so measuredHeight holds the
        // real height rather than 0.
        fl_container.post {
            // The returned pair gives the width and height used for both the material frame and
            // the ClipView.
            val size = AppViewHelper.computeScaledSize(fl_container.measuredHeight, targetWidth, targetHeight, 24f)
            fl_material.layoutParams.width = size[0]
            fl_material.layoutParams.height = size[1]
            // A missing url is passed to Glide as an empty string.
            loadPicture(url ?: "", size[0], size[1])
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.gallafen.ldxj.R.id.btn_select_pic -> {
                if (bitmap != null && clipView != null) {
                    showLoading()
                    // When the saved path arrives, the previous temporary file is deleted first,
                    // so only the newest file is tracked.
                    clipView!!.saveClippedBitmap(bitmap!!, targetWidth, targetHeight) { path ->
                        deleteTempPic()
                        picPath = path
                        hideLoading()
                        val intent = Intent(this, SelectPicActivity::class.java)
                        intent.putExtra(StringDecoder.decode("", ""), path)
                        intent.putExtra(StringDecoder.decode("", ""), targetWidth)
                        intent.putExtra(StringDecoder.decode("", ""), targetHeight)
                        // Request code 1020 must match the check in onActivityResult.
                        launchForResult(intent, 1020)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup also runs in onExit. Whichever call comes second does nothing once the first has
        // deleted the file and cleared picPath.
        deleteTempPic()
    }

    override fun onExit() {
        super.onExit()
        deleteTempPic()
    }
}
