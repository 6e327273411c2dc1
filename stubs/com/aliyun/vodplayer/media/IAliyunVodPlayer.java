package com.aliyun.vodplayer.media;

/**
 * Stand-in for the cloud video player SDK's player interface (not served here): the player plays
 * a video by its play-auth source. The cloud service is not rebuilt; AliyunVodPlayer is the plain
 * player behind this interface.
 */
public interface IAliyunVodPlayer {

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT,
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Released
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setVideoScalingMode(VideoScalingMode mode);

    void setAutoPlay(boolean autoPlay);

    void prepareAsync(AliyunPlayAuth source);

    void start();

    void pause();

    void stop();

    void release();

    PlayerState getPlayerState();
}
