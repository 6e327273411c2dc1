// Stand-in for the cartoon/face-beauty cloud helper (its cloud is not available): hands back the
// user's own photo as the result.
package com.quaronia.business.net

object VolcNetHelper {
    class ImageResponse(val image: String)

    suspend fun requestJPCartoon(style: String, imageBase64: String) = ImageResponse(imageBase64)

    suspend fun requestSingleImage(imageBase64: String) = ImageResponse(imageBase64)
}
