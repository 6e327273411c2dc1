// Stand-in for the style-transfer cloud helper (its cloud is not available): hands back the user's
// own picture as the result.
package com.quaronia.business.net

object BDNetHelper {
    @Suppress("PropertyName")
    class StyleTransResponse(val image: String?, val error_code: Int?, val error_msg: String?, val log_id: Long?)

    suspend fun styleTrans(imageUrl: String, stylePrompt: String) = StyleTransResponse(imageUrl, null, null, null)
}
