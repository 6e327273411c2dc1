package com.aliyun.vodplayer.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Plain stand-in for the cloud video player SDK's player (not served; the cloud video service is
 * not rebuilt): it walks the player states the app drives (prepared on the main thread, then
 * started when auto play is on, paused, stopped, released) and shows no picture.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private VideoScalingMode scalingMode = VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private boolean autoPlay;
    private AliyunPlayAuth source;
    private PlayerState state = PlayerState.Idle;

    public AliyunVodPlayer(Context context) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setVideoScalingMode(VideoScalingMode mode) {
        scalingMode = mode;
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void prepareAsync(AliyunPlayAuth source) {
        // Prepares on the next main-thread turn without reading the source, so no vid or play auth
        // can fail, unlike the SDK, which fetches the video with them.
        if (state == PlayerState.Released) return;
        this.source = source;
        main.post(() -> {
            if (state == PlayerState.Released || this.source != source) return;
            state = PlayerState.Prepared;
            if (onPreparedListener != null) onPreparedListener.onPrepared();
            if (autoPlay) start();
        });
    }

    /** The stand-in plays no sound, so muting changes nothing. */
    public void setMuteMode(boolean mute) {
    }

    @Override
    public void start() {
        if (state == PlayerState.Prepared || state == PlayerState.Paused) state = PlayerState.Started;
    }

    @Override
    public void pause() {
        if (state == PlayerState.Started) state = PlayerState.Paused;
    }

    @Override
    public void stop() {
        if (state != PlayerState.Idle && state != PlayerState.Released) state = PlayerState.Stopped;
    }

    @Override
    public void release() {
        state = PlayerState.Released;
        source = null;
        main.removeCallbacksAndMessages(null);
    }

    @Override
    public PlayerState getPlayerState() {
        return state;
    }
}
