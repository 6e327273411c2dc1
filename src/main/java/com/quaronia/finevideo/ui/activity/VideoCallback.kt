/*
 * Callbacks for the three choices offered after the VIP page's video pauses.
 */
package com.quaronia.finevideo.ui.activity

/** What the VIP page does after its background video is paused: go on, buy, or leave. */
interface VideoCallback {
    fun onContinue()
    fun onPurchase()
    fun onExit()
}
