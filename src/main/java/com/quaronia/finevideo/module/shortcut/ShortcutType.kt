/*
 * Two shortcuts; a received id is resolved by comparing it with each constant's id.
 */
package com.quaronia.finevideo.module.shortcut

/** The app's launcher shortcuts, by the id that a shortcut's intent carries. */
enum class ShortcutType(val id: String) {
    RECEIVE_REDPACKET_TO_WITHDRAW("receive_redpacket_to_withdraw"),
    HUNDRED_CASH("hundred_cash")
}
