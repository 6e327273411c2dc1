/*
 * Abstract base for one loadable piece of media. It records the request spec, the track format,
 * the track selection reason and data, and the media time span. It wraps the given data source in
 * a StatsDataSource, so loading code can later read the URI, byte count and response headers of
 * what was actually fetched. Each instance gets a fresh load-task id when it is constructed.
 * Subclasses supply the load work that Loader.Loadable requires.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.Loader;
import com.google.android.exoplayer2.upstream.StatsDataSource;
import com.google.android.exoplayer2.util.Assertions;

import java.util.List;
import java.util.Map;

public abstract class Chunk implements Loader.Loadable {

    public final int type;

    public final DataSpec dataSpec;

    public final int trackSelectionReason;

    @Nullable
    public final Object trackSelectionData;

    public final long startTimeUs;
    public final long endTimeUs;

    public final long loadTaskId;
    public final StatsDataSource dataSource;

    public final Format trackFormat;


    public Chunk(
            DataSource dataSource,
            DataSpec dataSpec,
            int type,
            Format trackFormat,
            int trackSelectionReason,
            @Nullable Object trackSelectionData,
            long startTimeUs,
            long endTimeUs) {
        // Wrapping counts every read made through dataSource. The getters below report from this
        // wrapper, so they show only what has been opened and read so far.
        this.dataSource = new StatsDataSource(dataSource);
        // A null spec throws here, at construction, rather than later during loading.
        this.dataSpec = Assertions.checkNotNull(dataSpec);
        this.type = type;
        this.trackFormat = trackFormat;
        this.trackSelectionReason = trackSelectionReason;
        this.trackSelectionData = trackSelectionData;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        loadTaskId = LoadEventInfo.getNewId();
    }


    public final long getDurationUs() {
        // The span is in microseconds. For example, a start of 1,000,000 and an end of 3,500,000
        // give 2,500,000.
        return endTimeUs - startTimeUs;
    }


    public final Uri getUri() {
        return dataSource.getLastOpenedUri();
    }


    public final long getBytesLoaded() {
        return dataSource.getBytesRead();
    }


    public final Map<String, List<String>> getResponseHeaders() {
        return dataSource.getLastResponseHeaders();
    }

}
