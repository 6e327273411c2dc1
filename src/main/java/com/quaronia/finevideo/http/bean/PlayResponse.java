/*
 * Holds what is needed to play a video: the template's identity, covers and three JSON addresses,
 * its int type codes, the collect flag, a play authorisation string and a nested VideoMeta for the
 * video itself. All fields have plain getter and setter pairs that store and return values
 * unchanged. Object fields, including videoMeta, are null until set, and the int codes and the
 * flag start at 0 and false. The nested VideoMeta repeats a videoId next to the outer one, and
 * nothing here checks that the two agree.
 */
package com.quaronia.finevideo.http.bean;

/** The play authorisation of a video and its template. */
public class PlayResponse implements java.io.Serializable {
    private String id;
    private String videoId;
    private String name;
    private String coverUrl;
    private String coverGifUrl;
    private String uiJsonUrl;
    private String configJsonUrl;
    private String extraJsonUrl;
    /**
     * These three int codes are taken as given. Any int value is accepted, and an absent code
     * reads 0.
     */
    private int templateType;
    private int lockType;
    private int videoType;
    /**
     * The accessors follow the bean form for a boolean named collect, while the field itself is
     * named isCollect.
     */
    private boolean isCollect;
    /**
     * Stored as an opaque string and never parsed or checked here.
     */
    private String playAuth;
    /**
     * Null until set, so a caller reading getVideoMeta().getDuration() must first check for null.
     */
    private VideoMeta videoMeta;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCoverGifUrl() {
        return coverGifUrl;
    }

    public void setCoverGifUrl(String coverGifUrl) {
        this.coverGifUrl = coverGifUrl;
    }

    public String getUiJsonUrl() {
        return uiJsonUrl;
    }

    public void setUiJsonUrl(String uiJsonUrl) {
        this.uiJsonUrl = uiJsonUrl;
    }

    public String getConfigJsonUrl() {
        return configJsonUrl;
    }

    public void setConfigJsonUrl(String configJsonUrl) {
        this.configJsonUrl = configJsonUrl;
    }

    public String getExtraJsonUrl() {
        return extraJsonUrl;
    }

    public void setExtraJsonUrl(String extraJsonUrl) {
        this.extraJsonUrl = extraJsonUrl;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public VideoMeta getVideoMeta() {
        return videoMeta;
    }

    public void setVideoMeta(VideoMeta videoMeta) {
        this.videoMeta = videoMeta;
    }

    /**
     * Metadata of the played video: its id, title, cover and duration. Every field is writable
     * through its setter.
     */
    public static class VideoMeta implements java.io.Serializable {
        private String videoId;
        private String title;
        private String coverUrl;
        /**
         * A long that reads 0 when the answer omits it. Its unit is not set anywhere in this
         * class.
         */
        private long duration;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
