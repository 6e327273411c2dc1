/*
 * Holds a fixed list of WebVTT cue events and answers subtitle queries for event times and active
 * cues. The constructor copies the events and flattens their start and end times into pairs,
 * keeping a sorted copy for index lookups. getCues scans every event, passes through cues that
 * already have a line, and numbers the rest by start time.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SubtitleCues implements Subtitle {

  public final List<WebvttCueInfo> events;
  /**
   * Start of event i is at 2i and its end at 2i + 1, matching the order of events.
   */
  public final long[] eventTimes;
  public final long[] sortedEventTimes;

  public SubtitleCues(List<WebvttCueInfo> events) {
    this.events = Collections.unmodifiableList(new ArrayList<>(events));
    this.eventTimes = new long[events.size() * 2];
    for (int i = 0; i < events.size(); i++) {
      WebvttCueInfo event = events.get(i);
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
    List<WebvttCueInfo> positionedCues = new ArrayList<>();
    for (int i = 0; i < events.size(); i++) {
      int startIndex = i * 2;
      // Half-open interval: a cue from 1s to 3s is active at 1s but not at 3s.
      if (eventTimes[startIndex] <= timeUs && timeUs < eventTimes[startIndex + 1]) {
        WebvttCueInfo event = events.get(i);
        Cue cue = event.cue;
        // This value equals -Float.MAX_VALUE and marks a cue with no line set; despite the list's
        // name, such cues go into positionedCues.
        if (cue.line == -3.4028235E38F) {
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
      unPositionedCues.add(positionedCues.get(i).cue.buildUpon().setLine(-1 - i, Cue.LINE_TYPE_NUMBER).build());
    }
    return unPositionedCues;
  }

  @Override
  public long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedEventTimes.length);
    return sortedEventTimes[index];
  }

  @Override
  public int getEventTimeCount() {
    return sortedEventTimes.length;
  }

  @Override
  public int getNextEventTimeIndex(long timeUs) {
    // Finds the first time strictly after timeUs; for sorted times [0,2,2,5] and timeUs 2 this is
    // index 3, and past the end it yields -1.
    int index = Util.binarySearchCeil(sortedEventTimes, timeUs, false, false);
    return index < sortedEventTimes.length ? index : -1;
  }

  public static int compareByStartTime(WebvttCueInfo e1, WebvttCueInfo e2) {
    return Long.compare(e1.startTimeUs, e2.startTimeUs);
  }

}
