/*
 * Suspends the calling coroutine for three seconds without blocking its thread; cancelling the
 * coroutine ends the wait early.
 */
package com.quaronia.finevideo.ui.activity

import kotlinx.coroutines.delay

internal suspend inline fun pauseBeforeVipRecord() {
    delay(3000)
}
