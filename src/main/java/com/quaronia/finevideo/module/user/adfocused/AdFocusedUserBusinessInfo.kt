package com.quaronia.finevideo.module.user.adfocused

import java.io.Serializable

/**
 * The server's word on how to treat an ad-focused user: whether the user is one, whether the sign-in
 * popup may be closed (vipLoginPop 0), and the keep-back popup and how often it shows.
 */
class AdFocusedUserBusinessInfo(
    val adFocusedUser: Int = 0,
    val vipLoginPop: Int = 0,
    val detainmentPop: Int = 0,
    val detainmentPopNum: Int = 0
) : Serializable
