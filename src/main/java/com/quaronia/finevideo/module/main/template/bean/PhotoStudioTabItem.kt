package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

/** A tab of the photo studio: its classify, name, and the classify's material list when it has one. */
@Keep
data class PhotoStudioTabItem(
    val id: String = "",
    val name: String = "",
    val classifyUrl: String? = null
)

/** The photo studio's tabs, as the server lists them. */
@Keep
class TemplatePhotoStudioTabResponse : ArrayList<PhotoStudioTabItem>()
