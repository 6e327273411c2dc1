/*
 * Lets the user pick up to maxCount images from local folders and returns their paths in the
 * chosen order. Folder data arrives through onDataLoaded, which builds a popup folder list and
 * fills the four-column grid (fileAdapter) with the first folder's files. Tapping a grid thumbnail
 * appends that file to the horizontal bottom strip (selectedAdapter), where items can be deleted
 * or dragged to reorder. After each add or remove, the tip text is rebuilt from the strip's item
 * count. Commit puts the strip's paths into the result Intent with RESULT_OK.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AppViewHelper
import unnamed.ArrayHelper
import unnamed.DebugLog
import unnamed.DensityUtil
import unnamed.EventTracker
import unnamed.FolderAdapter
import unnamed.FolderLoader
import unnamed.GlideImageLoader
import unnamed.PermissionRequester
import unnamed.StringDecoder

class BatchImportActivity : BaseActivity(), FolderLoader.Callback,
    AdapterView.OnItemClickListener {
    /**
     * Edge length in pixels of each square grid cell: a quarter of the screen width, matching the
     * four grid columns (for example, 1080 px wide gives 270). It is set in initView before any
     * grid item is inflated.
     */
    var itemSize: Int = 0

    /**
     * Assigned only in onDataLoaded, before the popup is built, so popup clicks in onItemClick
     * always index an assigned list.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    /**
     * Stays null until folder data arrives, so taps on the path label do nothing until then.
     */
    private var folderPopupWindow: ListPopupWindow? = null
    private val imageLoadPresenter = ImageLoadPresenter()

    private lateinit var fileAdapter: BaseQuickAdapter<LocalFile, BaseViewHolder>
    private lateinit var selectedAdapter: BaseItemDraggableAdapter<LocalFile, BaseViewHolder>

    /**
     * Upper bound on the strip's size, checked before each add. It defaults to 4 and is replaced
     * by the Intent extra in initView.
     */
    private var maxCount: Int = 4

    override fun initView(savedInstanceState: Bundle?) {
        imageLoadPresenter.attach(this)
        // If the Intent lacks this extra, the default of 4 stays in force.
        this.maxCount = intent.getIntExtra(StringDecoder.decode("", ""), 4)
        itemSize = ScreenUtils.getScreenWidth() / 4
        //设置顶部标题数量
        val string = String.format(getString(R.string.text_image_select_tip), 0, maxCount)
        findViewById<TextView>(R.id.tv_tips).text = string
        fileAdapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(
            R.layout.layout_cover_list_item,
            ArrayList()
        ) {
            // Forces every grid cell to an itemSize square, whatever size the layout file
            // declares.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val rootView = mLayoutInflater.inflate(layoutResId, parent, false)
                rootView.layoutParams.height = itemSize
                rootView.layoutParams.width = itemSize
                return rootView
            }

            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                val imageLoader = GlideImageLoader
                imageLoader.loadWithResourcePlaceholder(
                    mContext, item.path,
                    helper.getView<View>(R.id.iv_album_cover) as ImageView, R.color.color_d9d9
                )
                // Registering the cover as a child click makes taps reach the item-child listener
                // below, not an item click listener.
                helper.addOnClickListener(R.id.iv_album_cover)
            }

        }
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(
            MediaGridInset(
                4,
                resources.getDimensionPixelSize(R.dimen.dist_2), false
            )
        )
        fileAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_list))
        // Files are appended only while the strip holds fewer than maxCount items. Nothing checks
        // whether a file is already selected, so tapping the same thumbnail twice adds it twice.
        fileAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (selectedAdapter.itemCount < maxCount) {
                selectedAdapter.addData(adapter.getItem(position) as LocalFile)
                AppViewHelper.scrollRecyclerTo(
                    adapter.itemCount - 1,
                    findViewById<RecyclerView>(R.id.rv_bottom_list)
                )
                val string = String.format(
                    getString(R.string.text_image_select_tip),
                    selectedAdapter.itemCount,
                    maxCount
                )
                findViewById<TextView>(R.id.tv_tips).text = string
            } else {
                // At the limit, nothing is added and a toast with maxCount in its text is shown.
                showToast("${StringDecoder.decode("", "")}$maxCount${""}")
            }
        }

        selectedAdapter =
            object : BaseItemDraggableAdapter<LocalFile, BaseViewHolder>(
                R.layout.item_feedback_img,
                ArrayList()
            ) {
                // Strip items are fixed 65dp squares, independent of screen width.
                override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                    val rootView = mLayoutInflater.inflate(layoutResId, parent, false)
                    val layoutparams =
                        rootView.layoutParams as androidx.recyclerview.widget.RecyclerView.LayoutParams
                    val size = DensityUtil.dp(65f)
                    layoutparams.height = size
                    layoutparams.width = size
                    return rootView
                }

                override fun convert(helper: BaseViewHolder, item: LocalFile?) {
                    // The delete icon is a child click, handled by the remove listener below.
                    helper.addOnClickListener(R.id.iv_delete)
                    val imageLoader = GlideImageLoader
                    imageLoader.loadWithResourcePlaceholder(
                        mContext, item!!.path,
                        helper.getView<View>(R.id.iv_img) as ImageView, R.color.color_d9d9
                    )
                }
            }
        // Removes the tapped entry and recounts the tip; for example, deleting one of 3 selected
        // files with a limit of 4 shows 2 of 4.
        selectedAdapter.setOnItemChildClickListener { adapter, view, position ->
            selectedAdapter.remove(position)
            val string = String.format(
                getString(R.string.text_image_select_tip),
                selectedAdapter.itemCount, maxCount
            )
            findViewById<TextView>(R.id.tv_tips).text = string
        }
        findViewById<RecyclerView>(R.id.rv_bottom_list).layoutManager = LinearLayoutManager(
            this,
            LinearLayoutManager.HORIZONTAL, false
        )
        findViewById<RecyclerView>(R.id.rv_bottom_list).addItemDecoration(
            SpacesItemDecoration(12)
        )
        selectedAdapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_bottom_list))

        // The library drag callback and ItemTouchHelper let strip items be reordered. Reordering
        // changes selectedAdapter.data, which commit reads, so the returned order follows the
        // strip.
        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(selectedAdapter)
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        itemTouchHelper.attachToRecyclerView(findViewById(R.id.rv_bottom_list))
        // fl_feedback_img is the drag handle, and the true flag starts drags on long press.
        selectedAdapter.enableDragItem(itemTouchHelper, R.id.fl_feedback_img, true)
        selectedAdapter.setOnItemDragListener(null)
        // Toggles the folder popup once it exists. Showing it swaps the arrow to ic_up, and the
        // dismiss listener set in setupPopupWindow swaps it back to ic_down.
        findViewById<TextView>(R.id.tv_filepath).setOnClickListener {
            if (null != folderPopupWindow) {
                if (folderPopupWindow?.isShowing!!) {
                    folderPopupWindow?.dismiss()
                } else {
                    folderPopupWindow?.show()
                    AppViewHelper.setRightDrawable(
                        this,
                        R.mipmap.ic_up, findViewById<TextView>(R.id.tv_filepath)
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // An empty selection returns nothing and keeps the screen open.
            if (selectedAdapter.itemCount == 0) return@setOnClickListener
            val intent = Intent()
            val imgs = ArrayList<String>()
            selectedAdapter.data.forEach {
                imgs.add(it.path)
            }
            intent.putStringArrayListExtra(StringDecoder.decode("", ""), imgs)
            setResult(Activity.RESULT_OK, intent)
            EventTracker.trackSimpleEvent(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
            finish()
        }

        // Only the success branch acts, by calling setLoading(false) on the presenter. The failure
        // branch is empty.
        PermissionRequester.request(
            this,
            ArrayHelper.of(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            success = {
                imageLoadPresenter.setLoading(false)
            },
            fail = {

            },
            force = true
        )
    }

    /**
     * Only loader id 1 is handled, and it is taken to deliver the folder list. Any other id is
     * ignored.
     */
    override fun <T : Any?> onDataLoaded(loaderid: Int, data: T) {
        if (1 == loaderid) {
            folders = data as ArrayList<LocalFolder>
            setupPopupWindow()
        }
    }

    /**
     * Each call builds a new popup and replaces the field, so a repeated data delivery rebuilds
     * the folder list and resets the grid.
     */
    private fun setupPopupWindow() {
        folderPopupWindow = ListPopupWindow(getContext())
        folderPopupWindow?.apply {
            isModal = true
            val screenWidth = resources.displayMetrics.widthPixels
            setContentWidth(screenWidth)
            // The popup is sized to reach the bottom bar's top edge minus 50dp. For example, a top
            // of 1600 px at density 3 gives 1600 − 150 = 1450 px.
            val screenHeight = findViewById<LinearLayout>(R.id.ll_bottom_layout).top
            val pointHeight = DensityUtil.dp(50f)
            height = screenHeight - pointHeight
            val adapter = FolderAdapter(getContext(), folders)
            setAdapter(adapter)
            anchorView = findViewById<TextView>(R.id.tv_filepath)
            animationStyle = R.style.PopupAnimation
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)))
            setOnItemClickListener(this@BatchImportActivity)
            setOnDismissListener {
                //弹窗关闭
                AppViewHelper.setRightDrawable(
                    getContext(),
                    R.mipmap.ic_down, findViewById<TextView>(R.id.tv_filepath)
                )
            }
            // The grid starts on the adapter's first folder. A null folder passes null to
            // setNewData.
            val folder: LocalFolder? = adapter.firstFolder
            fileAdapter.setNewData(folder?.localFiles)
        }
    }

    /**
     * The position indexes folders directly, which relies on the popup rows following the list's
     * order. The current selection is kept when switching folders, so picks can span several
     * folders.
     */
    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        DebugLog.d(StringDecoder.decode("", "") + folders.get(position))
        val folder: LocalFolder = folders.get(position)
        findViewById<TextView>(R.id.tv_filepath).text = folder.name
        fileAdapter.setNewData(folder.localFiles)
        folderPopupWindow?.dismiss()
        EventTracker.trackSimpleEvent(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "")
        )
    }

    /**
     * Closes a still-showing popup before the base teardown runs.
     */
    override fun release() {
        if (null != folderPopupWindow && folderPopupWindow!!.isShowing) {
            folderPopupWindow!!.dismiss()
        }
        super.release()
    }

    /**
     * Analytics id and title come from string resources. getSensorExtra supplies no extra.
     */
    override fun getSensorEventId(): String? {
        return getString(com.quaronia.finevideo.R.string.sensor_event_id_batch_import)
    }

    override fun getSensorTitle(): String? {
        return getString(com.quaronia.finevideo.R.string.sensor_title_batch_import)
    }

    override fun getSensorExtra(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_batch_import
    }

    /**
     * Light status-bar text via statusBarDarkFont(false), with fitsSystemWindows so content is
     * laid out below the bar.
     */
    override fun setupStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", ""))
            .fitsSystemWindows(true)
            .init()
    }
}
