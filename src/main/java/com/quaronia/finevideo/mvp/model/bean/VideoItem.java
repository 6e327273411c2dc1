/*
 * Holds one list entry: ids, cover and gif URLs, an image and video URL, a redirect, visit counts,
 * lock and type codes, URLs of UI and extra JSON, and a ringAdId. It implements MultiItemEntity
 * from BaseRecyclerViewAdapterHelper, whose multi-type adapters call getItemType to pick a layout
 * for each entry, and isAdItemType tests the same field. Three constructors fill different
 * subsets, and whatever they skip stays null or 0, except itemType, which starts at 1.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A template of a list; item type 2 is an ad slot. */
public class VideoItem implements com.chad.library.adapter.base.entity.MultiItemEntity, java.io.Serializable {
    private String id;
    private String coverUrl;
    private String coverGifUrl;
    private String imageUrl;
    private String name;
    private String videoUrl;
    private String redirectUrl;
    /**
     * Starts at 1, so entries built by the empty or five-argument constructor are ordinary items
     * for isAdItemType; only the fifteen-argument constructor or setItemType changes it.
     */
    private int itemType = 1;
    private float coverRatio;
    private int lockType;
    /**
     * visitCountStr and visitCount are separate fields with no link, so setting one leaves the
     * other unchanged.
     */
    private String visitCountStr;
    private int templateLockType;
    private int videoType;
    private String uiJsonUrl;
    private String extraJsonUrl;
    private String itemId;
    private int templateType;
    private int visitCount;
    /**
     * 0 unless setRingAdId is called; no constructor sets it.
     */
    private long ringAdId;

    public VideoItem() {
    }

    /**
     * Sets only id, name and the three URLs; itemType stays 1, and coverRatio, lockType and the
     * other codes stay 0.
     */
    public VideoItem(String id, String name, String coverUrl, String imageUrl, String videoUrl) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    /**
     * Does not set itemId, templateType, visitCount or ringAdId. Passing itemType 2 makes
     * isAdItemType() true, and any other value, such as 1 or 0, makes it false.
     */
    public VideoItem(String id, String coverUrl, String coverGifUrl, String imageUrl, String name, String videoUrl, String redirectUrl, int itemType, float coverRatio, int lockType, String visitCountStr, int templateLockType, int videoType, String uiJsonUrl, String extraJsonUrl) {
        this.id = id;
        this.coverUrl = coverUrl;
        this.coverGifUrl = coverGifUrl;
        this.imageUrl = imageUrl;
        this.name = name;
        this.videoUrl = videoUrl;
        this.redirectUrl = redirectUrl;
        this.itemType = itemType;
        this.coverRatio = coverRatio;
        this.lockType = lockType;
        this.visitCountStr = visitCountStr;
        this.templateLockType = templateLockType;
        this.videoType = videoType;
        this.uiJsonUrl = uiJsonUrl;
        this.extraJsonUrl = extraJsonUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getLockType() {
        return lockType;
    }

    public void setLockType(int lockType) {
        this.lockType = lockType;
    }

    public String getVisitCountStr() {
        return visitCountStr;
    }

    public void setVisitCountStr(String visitCountStr) {
        this.visitCountStr = visitCountStr;
    }

    public int getTemplateLockType() {
        return templateLockType;
    }

    public void setTemplateLockType(int templateLockType) {
        this.templateLockType = templateLockType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getUiJsonUrl() {
        return uiJsonUrl;
    }

    public void setUiJsonUrl(String uiJsonUrl) {
        this.uiJsonUrl = uiJsonUrl;
    }

    public String getExtraJsonUrl() {
        return extraJsonUrl;
    }

    public void setExtraJsonUrl(String extraJsonUrl) {
        this.extraJsonUrl = extraJsonUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setTemplateType(int templateType) {
        this.templateType = templateType;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public long getRingAdId() {
        return ringAdId;
    }

    public void setRingAdId(long ringAdId) {
        this.ringAdId = ringAdId;
    }

    /**
     * Reads the current itemType, so an entry made by the five-argument constructor returns false
     * until setItemType(2) is called.
     */
    public boolean isAdItemType() {
        return itemType == 2;
    }
}
