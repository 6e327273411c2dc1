/*
 * Holds a sign-in reward amount as text, or null when absent.
 */
package com.quaronia.finevideo.module.sign.bean

import androidx.annotation.Keep

@Keep
data class SignReward(val money: String? = null)
