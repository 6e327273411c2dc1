/*
 * Factory that builds a new SelectedLocalFaceAdapter on each call, each backed by its own new,
 * empty mutable list.
 */
package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter

internal object SelectedAdapterFactory : () -> SelectedLocalFaceAdapter {
    override fun invoke(): SelectedLocalFaceAdapter {
        return SelectedLocalFaceAdapter(mutableListOf())
    }
}
