/*
 * Holds one page of a template category, using the same entry type and next-page flag as the
 * recommended page. The flag is false unless set.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** A page of a template category. */
public class VideoCategoryResponse implements java.io.Serializable {
    private List<VideoListResponse.VideosBean> videos;
    private boolean isHasNext;

    public List<VideoListResponse.VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoListResponse.VideosBean> videos) {
        this.videos = videos;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }
}
