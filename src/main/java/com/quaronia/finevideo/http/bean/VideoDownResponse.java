/*
 * Holds the server's reply to a download-link request as plain getter and setter fields: the
 * video's download URL and a has-next flag.
 */
package com.quaronia.finevideo.http.bean;

/** A download link of a made video. */
public class VideoDownResponse implements java.io.Serializable {
    private String downloadUrl;
    private boolean isHasNext;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }
}
