/*
 * Contract for turning an ExoPlayer download request into a Downloader that carries it out.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.Downloader;

public interface DownloaderFactory {
    Downloader createDownloader(DownloadRequest downloadRequest);
}
