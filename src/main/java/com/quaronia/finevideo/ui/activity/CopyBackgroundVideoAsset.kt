/*
 * Copies a bundled asset into a folder under the app's root path and reports success through the
 * shared boolean reference.
 */
package com.quaronia.finevideo.ui.activity

import com.blankj.utilcode.util.ResourceUtils
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlin.jvm.internal.Ref
import unnamed.StringDecoder

internal fun copyBackgroundVideoAsset(result: Ref.BooleanRef) {
    val input = File(FileUtils.getRootPath() + File.separator + StringDecoder.decode("", "")).apply {
        // mkdir creates only the last folder, so the root path must already exist.
        if (!exists()) {
            mkdir()
        }
    }
    // The caller reads element afterwards; false means the copy failed.
    result.element = ResourceUtils.copyFileFromAssets(StringDecoder.decode("", ""), input.absolutePath)
}
