package unnamed

import android.app.Activity
import com.quaronia.finevideo.http.bean.LoginRequest
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Helper class for handling share operations using UMeng Share SDK
 *
 * This class provides functionality for fetching user info from 
 * third-party platforms.
 */
object ShareHelper {


    fun fetchUserInfo(
        activity: Activity,
        shareType: Int,
        accessToken: String?,
        openId: String? = null,
        shareMedia: SHARE_MEDIA,
        callback: ShareCallback?
    ) {
        // Delete existing authorization before fetching new info
        UMShareAPI.get(activity).deleteOauth(activity, shareMedia, null)
        
        UMShareAPI.get(activity)
            .getPlatformInfo(activity, shareMedia, object : UMAuthListener {
                override fun onStart(shareMedia: SHARE_MEDIA) {
                    // Callback when authorization begins
                }

                override fun onComplete(
                    shareMedia: SHARE_MEDIA,
                    action: Int,
                    data: Map<String, String>
                ) {
                    // Parse user info from result map
                    val userId = data["uid"]
                    val userOpenId = data["openid"]
                    val userName = data["name"]
                    val userGender = data["gender"]
                    val userAvatar = data["iconurl"]
                    val userCity = data["city"]
                    val userCountry = data["country"]
                    val userLanguage = data["language"]
                    val userProvince = data["province"]
                    
                    // Convert Chinese gender text to numeric representation (1=male,2=female)
                    val genderValue = when (userGender) {
                        "男" -> "1"
                        "女" -> "2"
                        else -> "0" // Unknown
                    }

                    // Create login request object
                    val loginRequest = LoginRequest(
                        shareType,
                        accessToken,
                        openId,
                        userAvatar,
                        userOpenId,
                        userId,
                        genderValue,
                        userName,
                        userLanguage,
                        userCity,
                        userProvince,
                        userCountry
                    )
                    
                    callback?.onLoginSuccess(loginRequest)
                }

                override fun onError(shareMedia: SHARE_MEDIA, action: Int, throwable: Throwable) {
                    callback?.onError(shareMedia, action, throwable)
                }

                override fun onCancel(shareMedia: SHARE_MEDIA, action: Int) {
                    callback?.onCancel(shareMedia, action)
                }
            })
    }
    
    /**
     * Check if a specific share platform is installed
     * 
     * @param activity Calling activity
     * @param shareMedia Target share platform
     * @return True if the app is installed
     */
    fun isAppInstalled(activity: Activity, shareMedia: SHARE_MEDIA): Boolean {
        return UMShareAPI.get(activity).isInstall(activity, shareMedia)
    }

    /**
     * Callback interface for share operations
     */
    interface ShareCallback {
        /**
         * Called when login is cancelled by user
         */
        fun onCancel(shareMedia: SHARE_MEDIA, action: Int)
        
        /**
         * Called when login succeeds and user info is obtained
         */
        fun onLoginSuccess(loginRequest: LoginRequest)
        
        /**
         * Called when an error occurs during login process
         */
        fun onError(shareMedia: SHARE_MEDIA, action: Int, t: Throwable)
    }
}
