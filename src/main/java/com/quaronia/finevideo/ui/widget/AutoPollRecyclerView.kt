/*
 * startPoll queues pollTask, which scrolls by the step from setScrollStep and queues itself again
 * every FRAME_MS. Each run checks polling, so stopPoll ends the loop both by clearing the flag and
 * by removing the pending post. Detaching from the window stops the loop, so no task outlives the
 * view.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that scrolls itself by a step every frame while it is polling and attached. */
class AutoPollRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    private var stepX = 0
    private var stepY = 0
    private var polling = false

    private val pollTask = object : Runnable {
        override fun run() {
            if (!polling) return
            scrollBy(stepX, stepY)
            postDelayed(this, FRAME_MS)
        }
    }

    fun setScrollStep(x: Int, y: Int) {
        stepX = x
        stepY = y
    }

    fun startPoll() {
        // Stopping first means repeated starts never run two loops at once.
        stopPoll()
        polling = true
        postDelayed(pollTask, FRAME_MS)
    }

    fun stopPoll() {
        polling = false
        removeCallbacks(pollTask)
    }

    override fun onDetachedFromWindow() {
        stopPoll()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
