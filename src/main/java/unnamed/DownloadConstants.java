/*
 * Groups a single download-related string key inside a nested interface.
 */
package unnamed;

public interface DownloadConstants {
    interface DownloadAppKeys {
        String downloadAppKey = "download_app";
    }
}
