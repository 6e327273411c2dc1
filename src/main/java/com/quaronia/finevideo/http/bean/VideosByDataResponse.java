/*
 * Response for the user's made videos: one page of VideoListBean entries, paging state (isHasNext,
 * currPage) and two top-level counts. Each VideoListBean carries its own video fields and a list
 * of nested VideosBean entries with much the same shape plus videoTemplateId. All classes are
 * Serializable plain beans, so every field type, lists included, must serialize for a whole
 * response to.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** The user's made videos, by day. */
public class VideosByDataResponse implements java.io.Serializable {
    private List<VideoListBean> videoList;
    private boolean isHasNext;
    /**
     * Page index of this response; read it with isHasNext when deciding whether another page
     * exists.
     */
    private int currPage;
    /**
     * Top-level counts, separate from the per-entry visitCount in VideoListBean.
     */
    private int videoCount;
    private int visitCount;

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    /**
     * One entry of videoList: a video's id, name, cover and progress, the users who liked it, and
     * the nested videos below it.
     */
    public static class VideoListBean implements java.io.Serializable {
        private String id;
        private String name;
        private String videoId;
        private String coverUrl;
        private int visitCount;
        /**
         * An int code from the server; the nested VideosBean has the same field.
         */
        private int progressState;
        /**
         * An int here but a boolean in the nested VideosBean, so copying between the two needs an
         * explicit conversion.
         */
        private int showAllUser;
        /**
         * Null until set, so a missing list and an empty one are different states for callers.
         */
        private List<String> allLikeUser;
        /**
         * Its element class shares its simple name with VideoListResponse.VideosBean, so imports
         * must pick the right one.
         */
        private List<VideosBean> videos;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getProgressState() {
            return progressState;
        }

        public void setProgressState(int progressState) {
            this.progressState = progressState;
        }

        public int getShowAllUser() {
            return showAllUser;
        }

        public void setShowAllUser(int showAllUser) {
            this.showAllUser = showAllUser;
        }

        public List<String> getAllLikeUser() {
            return allLikeUser;
        }

        public void setAllLikeUser(List<String> allLikeUser) {
            this.allLikeUser = allLikeUser;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public void setVideos(List<VideosBean> videos) {
            this.videos = videos;
        }

        /**
         * Nested entry; its one-line accessors behave like the outer ones.
         */
        public static class VideosBean implements java.io.Serializable {
            private String id;
            private String name;
            private String videoId;
            private String coverUrl;
            private int progressState;
            private boolean showAllUser;
            private List<String> allLikeUser;
            /**
             * Only the nested entries carry videoTemplateId.
             */
            private String videoTemplateId;

            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getVideoId() { return videoId; }
            public void setVideoId(String videoId) { this.videoId = videoId; }
            public String getCoverUrl() { return coverUrl; }
            public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
            public int getProgressState() { return progressState; }
            public void setProgressState(int progressState) { this.progressState = progressState; }
            /**
             * Boolean getter named getShowAllUser rather than isShowAllUser, matching the name of
             * the int version in the outer class.
             */
            public boolean getShowAllUser() { return showAllUser; }
            public void setShowAllUser(boolean showAllUser) { this.showAllUser = showAllUser; }
            public List<String> getAllLikeUser() { return allLikeUser; }
            public void setAllLikeUser(List<String> allLikeUser) { this.allLikeUser = allLikeUser; }
            public String getVideoTemplateId() { return videoTemplateId; }
            public void setVideoTemplateId(String videoTemplateId) { this.videoTemplateId = videoTemplateId; }
        }
    }
}
