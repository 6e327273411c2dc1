/*
 * Kotlin bean whose path is required, while size, createTime and type default to 0, 0 and 1.
 */
package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** A picture or video (type 2) on the device. */
class LocalFile(var path: String, var size: Long = 0, var createTime: Long = 0, var type: Int = 1) : Serializable {
    var gender: Int = 0
}
