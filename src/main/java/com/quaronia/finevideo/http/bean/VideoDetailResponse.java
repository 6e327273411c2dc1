/*
 * Gathers everything shown for one template: its ids, texts, media addresses, three JSON
 * addresses, int type and lock codes, the collect flag and a play authorisation. It also holds the
 * author's nickname and avatar, the GIF size, an optional VipProduct and a list of related
 * VideoListResponse.VideosBean entries. Most fields have plain getter and setter pairs that pass
 * values through unchanged. A block of later fields has getters only, so other code can read them
 * but not assign them through this class. Object fields start null and int fields start 0.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** The detail of a template. */
public class VideoDetailResponse implements java.io.Serializable {
    /**
     * Three separate ids, id, videoTemplateId and videoId, are stored side by side, and nothing
     * here links or compares them.
     */
    private String id;
    private String videoTemplateId;
    private String videoId;
    private String name;
    private String content;
    private String coverUrl;
    private String coverGifUrl;
    private String videoUrl;
    private String materialUrl;
    private String uiJsonUrl;
    private String configJsonUrl;
    private String extraJsonUrl;
    private int templateType;
    /**
     * templateLockType and lockType are two independent ints. Each can be set on its own, and both
     * read 0 when absent.
     */
    private int templateLockType;
    private int lockType;
    private int videoType;
    /**
     * As in PlayResponse, the accessors use the bean form for collect while the field is named
     * isCollect.
     */
    private boolean isCollect;
    private String playAuth;
    private String userNickname;
    private String userAvatarUrl;
    /**
     * Both are 0 when the answer omits them, so any ratio computed from them must check for zero
     * first.
     */
    private int gifWidth;
    private int gifHeight;
    private int bigHead;
    private String verification;
    /**
     * Null when the template carries no product, so callers must check it before reading price or
     * point.
     */
    private VipProduct vipProduct;
    /**
     * Related templates use the same entry type as the category and recommended pages, so one list
     * display can show all three.
     */
    private List<VideoListResponse.VideosBean> videos;
    /**
     * From here to vipTryTimes the fields have getters but no setters, so code outside this class
     * can only read them. The strings read null and the ints read 0 unless the class is filled
     * some other way.
     */
    private String description;
    private String coverUrlShort;
    private String sharePath;
    private String originalId;
    private int replaceSeconds;
    private int captureYCoordinate;
    private int picNums;
    private int textNums;
    private int backgroundPicMode;
    private int vipTryTimes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoTemplateId() {
        return videoTemplateId;
    }

    public void setVideoTemplateId(String videoTemplateId) {
        this.videoTemplateId = videoTemplateId;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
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

    public int getTemplateLockType() {
        return templateLockType;
    }

    public void setTemplateLockType(int templateLockType) {
        this.templateLockType = templateLockType;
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

    public String getUserNickname() {
        return userNickname;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public String getUserAvatarUrl() {
        return userAvatarUrl;
    }

    public void setUserAvatarUrl(String userAvatarUrl) {
        this.userAvatarUrl = userAvatarUrl;
    }

    public int getGifWidth() {
        return gifWidth;
    }

    public void setGifWidth(int gifWidth) {
        this.gifWidth = gifWidth;
    }

    public int getGifHeight() {
        return gifHeight;
    }

    public void setGifHeight(int gifHeight) {
        this.gifHeight = gifHeight;
    }

    public int getBigHead() {
        return bigHead;
    }

    public void setBigHead(int bigHead) {
        this.bigHead = bigHead;
    }

    public String getVerification() {
        return verification;
    }

    public void setVerification(String verification) {
        this.verification = verification;
    }

    public VipProduct getVipProduct() {
        return vipProduct;
    }

    public void setVipProduct(VipProduct vipProduct) {
        this.vipProduct = vipProduct;
    }

    /**
     * Returns the stored description string unchanged, or null when none was filled in.
     */
    public String getDescription() {
        return description;
    }

    public String getCoverUrlShort() {
        return coverUrlShort;
    }

    public String getSharePath() {
        return sharePath;
    }

    public String getOriginalId() {
        return originalId;
    }

    public int getReplaceSeconds() {
        return replaceSeconds;
    }

    public int getCaptureYCoordinate() {
        return captureYCoordinate;
    }

    public int getPicNums() {
        return picNums;
    }

    public int getTextNums() {
        return textNums;
    }

    public int getBackgroundPicMode() {
        return backgroundPicMode;
    }

    public int getVipTryTimes() {
        return vipTryTimes;
    }

    /**
     * Returns the stored list reference, so changes to it show up in this object.
     */
    public List<VideoListResponse.VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoListResponse.VideosBean> videos) {
        this.videos = videos;
    }

    /**
     * An offer tied to the template: an id, a name, a price, a point count and a cover. Each has a
     * plain getter and setter.
     */
    public static class VipProduct implements java.io.Serializable {
        private String id;
        private String name;
        /**
         * The price is a double, so amounts such as 0.1 are held in binary floating point rather
         * than exactly.
         */
        private double price;
        /**
         * A primitive int that reads 0 when the product has no point value.
         */
        private int point;
        private String coverUrl;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }
    }
}
