package unnamed;

import com.google.android.exoplayer2.text.Cue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleCues implements SubtitleTrack {

  public final List<TimedCue> events;
  public final long[] eventTimes;
  public final long[] sortedEventTimes;

  /**
   * eventTimes holds event i's start at 2i and end at 2i+1. The sorted copy keeps duplicate times
   * and serves event-time lookups.
   */
  public SubtitleCues(List<TimedCue> events) {
    this.events = Collections.unmodifiableList(new ArrayList<>(events));
    this.eventTimes = new long[events.size() * 2];
    for (int i = 0; i < events.size(); i++) {
      TimedCue event = events.get(i);
      int previousIndex = i * 2;
      eventTimes[previousIndex] = event.startTimeUs;
      eventTimes[previousIndex + 1] = event.endTimeUs;
    }
    sortedEventTimes = Arrays.copyOf(eventTimes, eventTimes.length);
    Arrays.sort(sortedEventTimes);
  }

  @Override
  public List<Cue> getCues(long timeUs) {
    List<Cue> unPositionedCues = new ArrayList<>();
    List<TimedCue> positionedCues = new ArrayList<>();
    for (int i = 0; i < events.size(); i++) {
      int startIndex = i * 2;
      // The start is inclusive and the end exclusive.
      if (eventTimes[startIndex] <= timeUs && timeUs < eventTimes[startIndex + 1]) {
        TimedCue event = events.get(i);
        Cue cue = event.cue;
        // Cues whose e is -Float.MAX_VALUE are collected for renumbering. Others are returned
        // unchanged.
        if (cue.e == -3.4028235E38F) {
          positionedCues.add(event);
        } else {
          unPositionedCues.add(cue);
        }
      }
    }

    // Cues without a set line get descending negative line numbers in start time order.
    Collections.sort(
        positionedCues,
        (positionedEvent1, positionedEvent2) -> compareByStartTime(positionedEvent1, positionedEvent2));

    for (int i = 0; i < positionedCues.size(); i++) {
      // The i-th such cue gets line -1-i: -1, -2, and so on.
      unPositionedCues.add(positionedCues.get(i).cue.SRS().CP2(-1 - i, 1).xDG());
    }
    return unPositionedCues;
  }

  @Override
  public long getEventTime(int index) {
    // Valid indices are 0 to getEventTimeCount() - 1.
    DataSpecUtil.checkArgument(index >= 0);
    DataSpecUtil.checkArgument(index < sortedEventTimes.length);
    return sortedEventTimes[index];
  }

  @Override
  public int getEventTimeCount() {
    return sortedEventTimes.length;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    int index = ArraySearch.binarySearchCeil(sortedEventTimes, timeUs, false, false);
    // Returns -1 when the search passes the last event time.
    return index < sortedEventTimes.length ? index : -1;
  }

  public static int compareByStartTime(TimedCue e1, TimedCue e2) {
    return Long.compare(e1.startTimeUs, e2.startTimeUs);
  }

}
