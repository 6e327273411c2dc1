package com.quaronia.finevideo.module.videoeffect.preview.back

import androidx.lifecycle.ViewModel

/** The view model of the leave sheet; the sheet keeps no state of its own. */
class VideoEffectPreviewBackVM : ViewModel()
