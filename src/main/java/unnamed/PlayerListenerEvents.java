package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.CP2;
import com.google.android.exoplayer2.DC4Q;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SzB;
import com.google.android.exoplayer2.aFv;
import com.google.android.exoplayer2.metadata.Metadata;

import java.util.List;

/**
 * Every method here is an empty static no-op with no return value. Calling one has no effect for
 * any argument, null included, so the class only fixes the set of event signatures.
 */
public final class PlayerListenerEvents {
  public static void onTimelineChanged(Player.BwF eventTime, SzB timeline, int reason) {}

  public static void onMediaItemTransition(Player.BwF eventTime, @Nullable DC4Q mediaItem, int reason) {}

  public static void onTracksChanged(Player.BwF eventTime, PlayerTrackGroups trackGroups) {}

  public static void onIsLoadingChanged(Player.BwF eventTime, boolean isLoading) {}

  public static void onIsPlayingChanged(Player.BwF eventTime, boolean isPlaying) {}

  /**
   * Deprecated and empty. It stays available for callers of the combined play-when-ready and state
   * event, alongside the separate methods below.
   */
  @Deprecated
  public static void onPlayerStateChanged(Player.BwF eventTime, boolean playWhenReady, int playbackState) {}

  public static void onPlaybackStateChanged(Player.BwF eventTime, int state) {}

  public static void onPlayWhenReadyChanged(Player.BwF eventTime, boolean playWhenReady, int reason) {}

  public static void onPlaybackSuppressionReasonChanged(
      Player.BwF eventTime, int playbackSuppressionReason) {}

  public static void onPlayerError(Player.BwF eventTime, PlaybackException error) {}

  public static void onPlayerErrorChanged(
      Player.BwF eventTime, @Nullable PlaybackException error) {}

  public static void onPositionDiscontinuity(
      Player.BwF eventTime,
      Player.kkW oldPosition,
      Player.kkW newPosition,
      int reason) {}

  public static void onPlaybackParametersChanged(
      Player.BwF eventTime, aFv playbackParameters) {}

  public static void onSeekBackIncrementChanged(Player.BwF eventTime, long seekBackIncrementMs) {}

  public static void onSeekForwardIncrementChanged(Player.BwF eventTime, long seekForwardIncrementMs) {}

  public static void onMaxSeekToPreviousPositionChanged(Player.BwF eventTime, long maxSeekToPreviousPositionMs) {}

  /**
   * Deprecated and empty, like the other deprecated entries here.
   */
  @Deprecated
  public static void onSeekProcessed(Player.BwF eventTime) {}

  public static void onSkipSilenceEnabledChanged(Player.BwF eventTime, boolean skipSilenceEnabled) {}

  public static void onShuffleModeEnabledChanged(Player.BwF eventTime, boolean shuffleModeEnabled) {}

  public static void onRepeatModeChanged(Player.BwF eventTime, int repeatMode) {}

  public static void onMediaMetadataChanged(Player.BwF eventTime, MediaMetadata mediaMetadata) {}

  public static void onPlaylistMetadataChanged(
      Player.BwF eventTime, MediaMetadata playlistMetadata) {}

  /**
   * Deprecated and empty, next to the newer onIsLoadingChanged.
   */
  @Deprecated
  public static void onLoadingChanged(Player.BwF eventTime, boolean isLoading) {}

  public static void onAvailableCommandsChanged(
      Player.BwF eventTime, Player.SRS availableCommands) {}

  public static void onTrackSelectionParametersChanged(
      Player.BwF eventTime, com.google.android.exoplayer2.trackselection.kkW trackSelectionParameters) {}

  /**
   * Deprecated and empty, next to the four-argument onPositionDiscontinuity.
   */
  @Deprecated
  public static void onPositionDiscontinuityReason(Player.BwF eventTime, int reason) {}

  public static void onAudioSessionIdChanged(Player.BwF eventTime, int audioSessionId) {}

  public static void onAudioAttributesChanged(
      Player.BwF eventTime, com.google.android.exoplayer2.audio.xDG audioAttributes) {}

  public static void onVolumeChanged(Player.BwF eventTime, float volume) {}

  public static void onVideoSizeChanged(Player.BwF eventTime, CP2 videoSize) {}

  public static void onSurfaceSizeChanged(Player.BwF eventTime, int width, int height) {}

  public static void onRenderedFirstFrame(Player.BwF eventTime) {}

  /**
   * Deprecated and empty. It takes a raw List, while onCues takes a PlayerCues.
   */
  @Deprecated
  public static void onCueList(Player.BwF eventTime, List cues) {}

  public static void onCues(Player.BwF eventTime, PlayerCues cueGroup) {}

  public static void onMetadata(Player.BwF eventTime, Metadata metadata) {}

  public static void onDeviceInfoChanged(Player.BwF eventTime, DeviceInfo deviceInfo) {}

  public static void onDeviceVolumeChanged(
      Player.BwF eventTime, int volume, boolean muted) {}

  /**
   * Empty like the rest of this class, so a caller that reports events in batches gets no effect
   * here either.
   */
  public static void onEvents(Player.BwF eventTime, Player player, Player.Dh4sd events) {}
}
