/*
 * Immutable value holding an image resource id and two display strings.
 */
package unnamed

data class BannerItem(
    val imgResId: Int,
    val primaryTxt: String,
    val subTxt: String
)
