/*
 * Request body for a template page; the fields declared after the constructor are mutable and can
 * be changed after construction.
 */
package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for a page of templates, of a category ([templateId]) or a classify. */
class VideoListRequest(
    val pageNo: Int,
    val pageSize: Int,
    val templateId: String? = null,
    val isShowLoading: Boolean = true,
    val type: Int = 0
) : BaseRequestData() {
    var classify: String? = null
    var firstLaunchApp: Int = 0
    var shuffleStatus: Int = 0
    var showList: Boolean = true

    /**
     * Classify lookups fix page 1, size 0, no templateId and isShowLoading false.
     */
    constructor(classify: String?, type: Int) : this(1, 0, null, false, type) {
        this.classify = classify
    }
}
