/*
 * Records one saved creation as a LitePal model, so its fields become table columns and inherited
 * LitePalSupport methods persist it. It holds what was made (type, title, cover, file name and
 * path), which template it came from (id, type, lock type, index, category), where it was exported
 * and at what output size, plus a source string, an int loginFrom, a material URL and a creation
 * Date. Values are stored as given, with no checks.
 */
package com.quaronia.finevideo.mvp.model.db;

import java.util.Date;
import org.litepal.LitePalSupport;

/** A made picture or emoji of the user, stored with LitePal. */
public class LocalCreation extends LitePalSupport implements java.io.Serializable {
    private int creationType;
    private String title;
    private String coverUrl;
    private String fileName;
    private String filePath;
    private String templateId;
    private int templateType;
    private int templateLockType;
    private String source;
    private int loginFrom;
    private String materialUrl;
    /**
     * A java.util.Date is mutable and is kept by reference here, so changing the Date object
     * passed to setCreateDate or the constructor afterwards also changes this record.
     */
    private Date createDate;
    private String categoryName;
    private int templateIndex;
    private String exportPath;
    /**
     * outputWidth and outputHeight are 0 until set, and no constructor sets them, so 0 is what a
     * reader sees for a record whose size was never stored.
     */
    private int outputWidth;
    private int outputHeight;

    /**
     * Builds an empty record whose strings and Date are null and whose ints are 0, to be filled
     * through setters.
     */
    public LocalCreation() {
    }

    /**
     * Sets the first twelve fields only; categoryName and exportPath stay null, and templateIndex,
     * outputWidth and outputHeight stay 0. Neighbouring arguments of the same type, such as
     * templateType and templateLockType, still compile when swapped, so check the order at call
     * sites.
     */
    public LocalCreation(int creationType, String title, String coverUrl, String fileName, String filePath, String templateId, int templateType, int templateLockType, String source, int loginFrom, String materialUrl, Date createDate) {
        this.creationType = creationType;
        this.title = title;
        this.coverUrl = coverUrl;
        this.fileName = fileName;
        this.filePath = filePath;
        this.templateId = templateId;
        this.templateType = templateType;
        this.templateLockType = templateLockType;
        this.source = source;
        this.loginFrom = loginFrom;
        this.materialUrl = materialUrl;
        this.createDate = createDate;
    }

    public int getCreationType() {
        return creationType;
    }

    public void setCreationType(int creationType) {
        this.creationType = creationType;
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

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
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

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(int loginFrom) {
        this.loginFrom = loginFrom;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public void setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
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

    public String getExportPath() {
        return exportPath;
    }

    public void setExportPath(String exportPath) {
        this.exportPath = exportPath;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public void setOutputWidth(int outputWidth) {
        this.outputWidth = outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void setOutputHeight(int outputHeight) {
        this.outputHeight = outputHeight;
    }
}
