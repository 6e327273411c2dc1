/*
 * Groups UI helpers in one singleton object. Its only shared state is the hideAnimator and
 * showAnimator pair, which slideViewByFling creates and cancelAnimators clears for every caller.
 * Status bar helpers get an offset from getStatusBarOffset and either apply it at once or defer
 * the work with View.post until the view has a real height. Several rendering methods draw a view,
 * PhotoImageView or TemplateImageView through a Canvas into bitmaps from BitmapPool2, return
 * scratch bitmaps to the pool and leave returned ones to the caller. The rating flow starts in
 * showAssessmentDialogIfNeeded, gated by LitePal counts and FlagStore values, and its click
 * handlers start activities, store a flag and report each click to Sensors Data.
 */
package unnamed

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Region
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.appbar.AppBarLayout
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.PhotoImageView
import com.quaronia.finevideo.ui.widget.TemplateImageView
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File
import kotlin.math.abs
import org.litepal.LitePal
import top.zibin.luban.Luban

/**
 * UI相关的工具类
 */
object AppViewHelper {
    /**
     * Shared by every caller of slideViewByFling, so one hide animation exists at a time across
     * the app; it stays referenced after it ends until cancelAnimators nulls it.
     */
    @JvmField
    var hideAnimator: ObjectAnimator? = null
    /**
     * Counterpart of hideAnimator for the show direction; a running hide or show animation blocks
     * starting either one.
     */
    @JvmField
    var showAnimator: ObjectAnimator? = null

    /**
     * 设置显示状态
     * @param permanentlyInvisible 不显示时，true则设为INVISIBLE（保持占位），false则设为GONE
     */
    fun setViewVisibility(
        view: View,
        isVisible: Boolean,
        permanentlyInvisible: Boolean = false
    ) {
        // INVISIBLE keeps the view's layout space while GONE removes it; isVisible is checked
        // first, so (true, true) gives VISIBLE.
        view.visibility = when {
            isVisible -> View.VISIBLE
            permanentlyInvisible -> View.INVISIBLE
            else -> View.GONE
        }
    }

    /**
     * Thin aliases that forward to the full helpers with their default arguments.
     */
    fun setViewVisible(view: View, isVisible: Boolean) = setViewVisibility(view, isVisible)

    fun showIfHidden(view: View?) = makeVisible(view)

    fun fitToolbar(activity: Activity?, view: View?, appendToPadding: Boolean) = applyStatusBarInset(activity, view, appendToPadding)

    fun showAssessmentIfNeeded(activity: Activity) = showAssessmentDialogIfNeeded(activity)

    fun updateGallery(file: String) = broadcastMediaFile(file)

    /**
     * 添加状态栏的补白，使view的内容不会被状态栏遮挡
     */
    fun addStatusBarPadding(view: View, activity: Activity) {
        // Adds to the existing top padding, so each call stacks another offset onto the view.
        view.setPadding(
            view.paddingLeft, view.paddingTop + getStatusBarOffset(activity),
            view.paddingRight, view.paddingBottom
        )
    }

    fun addStatusBarPaddingWhenLaidOut(activity: Activity?, view: View?) {
        if (activity == null) {
            return
        }
        if (view == null) {
            return
        }
        // post defers the padding until after the current layout pass; a null activity or view
        // skips everything.
        view.post {
            addStatusBarPadding(view = view, activity = activity)
        }
    }

