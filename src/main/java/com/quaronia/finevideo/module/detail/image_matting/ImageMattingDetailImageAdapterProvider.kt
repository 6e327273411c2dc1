/*
 * Returns a new ImageMattingDetailImageAdapter on each invoke, usable wherever a no-argument
 * factory function is expected.
 */
package com.quaronia.finevideo.module.detail.image_matting

import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter

internal object ImageMattingDetailImageAdapterProvider: Function0<ImageMattingDetailImageAdapter> {
    override fun invoke(): ImageMattingDetailImageAdapter {
        return ImageMattingDetailImageAdapter()
    }
}
