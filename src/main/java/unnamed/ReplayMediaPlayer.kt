/*
 * Wraps MediaPlayer with its own state field, which start, pause and completion move and which is
 * reported to an optional StateListener. togglePlayback flips between playing and paused and logs
 * each switch through EventTracker.
 */
package unnamed

import android.media.MediaPlayer

class ReplayMediaPlayer : MediaPlayer() {
    /**
     * Last requested seek target in ms from either overload; the Long overload truncates it
     * through toInt.
     */
    var seekPosition = 0
    val statePlaying = 3
    val statePaused = 4
    val stateIdle = 1
    val stateCompleted = 7
    var state = stateIdle
    var stateListener: StateListener? = null

    /**
     * Virtual dispatch sends this through the override below, so completion always sets
     * stateCompleted even when a caller later replaces the listener.
     */
    init {
        this.setOnCompletionListener { player -> handleCompletion(this, player) }
    }

    companion object {
        private fun handleCompletion(s: ReplayMediaPlayer, player: MediaPlayer) {
            s.state = s.stateCompleted
            s.stateListener?.onStateChanged(s.state)
        }

        private fun handleCompletionWithListener(
                l: MediaPlayer.OnCompletionListener?,
                s: ReplayMediaPlayer, player: MediaPlayer
        ) {
            l?.onCompletion(player)
            s.state = s.stateCompleted
            s.stateListener?.onStateChanged(s.state)
        }
    }

    /**
     * Idle is not handled here, so first playback needs start; an IllegalStateException from
     * MediaPlayer is printed and swallowed.
     */
    fun togglePlayback() {
        try {
            when (state) {
                statePaused, stateCompleted -> {
                    this.start()
                    EventTracker.trackSimpleEvent("深度制作页", "播放（深度制作页）","")
                }
                statePlaying -> {
                    this.pause()
                    EventTracker.trackSimpleEvent("深度制作页", "暂停（深度制作页）","")
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    //暂停
    override fun pause() {
        // Runs only from playing, so a repeat pause neither calls MediaPlayer nor notifies the
        // listener.
        if (state == statePlaying) {
            state = statePaused
            super.pause()
            this.stateListener?.onStateChanged(state)
        }
    }

    override fun seekTo(msec: Int) {
        seekPosition = msec
        super.seekTo(msec)
    }

    //开始
    override fun start() {
        // Idle counts here, unlike in togglePlayback, so this is the way to begin playback.
        if (state == statePaused || state == stateIdle || state == stateCompleted) {
            state = statePlaying
            super.start()
            this.stateListener?.onStateChanged(state)
        }
    }

    override fun seekTo(msec: Long, mode: Int) {
        seekPosition = msec.toInt()
        super.seekTo(msec, mode)
    }

    override fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        super.setOnCompletionListener { player ->
            handleCompletionWithListener(
                listener,
                this, player
            )
        }
    }

    interface StateListener {
        fun onStateChanged(state: Int)
    }
}
