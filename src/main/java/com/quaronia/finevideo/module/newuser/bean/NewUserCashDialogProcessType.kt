/*
 * Only two cases exist, so code that switches on it covers both.
 */
package com.quaronia.finevideo.module.newuser.bean

/** What the main screen does about the new-user cash dialog: show it (after its ads) or not at all. */
enum class NewUserCashDialogProcessType {
    AD_AT_START,
    CANT_SHOW
}
