package unnamed

/**
 * @说明 尺寸相关
 */
object Dimens {


    /**
     * 视频宽度
     */
    const val VIDEO_WIDTH = 960

    /**
     * 视频高度
     */
    const val VIDEO_HEIGHT = 544
}
