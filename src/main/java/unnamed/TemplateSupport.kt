/*
 * The answers turn on videoType: isSupported and isSupportedTemplate are true for 2 or 3, and
 * isPhotoSingTemplate only for 3. For example, videoType 2 passes isSupported but not
 * isPhotoSingTemplate, and 1 passes neither.
 */
package unnamed

/**
 * The kinds of face templates that this version makes, by their type codes. The app's lists treat
 * video types 2 and 3 as the special (face) kinds: 2 a face-swap video, made by the cloud's video
 * face fusion; 3 a photo that sings, made by its face-driven video job. Other templates are plain
 * video templates or photo face swaps.
 */
object TemplateSupport {

    /** A face-swap video. */
    fun matchesPrimaryType(templateType: Int, videoType: Int): Boolean = videoType == 2

    /** A photo that sings. */
    fun matchesSecondaryType(templateType: Int, videoType: Int): Boolean = videoType == 3

    fun isSupported(templateType: Int, videoType: Int): Boolean =
        matchesPrimaryType(templateType, videoType) || matchesSecondaryType(templateType, videoType)

    fun isSupportedTemplate(templateType: Int, videoType: Int): Boolean = isSupported(templateType, videoType)

    fun isPhotoSingTemplate(templateType: Int, videoType: Int): Boolean = matchesSecondaryType(templateType, videoType)
}
