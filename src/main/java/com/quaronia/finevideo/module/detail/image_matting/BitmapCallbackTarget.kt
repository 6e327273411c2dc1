/*
 * Forwards each bitmap given to onResourceReady to the constructor's callback, after the base
 * target has done its own handling first.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.graphics.Bitmap
import unnamed.GlideTransition
import unnamed.ResourceTarget

class BitmapCallbackTarget(private val callback: (Bitmap) -> Unit) : ResourceTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: GlideTransition<in Bitmap>?
    ) {
        super.onResourceReady(resource, transition)
        callback(resource)
    }
}
