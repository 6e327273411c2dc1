/*
 * Shows a saved face fusion picture with a horizontal row of recommended templates below it.
 * initData reads the picture path and the template model from the intent and shows the picture. It
 * then binds the row's adapter, observes the view model's recommendations and asks for those of
 * the template. Both buttons only close the page.
 */
package com.quaronia.finevideo.module.fuseface.page

import unnamed.encodeStringWithPrefix
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceResultBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceResultVM
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.File

/** The made face fusion picture ([KEY_FILE_PATH]) and templates recommended after it. */
class FuseFaceResultActivity : BaseVBActivity<ActivityFuseFaceResultBinding, FuseFaceResultVM>() {

    /**
     * Each row shows a template's name and cover; Glide.with(cover) ties each load to that row's
     * view.
     */
    private val recommendAdapter = object :
        BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_fuse_face_recommend) {
        override fun convert(holder: BaseViewHolder, item: VideoItem) {
            holder.setText(R.id.tv_name, item.name)
            val cover = holder.getView<ImageView>(R.id.iv_cover)
            Glide.with(cover).load(item.coverUrl).into(cover)
        }
    }

    override fun initData() {
        // Without a path extra no picture is shown, but the rest of the page still loads.
        intent.getStringExtra(KEY_FILE_PATH)?.let { path ->
            Glide.with(this).load(File(path)).into(binding.ivResult)
        }
        binding.rvRecommend.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recommendAdapter.bindToRecyclerView(binding.rvRecommend)
        // A missing or wrong-typed model extra gives null, so videoId is null and the request goes
        // out with an empty id.
        val model = intent.getSerializableExtra(KEY_MODEL) as? VideoDetailModel
        viewModel.videoId = model?.templateId
        // Recommendations arrive in groups, and the groups' templates are flattened into one row:
        // groups of 3 and 2 templates give 5 items, and a missing list counts as empty.
        viewModel.getRecommendResult().observe(this) { response ->
            recommendAdapter.setNewData(response.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }.toMutableList())
        }
        viewModel.requestRecommendVideos(model?.templateId.orEmpty())
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvDone.setOnClickListener { finish() }
    }

    companion object {
        /** The result's extras, under the keys the edit page writes them with: the template and the saved picture. */
        val KEY_MODEL: String = encodeStringWithPrefix("", "")
        val KEY_FILE_PATH: String = encodeStringWithPrefix("", "")
    }
}
