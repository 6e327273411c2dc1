/*
 * Carries one made video's metadata as a LitePal row that is also Serializable, so the same object
 * can be saved to the database or passed whole in an Intent or Bundle extra. Each getter returns
 * its field as stored, and each setter overwrites it without checks. An unset record therefore
 * reads null strings and dates, zero ints and false. Nothing here ties fields together: setting
 * one path or id never updates another.
 */
package com.quaronia.finevideo.mvp.model.db;

import java.util.Date;
import org.litepal.LitePalSupport;

/** A made video of the user, stored with LitePal. */
public class UploadVideo extends LitePalSupport implements java.io.Serializable {
    /**
     * The fields stay private and LitePal reads them by reflection, taking each field's name as
     * its column, so renaming a field changes its column.
     */
    private String title;
    private String templateId;
    private String templateName;
    /**
     * The int kinds (creationType, templateLockType, tryType) accept any value. An unset record
     * holds 0, so a caller cannot tell an unset value from a stored 0.
     */
    private int creationType;
    private String fileName;
    private String filePath;
    private String coverUrl;
    /**
     * The getter returns this same Date instance, so a caller that mutates it changes the record
     * and what a later save writes.
     */
    private Date createDate;
    /**
     * Its getter is getNeedPonit, not isNeedPonit, so Kotlin code sees it as the property
     * needPonit.
     */
    private boolean needPonit;
    private int templateLockType;
    private String categoryName;
    private int templateIndex;
    private String sharePath;
    private String sharePicUrl;
    private String originalId;
    private int tryType;
    private String userWorkId;
    /**
     * Kept as raw JSON text; nothing in this class parses or checks it, so malformed text is
     * stored as given.
     */
    private String faceMakingInfoJson;
    private int materialWidth;
    /**
     * The four album paths are independent fields: each stays null until its own setter runs, and
     * setting one never fills the others.
     */
    private String albumNoWaterMaskFilePath;
    private String albumWaterMaskFilePath;
    private String albumNo720WaterMaskFilePath;
    private String album720WaterMaskFilePath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getCreationType() {
        return creationType;
    }

    public void setCreationType(int creationType) {
        this.creationType = creationType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Null until setCreateDate runs; nothing in this class stamps the time.
     */
    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public boolean getNeedPonit() {
        return needPonit;
    }

    public void setNeedPonit(boolean needPonit) {
        this.needPonit = needPonit;
    }

    public int getTemplateLockType() {
        return templateLockType;
    }

    public void setTemplateLockType(int templateLockType) {
        this.templateLockType = templateLockType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getTemplateIndex() {
        return templateIndex;
    }

    public void setTemplateIndex(int templateIndex) {
        this.templateIndex = templateIndex;
    }

    public String getSharePath() {
        return sharePath;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public int getTryType() {
        return tryType;
    }

    public void setTryType(int tryType) {
        this.tryType = tryType;
    }

    public String getUserWorkId() {
        return userWorkId;
    }

    public void setUserWorkId(String userWorkId) {
        this.userWorkId = userWorkId;
    }

    public String getFaceMakingInfoJson() {
        return faceMakingInfoJson;
    }

    public void setFaceMakingInfoJson(String faceMakingInfoJson) {
        this.faceMakingInfoJson = faceMakingInfoJson;
    }

    public int getMaterialWidth() {
        return materialWidth;
    }

    public void setMaterialWidth(int materialWidth) {
        this.materialWidth = materialWidth;
    }

    public String getAlbumNoWaterMaskFilePath() {
        return albumNoWaterMaskFilePath;
    }

    public void setAlbumNoWaterMaskFilePath(String albumNoWaterMaskFilePath) {
        this.albumNoWaterMaskFilePath = albumNoWaterMaskFilePath;
    }

    public String getAlbumWaterMaskFilePath() {
        return albumWaterMaskFilePath;
    }

    public void setAlbumWaterMaskFilePath(String albumWaterMaskFilePath) {
        this.albumWaterMaskFilePath = albumWaterMaskFilePath;
    }

    public String getAlbumNo720WaterMaskFilePath() {
        return albumNo720WaterMaskFilePath;
    }

    public void setAlbumNo720WaterMaskFilePath(String albumNo720WaterMaskFilePath) {
        this.albumNo720WaterMaskFilePath = albumNo720WaterMaskFilePath;
    }

    public String getAlbum720WaterMaskFilePath() {
        return album720WaterMaskFilePath;
    }

    public void setAlbum720WaterMaskFilePath(String album720WaterMaskFilePath) {
        this.album720WaterMaskFilePath = album720WaterMaskFilePath;
    }
}
