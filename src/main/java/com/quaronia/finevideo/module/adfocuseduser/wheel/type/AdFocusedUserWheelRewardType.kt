/*
 * Codes run 1 through 6 in declaration order; look a kind up by comparing type, not ordinal, which
 * starts at 0.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.type

/** The kinds of reward on the prize wheel; [type] is the code that the server's wheel config and draws use. */
enum class AdFocusedUserWheelRewardType(val type: Int) {
    FULL_LIFE_VIP(1),
    WEEK_VIP(2),
    SINGLE_TIME_CARD(3),
    TWICE_TIMES_CARD(4),
    THREE_TIMES_CARD(5),
    GIFT_BOX(6)
}
