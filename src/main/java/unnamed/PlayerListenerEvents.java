/*
 * Holds static no-op handlers whose names and parameters mirror ExoPlayer AnalyticsListener
 * callbacks, each taking the event's EventTime first. Every method body is empty, so calling any
 * of them changes nothing, and the class keeps no fields. Several are marked deprecated and
 * overlap with other handlers that receive the same information in another form.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.List;

/**
 * Final with no declared constructor, so the default public constructor exists even though every
 * member is static.
 */
public final class PlayerListenerEvents {
  public static void onTimelineChanged(AnalyticsListener.EventTime eventTime, Timeline timeline, int reason) {}

  public static void onMediaItemTransition(AnalyticsListener.EventTime eventTime, @Nullable MediaItem mediaItem, int reason) {}

  public static void onTracksChanged(AnalyticsListener.EventTime eventTime, Tracks trackGroups) {}

  public static void onIsLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {}

  public static void onIsPlayingChanged(AnalyticsListener.EventTime eventTime, boolean isPlaying) {}

  @Deprecated
  public static void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {}

  public static void onPlaybackStateChanged(AnalyticsListener.EventTime eventTime, int state) {}

  public static void onPlayWhenReadyChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int reason) {}

  public static void onPlaybackSuppressionReasonChanged(
      AnalyticsListener.EventTime eventTime, int playbackSuppressionReason) {}

  /**
   * Takes a non-null error, while onPlayerErrorChanged below also accepts null; both ignore it.
   */
  public static void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {}

  public static void onPlayerErrorChanged(
      AnalyticsListener.EventTime eventTime, @Nullable PlaybackException error) {}

  /**
   * Receives the old and new position plus a reason; the deprecated onPositionDiscontinuityReason
   * carries only the reason.
   */
  public static void onPositionDiscontinuity(
      AnalyticsListener.EventTime eventTime,
      Player.PositionInfo oldPosition,
      Player.PositionInfo newPosition,
      int reason) {}

  public static void onPlaybackParametersChanged(
      AnalyticsListener.EventTime eventTime, PlaybackParameters playbackParameters) {}

  /**
   * The seek increments and the previous-position limit arrive as longs and are ignored.
   */
  public static void onSeekBackIncrementChanged(AnalyticsListener.EventTime eventTime, long seekBackIncrementMs) {}

  public static void onSeekForwardIncrementChanged(AnalyticsListener.EventTime eventTime, long seekForwardIncrementMs) {}

  public static void onMaxSeekToPreviousPositionChanged(AnalyticsListener.EventTime eventTime, long maxSeekToPreviousPositionMs) {}

  @Deprecated
  public static void onSeekProcessed(AnalyticsListener.EventTime eventTime) {}

  /**
   * Skip-silence, shuffle and repeat settings all arrive here, but nothing is stored.
   */
  public static void onSkipSilenceEnabledChanged(AnalyticsListener.EventTime eventTime, boolean skipSilenceEnabled) {}

  public static void onShuffleModeEnabledChanged(AnalyticsListener.EventTime eventTime, boolean shuffleModeEnabled) {}

  public static void onRepeatModeChanged(AnalyticsListener.EventTime eventTime, int repeatMode) {}

  public static void onMediaMetadataChanged(AnalyticsListener.EventTime eventTime, MediaMetadata mediaMetadata) {}

  /**
   * Playlist metadata uses the same MediaMetadata type as onMediaMetadataChanged.
   */
  public static void onPlaylistMetadataChanged(
      AnalyticsListener.EventTime eventTime, MediaMetadata playlistMetadata) {}

  @Deprecated
  public static void onLoadingChanged(AnalyticsListener.EventTime eventTime, boolean isLoading) {}

  public static void onAvailableCommandsChanged(
      AnalyticsListener.EventTime eventTime, Player.Commands availableCommands) {}

  public static void onTrackSelectionParametersChanged(
      AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.trackselection.TrackSelectionParameters trackSelectionParameters) {}

  @Deprecated
  public static void onPositionDiscontinuityReason(AnalyticsListener.EventTime eventTime, int reason) {}

  /**
   * Audio session id and audio attribute changes are dropped.
   */
  public static void onAudioSessionIdChanged(AnalyticsListener.EventTime eventTime, int audioSessionId) {}

  public static void onAudioAttributesChanged(
      AnalyticsListener.EventTime eventTime, com.google.android.exoplayer2.audio.AudioAttributes audioAttributes) {}

  /**
   * Volume is a float here, while onDeviceVolumeChanged gets an int plus a muted flag.
   */
  public static void onVolumeChanged(AnalyticsListener.EventTime eventTime, float volume) {}

  public static void onVideoSizeChanged(AnalyticsListener.EventTime eventTime, VideoSize videoSize) {}

  /**
   * Width and height arrive as two ints, unlike onVideoSizeChanged, which gets a VideoSize.
   */
  public static void onSurfaceSizeChanged(AnalyticsListener.EventTime eventTime, int width, int height) {}

  public static void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime) {}

  /**
   * Deprecated and empty. It takes a raw List, while onCues takes a CueGroup.
   */
  @Deprecated
  public static void onCueList(AnalyticsListener.EventTime eventTime, List cues) {}

  public static void onCues(AnalyticsListener.EventTime eventTime, CueGroup cueGroup) {}

  /**
   * Metadata, like cues above, is accepted and discarded.
   */
  public static void onMetadata(AnalyticsListener.EventTime eventTime, Metadata metadata) {}

  public static void onDeviceInfoChanged(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo) {}

  public static void onDeviceVolumeChanged(
      AnalyticsListener.EventTime eventTime, int volume, boolean muted) {}

  /**
   * Receives the Player and the batched Events set; nothing is read from either.
   */
  public static void onEvents(AnalyticsListener.EventTime eventTime, Player player, AnalyticsListener.Events events) {}
}
