/*
 * Shows a bottom sheet of exit choices for the video effect preview: reselect a picture, quit the
 * activity or cancel, plus a draft button that can be hidden. Instances built through create carry
 * a reselect callback and the draft flag, while the no-argument constructor supplies neither.
 * initView binds the layout, gets a view model, hides the draft row when asked to, reports a show
 * event and then wires the buttons. Each button reports a click through EffectTrackManager before
 * it acts.
 */
package com.quaronia.finevideo.module.videoeffect.preview.back

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVideoEffectPreviewBackBinding
import unnamed.DensityUtil
import unnamed.EffectTrackManager
import unnamed.StringDecoder

/**
 * Bottom sheet shown when leaving the video effect preview.
 */
class VideoEffectPreviewBackDialog private constructor(
    private val layoutResId: Int,
    private val reselectCallback: (() -> Unit)?,
    private val disableDraftBtn: Boolean = false
) :
    BaseBottomSheetFragment() {

    /**
     * The system recreates a fragment through its public no-argument constructor, so such an
     * instance has no reselect callback and shows the draft button.
     */
    constructor() : this(R.layout.dialog_video_effect_preview_back, null)

    private lateinit var binding: DialogVideoEffectPreviewBackBinding

    private lateinit var viewModel: VideoEffectPreviewBackVM

    override fun getThemeStyle(): Int {
        return DensityUtil.getScreenHeight()
    }

    override fun getLayoutResId(): Int {
        return layoutResId
    }

    override fun getPageTitle(): String? {
        return null
    }

    override fun getPageName(): String? {
        return null
    }

    override fun initView() {
        // The content view must exist by this point; the non-null assertion throws if it does not.
        binding = DialogVideoEffectPreviewBackBinding.bind(getContentView()!!)
        viewModel = ViewModelProvider(this)[VideoEffectPreviewBackVM::class.java]
        // The divider is hidden together with the button, so no separator line is left without a
        // row next to it.
        if (disableDraftBtn) {
            binding.tvSaveToDraft.visibility = View.GONE
            binding.flDivideLine0.visibility = View.GONE
        }
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.trackShow(
                StringDecoder.decode("", ""),
                "",
                trackInfo
            )
        }
        setClickListeners()
    }

    private fun setClickListeners() {
        binding.tvSaveToDraft.setOnClickListener {
            if (disableDraftBtn) {
                return@setOnClickListener
            }
        }
        binding.tvReselectPicture.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            // The sheet is dismissed before the callback runs, and dismissAllowingStateLoss avoids
            // an exception if the host state has already been saved.
            dismissAllowingStateLoss()
            reselectCallback?.invoke()
        }
        binding.tvQuit.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            // Finishing the host activity closes the sheet together with the preview screen.
            requireActivity().finish()
        }
        binding.tvCancel.setOnClickListener {
            trackEvent(StringDecoder.decode("", ""))
            dismissAllowingStateLoss()
        }
    }

    private fun trackEvent(action: String) {
        EffectTrackManager.getTrackInfo()?.let { trackInfo ->
            EffectTrackManager.trackClick(
                StringDecoder.decode("", ""),
                action,
                null,
                "",
                trackInfo
            )
        }
    }

    companion object {
        fun create(reselectCallback: () -> Unit, disableDraftBtn: Boolean = false): VideoEffectPreviewBackDialog {
            return VideoEffectPreviewBackDialog(
                R.layout.dialog_video_effect_preview_back,
                reselectCallback,
                disableDraftBtn
            )
        }
    }
}
