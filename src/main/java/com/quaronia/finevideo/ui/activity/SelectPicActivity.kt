/*
 * Lets the user pick a picture from local folders shown in a four-column grid, or take a new
 * photo, and place it in a crop area sized to a target aspect ratio. On confirm, it renders that
 * area to an image and returns it as the activity result. Data flows from the presenter's folder
 * load into onDataLoaded, which builds the folder popup and fills the grid. Grid taps either load
 * the picked path into the crop view or start the camera, compress the photo and then load it. The
 * grid and the coordinator layout pass scroll, fling and touch events to each other so the crop
 * area can collapse and expand.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Bitmap
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.CoordinatorLinearLayout
import com.quaronia.finevideo.ui.widget.CoordinatorRecyclerView
import com.quaronia.finevideo.ui.widget.CopeImageView
import com.quaronia.finevideo.utils.EasyPhoto

import io.reactivex.disposables.Disposable

import java.io.File

import top.zibin.luban.OnCompressListener

import unnamed.AppViewHelper
import unnamed.CoverSizeProvider
import unnamed.DensityUtil
import unnamed.EventTracker
import unnamed.FolderAdapter
import unnamed.GlideImageLoader
import unnamed.GlideTransition
import unnamed.ImageCompressor
import unnamed.ImageLoaderManager
import unnamed.FolderLoader
import unnamed.StringDecoder
import unnamed.ViewLoadTarget

/**
 * Acts as its own listener: FolderLoader results, header button clicks, folder popup rows and grid
 * cell taps all arrive at the methods below.
 */
