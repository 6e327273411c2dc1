package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/** The image-matting tabs, as the server lists them. */
@Keep
class ImageMattingTabResponse : ArrayList<ImageMattingTabItem>()
