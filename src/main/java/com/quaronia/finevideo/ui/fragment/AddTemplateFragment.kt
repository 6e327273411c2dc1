/*
 * A dialog that lists the device's pictures in a 4-column grid and collects taps until the count
 * given in its arguments is reached. The result goes to the listener set with
 * setOnFileSelectListener, and then the dialog closes. Pictures come from a FolderLoader call
 * inside an Rx chain. That chain's Disposable is kept so it can be cancelled when the view is torn
 * down.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import unnamed.FileSelectListener
import unnamed.FolderLoader
import unnamed.GlideImageLoader
import unnamed.RxSchedulerTransformer

/**
 * A picker of the device's pictures for a template layer: the user taps pictures until [maxCount]
 * are picked, which go to the [FileSelectListener], and the picker closes.
 */
class AddTemplateFragment : DialogFragment() {

    /**
     * Optional. When none is set, picks are still counted and the dialog still closes.
     */
    private var listener: FileSelectListener? = null
    /**
     * Held so onDestroyView can cancel a folder load that is still running.
     */
    private var task: Disposable? = null
    /**
     * Keeps tap order and allows repeats, so tapping the same picture twice fills two slots.
     */
    private val picked = ArrayList<LocalFile>()

    fun setOnFileSelectListener(listener: FileSelectListener): AddTemplateFragment {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_add_template, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Falls back to 1 when there are no arguments or no count, so a single tap completes the
        // pick.
        val maxCount = arguments?.getInt(ARG_MAX_COUNT, 1) ?: 1
        val adapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.layout_cover_list_item, ArrayList()) {
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                GlideImageLoader.loadWithResourcePlaceholder(mContext, item.path, helper.getView<ImageView>(R.id.iv_album_cover), R.color.color_d9d9)
                helper.addOnClickListener(R.id.iv_album_cover)
            }
        }
        val list = view.findViewById<RecyclerView>(R.id.rv_list)
        list.layoutManager = GridLayoutManager(context, 4)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemChildClickListener { _, _, position ->
            picked.add(adapter.getItem(position) ?: return@setOnItemChildClickListener)
            // With maxCount 3, the third tap triggers delivery. A maxCount of 0 or less also
            // triggers on the first tap.
            if (picked.size >= maxCount) {
                // The listener receives a copy of the picks together with the adapter's full list
                // of files.
                listener?.onFileSelected(ArrayList(picked), adapter.data)
                dismissAllowingStateLoss()
            }
        }
        val all = getString(R.string.i12_folder_all)
        // fromCallable postpones the load until subscribe. The app context is used so the loader
        // does not hold on to the fragment's activity.
        task = Observable.fromCallable { FolderLoader.loadFolders(requireContext().applicationContext, all) }
            .compose(RxSchedulerTransformer())
            .subscribe({ folders -> adapter.setNewData(ArrayList(folders[0].localFiles)) }, {})
    }

    override fun onDestroyView() {
        // Disposing before the view is gone stops a late result from calling setNewData on an
        // adapter whose view no longer exists.
        task?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_SHOW_CAMERA = "showCamera"
        private const val ARG_MEDIA_TYPE = "mediaType"
        private const val ARG_MAX_COUNT = "maxCount"

        /**
         * The values are stored in the fragment's arguments Bundle, which the framework restores
         * when the fragment is recreated.
         */
        fun newInstance(showCamera: Boolean, mediaType: Int, maxCount: Int) = AddTemplateFragment().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_SHOW_CAMERA, showCamera)
                putInt(ARG_MEDIA_TYPE, mediaType)
                putInt(ARG_MAX_COUNT, maxCount)
            }
        }
    }
}
