/*
 * Returns a new ImageMattingDetailTabAdapter on each invoke, so it can be passed as a no-argument
 * factory.
 */
package com.quaronia.finevideo.module.detail.image_matting

import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter

internal object ImageMattingDetailTabAdapterProvider: Function0<ImageMattingDetailTabAdapter> {
    override fun invoke(): ImageMattingDetailTabAdapter {
        return ImageMattingDetailTabAdapter()
    }
}
