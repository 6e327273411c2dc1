/*
 * Each constant carries a fixed server code, 1 to 8 in declaration order, so ordinal is always one
 * less than type.
 */
package com.quaronia.finevideo.module.newuser.bean

/** The kinds of new-user cash reward; [type] is the code that the server knows each by. */
enum class NewUserCashRewardType(val type: Int) {
    NEW_USER(1),
    TEMPLATE_MAKE(2),
    PUSH_DIALOG(3),
    PINNED_NOTIFICATION(4),
    MSG_PUSH_NOTIFICATION(5),
    WALLPAPER_FLOAT_BALL(6),
    HUNDRED_CASH(7),
    RECEIVE_REDPACKET_WITHDRAW(8)
}