    /**
     * 在view布局完成后，为其添加状态栏的高度。注意：修改的是view的高度
     */
    fun applyStatusBarInsetLater(
        layoutParams: ViewGroup.LayoutParams,
        view: View,
        activity: Activity,
        appendToPadding: Boolean
    ) {
        // Runs from a post callback, so view.height is the laid-out height; that pixel value
        // replaces the WRAP_CONTENT or MATCH_PARENT marker, and the view grows by the offset.
        layoutParams.height = view.height + getStatusBarOffset(activity)
        if (appendToPadding) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop + getStatusBarOffset(activity),
                view.paddingRight,
                +view.paddingBottom
            )
        } else {
            // Replacing rather than adding drops any XML top padding: with a top padding of 16 and
            // an offset of 72 the result is 72 here and 88 in the append branch.
            view.setPadding(
                view.paddingLeft,
                getStatusBarOffset(activity),
                view.paddingRight,
                view.paddingBottom
            )
        }
    }

    /**
     * 为view增加状态栏的高度
     * @param appendToPadding true则将状态栏高度追加到原有的顶部Padding上，
     * false则直接把顶部Padding设为状态栏高度
     */
    fun applyStatusBarInset(activity: Activity?, view: View?, appendToPadding: Boolean) {

        if (activity == null) {
            return
        }
        if (view == null) {
            return
        }
        // layoutParams must already be set, because the view's height value is read and written
        // through it.
        val layoutParams = view.layoutParams
        //如果在XML中将View设置为了wrap_content或match_parent，等布局完成后再按实际高度处理
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT || layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.post {
                applyStatusBarInsetLater(layoutParams, view, activity, appendToPadding)
            }
        } else {
            // A fixed height gets the offset added to the XML value, so a 56px bar with a 72px
            // offset becomes 128px; repeated calls keep adding.
            layoutParams.height = layoutParams.height + getStatusBarOffset(activity)
            if (appendToPadding) {
                view.setPadding(
                    view.paddingLeft, view.paddingTop + getStatusBarOffset(activity),
                    view.paddingRight, view.paddingBottom
                )
            } else {
                view.setPadding(
                    view.paddingLeft, getStatusBarOffset(activity),
                    view.paddingRight, view.paddingBottom
                )
            }
        }
    }

    fun setLeftDrawable(context: Context, @DrawableRes drawableResId: Int, textview: TextView) {
        // The drawable goes on the left at its intrinsic size, and this call clears any top, right
        // or bottom drawables already on the TextView.
        val drawable = context.resources.getDrawable(drawableResId)
        textview.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    fun setRightDrawable(context: Context, @DrawableRes drawableResId: Int, textView: TextView) {
        // Same as setLeftDrawable, but on the right side, and it likewise clears the other three
        // slots.
        val drawable = context.resources.getDrawable(drawableResId)
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /**
     * 测量View，返回测量后的高度和宽度
     */
    fun measureView(view: View): Array<Int> {
        // UNSPECIFIED in both directions lets the view report its desired size without parent
        // limits; the result is ordered [height, width], not width first.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = view.measuredHeight
        val measuredWidth = view.measuredWidth
        return arrayOf(measuredHeight, measuredWidth)
    }

    /**
     * 应用的任务是否在运行（根Activity或顶部Activity属于本应用）
     */
    fun isAppRunning(context: Context): Boolean {
        val activityManager = context.getSystemService(ActivityManager::class.java) as ActivityManager
        // Int.MAX_VALUE asks for every task the system will report; a match on either the base or
        // the top activity's package counts as running.
        for (info in activityManager.getRunningTasks(Int.MAX_VALUE)) {
            if (info.baseActivity?.packageName == context.packageName
                || info.topActivity?.packageName == context.packageName
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 根据初始矩阵和移动后的矩阵的差值，按缩放比例和移动比例修正矩阵的值
     */
    fun computeMatrixOffset(
        initValue: FloatArray,
        moveValue: FloatArray,
        scaleValue: Float,
        moveRatio: Float
    ): FloatArray {
        //matrix[0]&matrix[4]:缩放的变换值
        //matrix[2]&matrix[5]:平移的变换值
        //matrix[1]&matrix[3]:倾斜变换
        var offsetX = abs(initValue[0] - moveValue[0])
        // Each abs and sign-flip pair yields the signed difference moveValue minus initValue: init
        // 1.0 and move 1.5 give 0.5, init 2.0 and move 1.0 give -1.0.
        if (initValue[0] > moveValue[0]) {
            offsetX = -offsetX
        }
        var offsetY = abs(initValue[4] - moveValue[4])
        if (initValue[4] > moveValue[4]) {
            offsetY = -offsetY
        }
        Logger2.log(gl4.xDG("", "") + offsetX + gl4.xDG("", "") + offsetY)

        // offsetScale comes from ArithHelper with scaleValue and initValue[0] and is reused for
        // the skew entries. moveValue is rewritten in place, so the caller's array changes and the
        // returned array is that same object.
        val offsetScale = ArithHelper.divide(scaleValue, initValue[0])
        //按照缩放比例修正缩放值
        moveValue[0] = ArithHelper.multiply(offsetX, offsetScale.toFloat())
        moveValue[4] = ArithHelper.multiply(offsetY, offsetScale.toFloat())

        // Each index is read before its own write, so every delta uses the original moved value
        // and not an already corrected one.
        var finalOffsetX = abs(initValue[2] - moveValue[2])
        var finalOffsetY = abs(initValue[5] - moveValue[5])


        if (initValue[2] > moveValue[2]) {
            finalOffsetX = -finalOffsetX
        }
        if (initValue[5] > moveValue[5]) {
            finalOffsetY = -finalOffsetY
        }


        //按照移动比例修正平移值
        moveValue[2] = ArithHelper.multiply(finalOffsetX, moveRatio)
        moveValue[5] = ArithHelper.multiply(finalOffsetY, moveRatio)


        // Skew entries get the same signed delta but are scaled by offsetScale, like the scale
        // entries, not by moveRatio like the translations.
        var bothOffsetX = abs(initValue[1] - moveValue[1])
        var bothOffsetY = abs(initValue[3] - moveValue[3])

        if (initValue[1] > moveValue[1]) {
            bothOffsetX = -bothOffsetX
        }
        if (initValue[3] > moveValue[3]) {
            bothOffsetY = -bothOffsetY
        }

        moveValue[1] = ArithHelper.multiply(bothOffsetX, offsetScale.toFloat())
        moveValue[3] = ArithHelper.multiply(bothOffsetY, offsetScale.toFloat())

        return moveValue
    }

    fun getStatusBarOffset(ctx: Context): Int {
        val resources = ctx.resources
        // The resource name, type and package all come from gl4.xDG; getIdentifier returns 0 when
        // nothing matches, and the method then returns 0.
        val resourceId =
            resources.getIdentifier(gl4.xDG("", ""), gl4.xDG("", ""), gl4.xDG("", ""))
        return if (resourceId > 0) {
            // getDimensionPixelOffset truncates to an int, while getStatusBarSize uses
            // getDimensionPixelSize, which rounds, so the two can differ by a pixel on fractional
            // densities.
            resources.getDimensionPixelOffset(resourceId)
        } else 0
    }

    fun getStatusBarSize(ctx: Context?): Int {
        // A null context gives 0 rather than throwing.
        ctx ?: return 0
        val res = ctx.resources
        val id = res.getIdentifier(gl4.xDG("", ""), gl4.xDG("", ""), gl4.xDG("", ""))
        return if (id > 0) {
            res.getDimensionPixelSize(id)
        } else 0
    }

    /**
     * 获取底部虚拟按键的高度
     */
    fun getNavigationBarHeight(context: Context): Int {
        var navigationBarHeight = 0
        val windowManager =
            context.getSystemService(WindowManager::class.java) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        val outDisplayMetrics = DisplayMetrics()
        try {
            // The class and method are looked up reflectively from gl4.xDG strings and invoked
            // with outDisplayMetrics; any exception is printed and leaves the result at 0.
            val realDisplayMetrics =
                Class.forName(gl4.xDG("", "")).getMethod(
                    gl4.xDG("", ""),
                    DisplayMetrics::class.java
                )
            realDisplayMetrics.invoke(defaultDisplay, outDisplayMetrics)
            // The result is the filled-in metrics height minus the default display's reported
            // height, so 2400 and 2280 give 120.
            navigationBarHeight =
                outDisplayMetrics.heightPixels - windowManager.defaultDisplay.height
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return navigationBarHeight
    }

    fun getNavigationBarHeightIfShown(): Int {
        var result = 0
        // Resources.getSystem() reads framework resources only, and the lookup runs only when
        // hasNavigationBar finds a size gap.
        if (hasNavigationBar()) {
            val res = Resources.getSystem()
            val resourceId =
                res.getIdentifier(gl4.xDG("", ""), gl4.xDG("", ""), gl4.xDG("", ""))
            if (resourceId != 0) {
                result = res.getDimensionPixelSize(resourceId)
            }
        }
        return result
    }

    fun hasNavigationBar(): Boolean {
        val windowManager =
            AppContext.holder.get().getSystemService(WindowManager::class.java) as WindowManager
        val size = android.graphics.Point()
        val realSize = android.graphics.Point()
        val display = windowManager.defaultDisplay
        display.getSize(size)
        display.getRealSize(realSize)
        // A mismatch in either axis between the usable display size and the real display size is
        // treated as a navigation bar being present.
        return realSize.y != size.y || realSize.x != size.x
    }

    /**
     * 按输出视频的宽高比，计算在屏幕宽度（减去space）和最大高度maxHeight内的显示大小
     * @return 宽度和高度
     */
    fun computeScaledSize(
        maxHeight: Int,
        mOutputWidth: Int,
        mOutputHeight: Int,
        space: Float
    ): Array<Int> {

        // The starting width, screen width minus the dp gap, is kept only by the portrait branch;
        // the landscape branch resets it to the full screen width.
        var finalWidth = DensityUtil.screenWidth() - DensityUtil.dp2px(space)
        var finalHeight = maxHeight
        // Integer math throughout, so results truncate, and a zero output width or height throws
        // ArithmeticException in the divisions.
        if (mOutputWidth > mOutputHeight) {
            //横向视频先按屏幕宽度缩放
            finalWidth = DensityUtil.screenWidth()
            // Landscape example: with a 1080px screen, 1920x1080 output and maxHeight 500, the
            // scaled height is 607, which is over 500, so the width becomes 1920*500/1080 = 888
            // and the result is (888, 500).
            val scaledHeight = mOutputHeight * finalWidth / mOutputWidth
            if (scaledHeight > maxHeight) {
                finalWidth = mOutputWidth * maxHeight / mOutputHeight
            } else {
                finalHeight = scaledHeight
            }
        } else {
            //纵向视频先按最大高度缩放
            val scaledWidth = mOutputWidth * maxHeight / mOutputHeight
            // Portrait example: 1080x1920 output, maxHeight 1200 and a 1020px available width give
            // a scaled width of 675, which fits, so the result is (675, 1200).
            if (scaledWidth > finalWidth) {
                finalHeight = mOutputHeight * finalWidth / mOutputWidth
            } else {
                finalWidth = scaledWidth
            }
        }
        return arrayOf(finalWidth, finalHeight)
    }

    /**
     * @param pkg 包名
     * @param cls activity的全类名
     */
    fun isActivityResolvable(pkg: String, cls: String): Boolean {
        val intent = Intent()
        intent.setClassName(pkg, cls)
        // All three lookups must succeed; any null resolve or an empty query list gives false.
        return AppContext.holder.get().packageManager.resolveActivity(
            intent,
            0
        ) != null && intent.resolveActivity(AppContext.holder.get().packageManager) != null && AppContext.holder.get().packageManager.queryIntentActivities(
            intent,
            0
        ).size != 0
    }

    /**
     * 获取系统剪切板的内容
     */
    fun getClipboardText(context: Context): String? {
        val clipboardManager =
            context.getSystemService(ClipboardManager::class.java) as ClipboardManager
        if (clipboardManager.hasPrimaryClip()) {
            // hasText is null when there is no clip description, and the method then returns null;
            // the first item must also have non-null text.
            val hasText = clipboardManager.primaryClipDescription?.hasMimeType(gl4.xDG("", ""))
            if (hasText != null) {
                val clipData = clipboardManager.primaryClip
                if (hasText && clipData != null && clipData.getItemAt(0) != null && clipData.getItemAt(0).text != null) {
                    return clipData.getItemAt(0).text.toString()
                }
            }
        }
        return null
    }

    /**
     * 按PhotoImageView当前的矩阵，将图片绘制到544*960的Bitmap上
     */
    fun renderPhotoToBitmap(
        photo: PhotoImageView,
        desPath: String
    ): Bitmap? {

        val photoPath = photo.filePath
        // An empty filePath falls back to a bundled default image; if decoding returns null,
        // nothing is drawn and a blank 544x960 bitmap is returned.
        val bitmap = if (TextUtils.isEmpty(photoPath)) {
            BitmapFactory.decodeResource(
                AppContext.holder.get().resources,
                R.mipmap.bg_default_image_material
            )
        } else {
            BitmapFactory.decodeFile(photoPath)
        }
        //544/960的图片输出
        val bitmapResult = BitmapPool2.obtain(544, 960, Bitmap.Config.ARGB_8888)
        val pDF = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        val canvas = Canvas(bitmapResult)
        canvas.drawFilter = pDF
        val matrixResult = Matrix()
        //根据目标需求和当前宽度，计算本次的缩放比例
        val modeScale =
            ArithHelper.divide(544.0, photo.width.toDouble(), 2).toFloat()
        // Starts from the identity values of a fresh Matrix, so the perspective entries stay 0, 0,
        // 1. Scale, translate and skew are copied from the view's current matrix and multiplied by
        // modeScale; a modeScale of 2 turns a 10px translate into 20px.
        val modeMatrix = FloatArray(9)
        matrixResult.getValues(modeMatrix)
        val curMatrixValues = FloatArray(9)
        photo.currentMatrix.getValues(curMatrixValues)
        modeMatrix[Matrix.MSCALE_X] = ArithHelper.multiply(curMatrixValues[Matrix.MSCALE_X], modeScale)
        modeMatrix[Matrix.MSCALE_Y] = ArithHelper.multiply(curMatrixValues[Matrix.MSCALE_Y], modeScale)

        modeMatrix[Matrix.MTRANS_X] = ArithHelper.multiply(curMatrixValues[Matrix.MTRANS_X], modeScale)
        modeMatrix[Matrix.MTRANS_Y] = ArithHelper.multiply(curMatrixValues[Matrix.MTRANS_Y], modeScale)

        modeMatrix[Matrix.MSKEW_X] = ArithHelper.multiply(curMatrixValues[Matrix.MSKEW_X], modeScale)
        modeMatrix[Matrix.MSKEW_Y] = ArithHelper.multiply(curMatrixValues[Matrix.MSKEW_Y], modeScale)

        matrixResult.setValues(modeMatrix)
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrixResult, Paint(Paint.ANTI_ALIAS_FLAG))
            // The decoded source goes back to BitmapPool2 after drawing; bitmapResult is returned
            // to the caller.
            if (!bitmap.isRecycled) BitmapPool2.recycle(bitmap)
        }

        return bitmapResult

    }

    /**
     * 按PhotoImageView当前的矩阵和裁剪区域，将图片绘制为指定尺寸并保存到desPath
     */
    fun saveCroppedPhoto(
        photoImageView: PhotoImageView,
        desPath: String, outputWidth: Int = 544, outputHeight: Int = 960
    ): String? {

        val p = photoImageView.filePath

        val bitmap = if (TextUtils.isEmpty(p)) {
            BitmapFactory.decodeResource(
                AppContext.holder.get().resources,
                R.mipmap.bg_default_image_material
            )
        } else {
            BitmapLoader.load(p, false)
        }
        Logger2.log(gl4.xDG("", "") + outputWidth + gl4.xDG("", "") + outputHeight)
        // The output size defaults to 544x960; modeScale maps view pixels to output pixels by
        // width alone, so the output height does not affect the scale.
        val desBitmap = BitmapPool2.obtain(outputWidth, outputHeight, Bitmap.Config.ARGB_8888)
        val pDF = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        val canvas = Canvas(desBitmap)
        canvas.drawFilter = pDF
        val matrix = Matrix()
        //根据目标需求和当前宽度，计算本次的缩放比例
        val modeScale =
            ArithHelper.divide(outputWidth.toDouble(), photoImageView.width.toDouble(), 2).toFloat()
        Logger2.log(gl4.xDG("", "") + modeScale)
        val modeMatrix = FloatArray(9)
        matrix.getValues(modeMatrix)
        val curMatrixValues = FloatArray(9)
        photoImageView.currentMatrix.getValues(curMatrixValues)

        modeMatrix[Matrix.MSCALE_X] = ArithHelper.multiply(curMatrixValues[Matrix.MSCALE_X], modeScale)
        modeMatrix[Matrix.MSCALE_Y] = ArithHelper.multiply(curMatrixValues[Matrix.MSCALE_Y], modeScale)

        modeMatrix[Matrix.MTRANS_X] = ArithHelper.multiply(curMatrixValues[Matrix.MTRANS_X], modeScale)
        modeMatrix[Matrix.MTRANS_Y] = ArithHelper.multiply(curMatrixValues[Matrix.MTRANS_Y], modeScale)

        modeMatrix[Matrix.MSKEW_X] = ArithHelper.multiply(curMatrixValues[Matrix.MSKEW_X], modeScale)
        modeMatrix[Matrix.MSKEW_Y] = ArithHelper.multiply(curMatrixValues[Matrix.MSKEW_Y], modeScale)

        matrix.setValues(modeMatrix)
        if (bitmap != null) {
            //按输出比例换算裁剪区域
            val rect = photoImageView.cropRect
            // The crop rectangle is scaled by the same modeScale and truncated to ints: a left
            // edge of 13 at scale 2.5 becomes 32.
            val clipRect = Rect(
                ArithHelper.multiply(rect.left.toFloat(), modeScale).toInt(),
                ArithHelper.multiply(rect.top.toFloat(), modeScale).toInt(),
                ArithHelper.multiply(rect.right.toFloat(), modeScale).toInt(),
                ArithHelper.multiply(rect.bottom.toFloat(), modeScale).toInt()
            )
            // From API 26 on, clipRect intersects the initial full-canvas clip directly; older
            // versions first reset the clip with Region.Op.REPLACE, an op that newer platform
            // versions reject.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipRect(clipRect)
                canvas.drawColor(Color.TRANSPARENT)
            } else {
                canvas.clipRect(Rect(0, 0, outputWidth, outputHeight), Region.Op.REPLACE)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.clipRect(clipRect)
            }
            canvas.drawBitmap(bitmap, matrix, Paint(Paint.ANTI_ALIAS_FLAG))
            if (!bitmap.isRecycled) BitmapPool2.recycle(bitmap)
            // A file is written only when a source bitmap was decoded, but desPath is returned
            // either way, so the return value does not show whether a file was written.
            BitmapHelper.saveBitmap(desBitmap, desPath)
        }
        if (!desBitmap.isRecycled) BitmapPool2.recycle(desBitmap)
        return desPath
    }

    /**
     * 按模板的矩阵绘制图片并保存到desPath
     */
    fun saveTemplateImage(
        templateImageView: TemplateImageView,
        desPath: String
    ): String? {

        val p = templateImageView.filePath

        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true

        val bitmap = if (TextUtils.isEmpty(p)) {
            BitmapFactory.decodeResource(
                AppContext.holder.get().resources,
                R.mipmap.bg_default_image_material
            )
        } else {
            BitmapLoader.load(p, false)
        }
        if (bitmap != null) {
            val desBitmap = BitmapPool2.obtain(
                templateImageView.targetWidth.toInt(),
                templateImageView.targetHeight.toInt(), Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(desBitmap)

            // postConcat applies extraMatrix after baseMatrix, so the extra transform acts on
            // already mapped coordinates; targetWidth and targetHeight are truncated to ints for
            // the bitmap size.
            val imageMatrix = Matrix(templateImageView.baseMatrix)
            imageMatrix.postConcat(templateImageView.extraMatrix)

            canvas.drawBitmap(bitmap, imageMatrix, paint)

            //保存到本地
            BitmapHelper.saveBitmap(desBitmap, desPath)
            BitmapPool2.recycle(bitmap)
            BitmapPool2.recycle(desBitmap)
        }
        // A failed decode skips drawing and saving but still returns desPath.
        return desPath
    }


    /**
     * 监听窗口底部insets的变化，底部insets不大于状态栏高度时回调
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    fun setInsetsListener(activity: Activity?, listener: BottomInsetsListener?) {
        if (activity == null) {
            return
        }
        // Captured once at registration; the listener compares every later inset against this
        // value.
        val firstHeight = getStatusBarSize(activity)
        activity.window.decorView.setOnApplyWindowInsetsListener { view, insets ->
            val bottom = insets.systemWindowInsetBottom
            val isStable = bottom == firstHeight
            // Callbacks fire only for bottom insets up to firstHeight. With firstHeight 72, a
            // bottom of 72 gives (true, 72), 0 gives (false, 0), and 800 gives no call.
            if (listener != null && bottom <= firstHeight) {
                listener.onInsetsChanged(isStable, bottom)
            }
            insets
        }


    }
    /**
     * Implemented by callers of setInsetsListener; receives the raw bottom inset alongside the
     * equality flag.
     */
    interface BottomInsetsListener {
        /**
         * @param isStable 底部insets是否等于状态栏高度
         */
        fun onInsetsChanged(isStable: Boolean, bottom: Int)
    }

    /**
     * 将View绘制成缩小为0.3倍的缩略图
     */
    @Suppress("DEPRECATION")
    fun captureThumbnail(target: View): Bitmap? {
       // Requires a measured view; a zero measured width or height returns null.
       val drawWidth = target.measuredWidth
       val drawHeight = target.measuredHeight
       if (drawWidth > 0 && drawHeight > 0) {
           // RGB_565 has no alpha channel, so the view's transparency is not kept in the
           // thumbnail.
           val tCache = BitmapPool2.obtain(drawWidth, drawHeight, Bitmap.Config.RGB_565)
           val targetCanvas = Canvas(tCache)
           target.draw(targetCanvas)
           //缩放原始Bitmap倍数，并获得新的缩略图
           val matrix = Matrix()
           val newsize: Float = 0.3f
           matrix.setScale(newsize, newsize)
           // Filtered scaling by 0.3 turns a 1000x500 view into a 300x150 thumbnail; the full-size
           // tCache goes back to BitmapPool2 and the new bitmap belongs to the caller.
           val bitmap = Bitmap.createBitmap(tCache, 0, 0, tCache.width, tCache.height, matrix, true)
           if (!tCache.isRecycled) BitmapPool2.recycle(tCache)
           return bitmap
       }
       return null
   }

    /**
     * 将View绘制成Bitmap，需要View已被测量
     */
    @Suppress("DEPRECATION")
    fun captureViewBitmap(target: View): Bitmap? {
        val drawWidth = target.measuredWidth
        val drawHeight = target.measuredHeight
        if (drawWidth > 0 && drawHeight > 0) {
            // The view is drawn at its measured size; the pooled bitmap is returned and belongs to
            // the caller.
            val tCache = BitmapPool2.obtain(drawWidth, drawHeight, Bitmap.Config.ARGB_8888)
            val targetCanvas = Canvas(tCache)
            target.draw(targetCanvas)
            return tCache
        }
        return null
    }

    /**
     * 把canvas裁剪为clipRect后将View绘制成Bitmap，需要View已被测量
     */
    @Suppress("DEPRECATION")
    fun captureClippedView(target: View, clipRect: Rect): Bitmap? {
        val drawWidth = target.measuredWidth
        val drawHeight = target.measuredHeight
        if (drawWidth > 0 && drawHeight > 0) {
            val tCache = BitmapPool2.obtain(drawWidth, drawHeight, Bitmap.Config.ARGB_8888)
            val targetCanvas = Canvas(tCache)
            // Same clip handling as saveCroppedPhoto, so the view draws only inside clipRect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                targetCanvas.clipRect(clipRect)
                targetCanvas.drawColor(Color.TRANSPARENT)
            } else {
                targetCanvas.clipRect(Rect(0, 0, drawWidth, drawHeight), Region.Op.REPLACE)
                targetCanvas.drawColor(Color.TRANSPARENT)
                targetCanvas.clipRect(clipRect)
            }
            target.draw(targetCanvas)
            return tCache
        }
        return null
    }

    /**
     * 将View绘制后保存为图片，需要View已被测量
     * @param outputWidth  the required width of the output map
     * @param outputHeight the required height of the output map
     * @param outputPath   the maps file path
     * @param isPng        whether the format of the map is png or jpeg
     * @return 是否已保存
     */
    @Suppress("DEPRECATION")
    fun saveViewAsImage(
        view: View,
        outputPath: String, outputWidth: Int = 0, outputHeight: Int = 0, isPng: Boolean = true
    ): Boolean {
        val drawWidth = view.measuredWidth
        val drawHeight = view.measuredHeight
        if (drawWidth > 0 && drawHeight > 0) {
            val tCache = BitmapPool2.obtain(drawWidth, drawHeight, Bitmap.Config.ARGB_8888)
            val targetCanvas = Canvas(tCache)
            val pDF = PaintFlagsDrawFilter(
                0,
                Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
            )
            val paint = Paint()
            paint.isFilterBitmap = true
            targetCanvas.drawFilter = pDF
            view.draw(targetCanvas)
            // An empty outputPath returns false without saving; true means a save was attempted,
            // not that BitmapHelper reported success.
            if (tCache != null && !TextUtils.isEmpty(outputPath)) {
                // Both output dimensions must be positive to scale; the default of 0 saves at the
                // measured size.
                if (outputWidth > 0 && outputHeight > 0) {
                    val scaleBitmap = BitmapHelper.scaleBitmap(tCache, outputWidth, outputHeight)
                    if (scaleBitmap != null) {
                        BitmapHelper.saveBitmap(scaleBitmap, outputPath, isPng)
                    }
                    if (!tCache.isRecycled) BitmapPool2.recycle(tCache)
                } else {
                    BitmapHelper.saveBitmap(tCache, outputPath, isPng)
                }
                return true
            }
        }
        return false
    }

    /**
     * 是否为当前任务的顶部Activity
     */
    fun isTopActivity(cls: Class<*>, context: Context): Boolean {
        return try {
            val activityManager = context.getSystemService(ActivityManager::class.java) as ActivityManager
            // Only the first task is checked; an empty list throws IndexOutOfBoundsException,
            // which the catch turns into false.
            val topActivity = activityManager.getRunningTasks(1)[0].topActivity
            topActivity?.className == cls.name
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun saveViewAsync(
        view: View,
        outputWidth: Int,
        outputHeight: Int,
        context: Context,
        onNext: Consumer<String>
    ):Disposable {
        // Drawing runs on the calling thread at the view's laid-out size before the Rx chain
        // starts; ImageUtils.scale with false keeps drawingCache so it can be returned to the pool
        // later.
        val drawingCache =  BitmapPool2.obtain(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw (Canvas(drawingCache))
        val bitmapResult = ImageUtils.scale(drawingCache, outputWidth, outputHeight, false)
        // The temp file name is the current millisecond time plus a gl4.xDG suffix, inside
        // FileUtils.tempDir.
        val tempPath = FileUtils.tempDir + File.separator + System.currentTimeMillis() + gl4.xDG("", "")
        //使用luban压缩框架进行压缩
        return Observable.just(tempPath).observeOn(Schedulers.io())
            .map { _ ->
                FileUtils.writeBitmap(bitmapResult, tempPath)
                // Both bitmaps go back to BitmapPool2 only after the file write, on the io thread
                // where observeOn moved the map.
                BitmapPool2.recycle(bitmapResult)
                BitmapPool2.recycle(drawingCache)
                // When Luban returns the same path, the temp file is delivered as the result and
                // the delete below is skipped.
                val listFiles =
                    Luban.with(context).setTargetDir(FileUtils.tempDir)
                        .ignoreBy(1000).setFocusAlpha(true).load(tempPath).get()
                listFiles[0].absolutePath
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ newPath ->
                if (tempPath != newPath) {
                    //压缩后生成了新文件，删除临时文件
                    if(File(tempPath).exists()){
                        File(tempPath).delete()
                    }
                }
                // Errors, including an empty Luban result list, only print a stack trace, and
                // onNext is not called; the returned Disposable lets the caller cancel pending
                // work.
                onNext.accept(newPath)
            }, { it.printStackTrace() })
    }

    /**
     * 清空剪切板
     */
    fun clearClipboard(mContext: Context) {
        val clipboardManager =
            mContext.getSystemService(ClipboardManager::class.java) as ClipboardManager
        if (clipboardManager.hasPrimaryClip()) {
            // Nothing happens when there is no clip; otherwise the clip is replaced by an empty
            // plain-text entry rather than removed.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""))
        }
    }

    /**
     * 将内容拷贝到系统剪切板
     */
    fun copyToClipboard(mContext: Context, detail: String) {
        val clipboardManager =
            mContext.getSystemService(ClipboardManager::class.java) as ClipboardManager
        var clip = ClipData.newPlainText(gl4.xDG("", ""), detail)
        // Replaces whatever clip was there; the label comes from gl4.xDG.
        clipboardManager.setPrimaryClip(clip)
    }

    /**
     * 将文件复制到相册目录并通知图库更新
     * @return 相册中的文件路径
     */
    fun saveToAlbum(activity: Activity, filePath: String): String {
        val desPath = FileUtils.albumDir + File.separator + System.currentTimeMillis() + gl4.xDG("", "")
        // The copy runs on the calling thread and finishes before the broadcast is sent.
        FileUtils.copyFile(File(filePath), desPath)
        //然后通知图库更新
        val uri = Uri.parse(gl4.xDG("", "") + desPath)
        // The intent action and Uri prefix come from gl4.xDG; the broadcast goes through the given
        // activity.
        val scannerIntent = Intent(gl4.xDG("", ""))
        scannerIntent.data = uri
        activity.sendBroadcast(scannerIntent)
        return desPath
    }

    /**
     * 广播通知图库更新图片
     */
    fun broadcastMediaFile(file: String) {
        // Same broadcast as in saveToAlbum, sent through the application context so no activity is
        // needed.
        val uri = Uri.parse(gl4.xDG("", "") + file)
        val scannerIntent = Intent(gl4.xDG("", ""))
        scannerIntent.data = uri
        AppContext.holder.get().sendBroadcast(scannerIntent)
    }

    fun scrollRecyclerTo(position: Int, recyclerView: RecyclerView) {
        // The positions of the first and last attached children bound the visible range.
        val firstItemPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));//第一个可见项对应的position
        val lastItemPosition =
            recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.childCount - 1));//最后一个可见项对应的position
        // Targets before or after the visible range use smoothScrollToPosition; inside it, the
        // view scrolls by the target child's top so that item reaches the top edge. With items 10
        // to 15 visible, target 12 scrolls by the top of child index 2.
        if (position < firstItemPosition) {
            recyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItemPosition) {
            val index = position - firstItemPosition
            if (index >= 0 && index < recyclerView.childCount) {
                recyclerView.smoothScrollBy(0, recyclerView.getChildAt(index).top)
            }
        } else {
            recyclerView.smoothScrollToPosition(position)
        }
    }

    /**
     * 根据滑动距离dy，用位移动画隐藏或显示view
     * @param offset 隐藏时的位移距离
     */
    fun slideViewByFling(dy: Float, offset: Int, view: View) {
        // Touch slop is a dead zone: a dy with magnitude at or below it does nothing.
        val mTouchSlop = ViewConfiguration.get(AppContext.holder.get()).scaledTouchSlop

        val tY = view.translationY

        when {
            //hide
            dy > mTouchSlop -> {
                if (hideAnimator?.isRunning == true) {
                    return
                }
                if (showAnimator?.isRunning == true) {
                    return
                }
                // A new animator replaces the field on every qualifying call, even when it is not
                // started below; the property name comes from gl4.xDG and the animation runs from
                // 0 to offset.
                hideAnimator = ObjectAnimator.ofFloat(view, gl4.xDG("", ""), 0f, offset.toFloat())
                hideAnimator?.addListener(HideAfterAnimationListener(view))
                hideAnimator?.duration = 200
                // Starts only from the shown position (translationY at or below 0);
                // HideAfterAnimationListener then sets the view GONE when it ends.
                if (tY <= 0) {
                    hideAnimator?.start()
                }
            }
            //show
            dy < -mTouchSlop -> {
                if (hideAnimator?.isRunning == true) {
                    return
                }
                if (showAnimator?.isRunning == true) {
                    return
                }
                showAnimator =
                    ObjectAnimator.ofFloat(view, gl4.xDG("", ""), offset.toFloat(), 0f)
                showAnimator?.duration = 200
                // Starts only once translationY has reached offset; the view is made VISIBLE first
                // because the hide listener left it GONE.
                if (tY >= offset) {
                    view.visibility = View.VISIBLE
                    showAnimator?.start()
                }
            }
        }
    }

    /**
     * cancel runs before removeAllListeners, so a running hide animation still reports its end and
     * the view becomes GONE; both fields are then cleared and the next fling creates new
     * animators.
     */
    fun cancelAnimators() {
        if (hideAnimator != null) {
            hideAnimator?.cancel()
            hideAnimator?.removeAllListeners()
        }
        if (showAnimator != null) {
            showAnimator?.cancel()
            showAnimator?.removeAllListeners()
        }
        hideAnimator = null
        showAnimator = null
    }

    fun preScrollAppBar(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout,
        target: View, offsetX: Int, offsetY: Int
    ) {
        val params =
            child.layoutParams as CoordinatorLayout.LayoutParams
        // A missing behavior skips the call; the consumed array is thrown away, and type 0 is the
        // touch nested-scroll type.
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior?.onNestedPreScroll(coordinatorLayout, child, target, offsetX, offsetY, IntArray(2), 0)
    }

    /**
     * 作品数量足够且未评价过时，每隔10天弹出一次评价弹窗
     */
    fun showAssessmentDialogIfNeeded(activity: Activity) {
        // Counts from both LitePal tables must total at least 4; for example, 3 uploads and 1
        // local creation qualify.
        if (LitePal.count(UploadVideo::class.java) + LitePal.count(LocalCreation::class.java) >= 4) {
            // Once the boolean flag read here is true, the dialog is never shown again.
            if (!FlagStore.getBoolean(gl4.xDG("", ""))) {
                val lastShowTime = FlagStore.getLong(gl4.xDG("", ""))
                // 86400000 ms is one day and the division truncates, so 9 days 23 hours counts as
                // 9 and nothing is shown; a stored 0 means never shown.
                if (lastShowTime == 0L || (DateTimeUtils.currentTimeMillis() - lastShowTime) / 86400000L >= 10L) {
                    val dialog = AssessmentDialog(activity)
                    dialog.setNegativeClickListener { view -> onLoginFeedbackClick(activity, view) }
                    dialog.setPositiveClickListener { view -> onRateAppClick(activity, view) }
                    dialog.showDialog()
                    // The time is stored when the dialog is shown, not when the user answers, so
                    // the 10-day wait restarts on every display.
                    FlagStore.setLong(gl4.xDG("", ""), DateTimeUtils.currentTimeMillis())
                }
            }
        }
    }

    /**
     * 弹出评价弹窗
     */
    fun showAssessmentDialog(activity: AppCompatActivity) {
        // Shown unconditionally: no count, flag or time check, and nothing is recorded.
        val dialog = AssessmentDialog(activity)
        dialog.setNegativeClickListener { view -> onNegativeClick(activity, view) }
        dialog.setPositiveClickListener { view -> onPositiveClick(activity, view) }
        dialog.showDialog()
    }

    /**
     * 可见时设为INVISIBLE
     */
    fun makeInvisible(view: View?) {
        // GONE views are left GONE, and null is ignored.
        if (view != null && view.visibility == View.VISIBLE) {
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * GONE或INVISIBLE时设为VISIBLE
     */
    fun makeVisible(view: View?) {
        if (view != null && (view.visibility == View.GONE || view.visibility == View.INVISIBLE)) {
            view.visibility = View.VISIBLE
        }
    }


    /**
     * 触发评论
     */
    @JvmStatic
    @SensorsDataInstrumented
    fun onRateAppClick(activity: Activity, view: View) {
        val uri =
            Uri.parse(gl4.xDG("", "") + AppContext.holder.get().packageName)
        // The Uri is built from a gl4.xDG prefix plus the app's package name.
        val goToMarket = Intent(gl4.xDG("", ""), uri)
        try {
            activity.startActivity(goToMarket)
            // The flag is stored only when startActivity does not throw; ActivityNotFoundException
            // shows a short toast instead, and click tracking runs in both cases.
            FlagStore.setBoolean(gl4.xDG("", ""), true)
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showShort(gl4.xDG("", ""))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * 触发反馈
     */
    @JvmStatic
    @SensorsDataInstrumented
    fun onLoginFeedbackClick(activity: Activity, view: View) {
        // VIP or guest users go straight to feedback; everyone else is sent to LoginActivity.
        if(UserVipManager.isVipOrGuest()){
            FeedbackLauncher.launch(activity)
        }else{
            LoginActivity.start(activity)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }

    @JvmStatic
    @SensorsDataInstrumented
    fun onPositiveClick(activity: AppCompatActivity,view: View) {
        try {
            val uri: Uri =
                Uri.parse(gl4.xDG("", "") + AppContext.holder.get().packageName + gl4.xDG("", ""))
            val intent = Intent(gl4.xDG("", ""), uri)
            // NEW_TASK is added here but not in onRateAppClick; any exception, not only
            // ActivityNotFoundException, ends in the toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.showShort(gl4.xDG("", ""))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @JvmStatic
    @SensorsDataInstrumented
    fun onNegativeClick(activity: AppCompatActivity,view: View) {
        // Unlike onLoginFeedbackClick, this opens feedback without checking UserVipManager.
        FeedbackLauncher.launch(activity)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)

    }
}