class SelectPicActivity : BaseActivity(), FolderLoader.Callback, View.OnClickListener,
    AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private val presenter = ImageLoadPresenter()
    /**
     * Holds the pending save started by the confirm button; disposed in onDestroy so the save work
     * ends with the activity.
     */
    private var compressDisposable: Disposable? = null
    /**
     * Stays null until folders arrive, so tapping the folder label before then does nothing.
     */
    private var folderPopup: ListPopupWindow? = null
    private var adapter: BaseQuickAdapter<LocalFile,BaseViewHolder>? = null
    /**
     * Latest compressed photo file; the previous one is deleted when replaced, and the current one
     * on cancel and destroy.
     */
    private var cropFile: File? = null
    /**
     * Assigned only in onDataLoaded; onItemClick reads it, but the popup that triggers onItemClick
     * is only built after this is set.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    /**
     * The callback receives the captured photo file and hands it to ImageCompressor; the result
     * arrives in compressListener, which is read only when the callback runs, after
     * initialization.
     */
    private val easyPhoto = EasyPhoto().setFileCallback {
        ImageCompressor.compressImage(this,it.absolutePath,compressListener)
    }
    /**
     * Target output size read from the intent in setupViews, defaulting to 544 by 960.
     */
    private var cropWidth = 0
    private var cropHeight = 0

    /**
     * onStart and onError do nothing, so a failed compression leaves the crop image as it was.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {

        }

        // Deletes the earlier compressed file first so only one is kept, then shows the new one in
        // the crop view.
        override fun onSuccess(file: File?) {
            cropFile?.delete()
            file?.let {
                cropFile = it
                loadCropImage(it.absolutePath)
            }
        }

        override fun onError(e: Throwable?) {

        }

    }

    /**
     * Handles only type 1. The result is cast unchecked to the folder list, the cover of the
     * folder at index 1 becomes the initial crop image, and the popup is built.
     */
    override fun <T> onDataLoaded(type: Int, result: T) {
        if (1 == type) {
            folders = result as ArrayList<LocalFolder>
            folders.let {
                ImageLoaderManager.with(this).load(it[1].cover).into(findViewById(R.id.iv_cv))
                showFolderPopup()
            }
        }
    }

    /**
     * 将触摸事件分发给 item
     */
    fun clickChildAt(parent: RecyclerView?, x: Int, y: Int) {
        // With no children there is nothing to hit.
        if (parent == null || parent.childCount <= 0) {
            return
        }
        // Checks the visible children in order and clicks only the first one whose on-screen
        // rectangle holds the point.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child != null && isPointInView(x, y, child)) {
                child.performClick()
                break
            }
        }
    }

    /**
     * Builds the folder popup: full screen width, and screen height minus 150dp. For example,
     * 2000px with 150dp equal to 450px gives 1550px. It is anchored under the folder label, and
     * dismissing it restores the down arrow.
     */
    private fun showFolderPopup() {
        folderPopup = ListPopupWindow(this@SelectPicActivity)
        folderPopup!!.isModal = true
        folderPopup!!.setContentWidth(resources.displayMetrics.widthPixels)
        folderPopup!!.height = resources.displayMetrics.heightPixels - DensityUtil.dp2px(150f)
        val adapter = FolderAdapter(this@SelectPicActivity, folders)
        folderPopup!!.setAdapter(adapter)
        folderPopup!!.anchorView = findViewById<TextView>(R.id.tv_pic_floder)
        folderPopup!!.setAnimationStyle(R.style.PopupAnimation)
        val color = ContextCompat.getColor(this@SelectPicActivity, R.color.white)
        folderPopup!!.setBackgroundDrawable(ColorDrawable(color))
        folderPopup!!.setOnItemClickListener(this)
        folderPopup!!.setOnDismissListener {
            AppViewHelper.setRightDrawable(this@SelectPicActivity, R.drawable.ic_down_black, findViewById<TextView>(R.id.tv_pic_floder))
        }
        // this.adapter is the grid adapter, while the local adapter is the FolderAdapter; the grid
        // is filled with the files of the folder that FolderAdapter reports as first.
        this.adapter?.setNewData(adapter.firstFolder?.localFiles)
    }

    private fun isPointInView(x: Int, y: Int, view: View): Boolean {
        val rect = Rect()
        // Uses window-level coordinates, so x and y must be in the same space.
        view.getGlobalVisibleRect(rect)
        return rect.contains(x, y)
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tv_cancel -> onCancel()
            // Toggles the popup; showing it switches to the up arrow, and the dismiss listener
            // switches back.
            R.id.tv_pic_floder ->{
                folderPopup?.let {
                    if (!it.isShowing) {
                        it.show()
                        val textView = findViewById<TextView>(R.id.tv_pic_floder)
                        AppViewHelper.setRightDrawable(this, R.drawable.ic_up_black,textView)
                    } else {
                        it.dismiss()
                    }
                }
            }
            R.id.tv_confirm ->{
                // Renders fl_content to an image of cropWidth by cropHeight off the main flow. The
                // callback hides the loading view, puts the result in the intent and finishes with
                // RESULT_OK.
                showLoading()
                compressDisposable = AppViewHelper.saveViewAsync(findViewById(R.id.fl_content), cropWidth,
                    cropHeight,this){
                    hideLoading()
                    val intent = Intent()
                    intent.putExtra(StringDecoder.decode("", ""), it)
                    setResult(RESULT_OK, intent)
                    finish()
                }
                // Recorded right away, before the save completes.
                EventTracker.trackSimpleEvent(StringDecoder.decode("", ""),StringDecoder.decode("", ""),"")
            }
        }
    }


    /**
     * Removes the temporary compressed file and cancels a save still in progress.
     */
    override fun onDestroy() {
        super.onDestroy()
        cropFile?.delete()
        compressDisposable?.dispose()
    }

    /**
     * Only iv_album_cover has a child click registered. A type 2 item is the camera entry; any
     * other item loads its path into the crop view.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val any = adapter?.getItem(position)
        any?.let {
            val localFile = any as LocalFile
            if (localFile.type == 2) {
                takePhoto()
            } else{
                loadCropImage(localFile.path)
            }
            // Scrolls the grid back to the top and asks the coordinator layout to auto-expand, so
            // the crop area comes back into view.
            findViewById<CoordinatorRecyclerView>(R.id.rv_list).scrollToPosition(0)
            findViewById<CoordinatorLinearLayout>(R.id.coordinator_layout).setAutoExpand(true)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The popup position indexes folders directly, so the popup rows must be in the same order
        // as this list.
        val localFolder = folders[position]
        findViewById<TextView>(R.id.tv_pic_floder).text = localFolder.name
        adapter?.setNewData(localFolder.localFiles)
        folderPopup?.dismiss()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Runs first so the crop size from the intent is read before the grid is built.
        setupViews()
        val spanCount = 4
        val coverSize = CoverSizeProvider.getCoverSize()
        presenter.attach(this)
        val list = ArrayList<LocalFile>()
        adapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.layout_cover_list_item,list){
            // Makes every cell a square of coverSize pixels.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                return  mLayoutInflater.inflate(layoutResId, parent, false).apply {
                    layoutParams.height = coverSize
                    layoutParams.width = coverSize
                }

            }

            // There are three cases: the camera entry gets a static icon, paths matching the
            // decoded marker load as a FrameSequenceDrawable, and the rest load through Glide with
            // a grey placeholder.
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                if (item.type == 2){
                    helper.getView<ImageView>(R.id.iv_album_cover).setImageResource(R.drawable.ic_camera)
                }else if (item.path.contains(StringDecoder.decode("", ""))){
                    ImageLoaderManager.with(this.mContext).`as`(android.support.rastermill.FrameSequenceDrawable::class.java)
                        .load(item.path).into(helper.getView(R.id.iv_album_cover))
                }else {
                    GlideImageLoader.loadWithResourcePlaceholder(mContext,
                        item.path,
                        helper.getView<ImageView>(R.id.iv_album_cover),R.color.color_d9d9)
                }
                // Without this, onItemChildClick would never fire for the cell.
                helper.addOnClickListener(R.id.iv_album_cover)
            }

        }
        findViewById<CoordinatorRecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(this, spanCount)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            MediaGridInset(spanCount,
                resources.getDimensionPixelSize(R.dimen.dist_2), false))
        adapter?.bindToRecyclerView(findViewById<CoordinatorRecyclerView>(R.id.rv_list))
        adapter?.onItemChildClickListener = this
        presenter.setLoading(false)
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener(this)
    }

    private fun setupViews() {
        cropWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        cropHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val filepath = intent.getStringExtra(StringDecoder.decode("", ""))
        // Links crop_view to iv_cv through setAlpahView.
        findViewById<CopeImageView>(R.id.iv_cv).setAlpahView(findViewById<AppCompatImageView>(R.id.crop_view))
        // Posted so that fl_content has been measured. Its measured height and the crop ratio give
        // the new width and height. The list's parent scroll range is capped to that height, and
        // the intent's file path is loaded into crop_view.
        findViewById<FrameLayout>(R.id.fl_content).post {
            val measuredSize = AppViewHelper.computeScaledSize(findViewById<FrameLayout>(R.id.fl_content).measuredHeight, cropWidth, cropHeight, 0f)
            findViewById<FrameLayout>(R.id.fl_content).layoutParams.width = measuredSize[0]
            findViewById<FrameLayout>(R.id.fl_content).layoutParams.height = measuredSize[1]
            findViewById<CoordinatorRecyclerView>(R.id.rv_list).setMaxParentScrollRange(measuredSize[1])
            ImageLoaderManager.with(this).load(filepath).into(findViewById<AppCompatImageView>(R.id.crop_view))
        }
        findViewById<CoordinatorRecyclerView>(R.id.rv_list).let {
            // Touches the list forwards become clicks on the cell under the point, while scrolls
            // and flings go to the coordinator layout.
            it.setOnCoordinatorListener(object : CoordinatorRecyclerView.CoordinatorListener {
                override fun onChildTouch(x: Int, y: Int) {
                    clickChildAt(findViewById<CoordinatorRecyclerView>(R.id.rv_list), x, y)
                }

                override fun onParentScroll(dy: Int) {
                    findViewById<CoordinatorLinearLayout>(R.id.coordinator_layout).scrollParentTo(dy)
                }

                override fun onChildFling(velocityX: Float, velocityY: Float, consumedY: Int) {
                    findViewById<CoordinatorLinearLayout>(R.id.coordinator_layout).flingParent(velocityX, velocityY, consumedY)
                }
            })
            // The layout reports its scroll position, scroll stop and expand state back to the
            // list so both stay in step.
            findViewById<CoordinatorLinearLayout>(R.id.coordinator_layout).let { layout ->
                layout.setOnScrollListener(object : CoordinatorLinearLayout.ScrollListener {
                    override fun onScrollChanged(parentScroll: Int) {
                        it.setCurrentParenScrollY(parentScroll)
                    }

                    override fun onScrollStopped() {
                        it.resetScroll()
                    }

                    override fun onExpandChanged(expand: Boolean) {
                        it.setExpand(expand)
                    }
                })
            }
        }
        findViewById<TextView>(R.id.tv_pic_floder).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    }

    override fun getStatusBarColor(): Int = R.color.textColor_f5

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_emoji_select_pic)

    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_emoji_select_pic)

    override fun getPageTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.activity_select_pic


    private fun takePhoto(){

        // Requests two permissions; when they are granted, the camera opens without cropping, and
        // denial does nothing.
        checkAndRequestPermissions(listOf(StringDecoder.decode("", ""), StringDecoder.decode("", "")),StringDecoder.decode("", ""), {
            easyPhoto.setCrop(false).takePhoto(this@SelectPicActivity)
        }, {
        }, true)
    }

    override fun onCancel() {
        super.onCancel()
        // Deletes the compressed photo, since no result is returned.
        cropFile?.delete()
    }

    private fun loadCropImage(selectImg: String){
        // Decodes the image as a bitmap and passes it to the crop view; a failed load is ignored
        // and the current image stays.
        Glide.with(this)
            .asBitmap()
            .load(selectImg)
            .into(object:ViewLoadTarget<ImageView,Bitmap>(findViewById(R.id.iv_cv)){
                override fun onLoadFailed(errorDrawable: Drawable?) {

                }

                override fun onResourceReady(resource: Bitmap, transition: GlideTransition<in Bitmap>?) {
                    findViewById<CopeImageView>(R.id.iv_cv).setImageFromFilePath(resource)
                }

                override fun onResourceCleared(placeholder: Drawable?) {
                }
            })
    }

}
