/*
 * Reads the source from the intent into the view model, keeping the view model's default when the
 * extra is absent. It then resets the effect tracking info before anything is tracked. The back
 * and make buttons each log an event, and make also passes the source on to
 * BabyPredictEditActivity so the editor knows where the flow began.
 */
package com.quaronia.finevideo.module.detail.baby

import android.content.Context
import android.content.Intent
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityBabyPredictDetailBinding
import com.quaronia.finevideo.module.detail.baby.vm.BabyPredictDetailVM
import com.quaronia.finevideo.module.making.BabyPredictEditActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.EffectTrackManager
import unnamed.StringDecoder

/** The baby prediction's entry page: "make" opens the editor, with where the page was opened from. */
class BabyPredictDetailActivity : BaseVBActivity<ActivityBabyPredictDetailBinding, BabyPredictDetailVM>() {

    override fun initView() {
        // If the extra is missing, the view model keeps its own trackSource instead of getting
        // null.
        viewModel.trackSource = intent.getStringExtra(EXTRA_SOURCE) ?: viewModel.trackSource
        // Every opening of this page starts from default tracking info, whatever an earlier effect
        // flow left behind.
        EffectTrackManager.setTrackInfo(VideoEffectTrackInfo.createDefault())
        binding.ivBack.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""))
            finish()
        }
        binding.tvMake.setOnClickListener {
            viewModel.trackEvent(StringDecoder.decode("", ""), viewModel.trackSource)
            BabyPredictEditActivity.start(this, viewModel.trackSource)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    companion object {
        private val EXTRA_SOURCE = StringDecoder.decode("", "")

        fun start(context: Context, source: String) {
            context.startActivity(Intent(context, BabyPredictDetailActivity::class.java).putExtra(EXTRA_SOURCE, source))
        }
    }
}
