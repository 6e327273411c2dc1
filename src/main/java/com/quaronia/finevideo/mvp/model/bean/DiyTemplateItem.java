/*
 * Stores one template entry's id, name, cover, redirect target and three int codes, filled either
 * through the seven-argument constructor or through the empty constructor and setters. Values are
 * kept as given, with no checks or defaults, so unset strings are null and unset ints are 0.
 */
package com.quaronia.finevideo.mvp.model.bean;

/** A DIY template of a list. */
public class DiyTemplateItem implements java.io.Serializable {
    private String id;
    private String name;
    private String coverUrl;
    private int templateType;
    private int templateLockType;
    private String redirectUrl;
    /**
     * Unlike VideoItem, whose itemType starts at 1, this one starts at 0 when the empty
     * constructor is used.
     */
    private int itemType;

    public DiyTemplateItem() {
    }

    /**
     * Argument order matters: templateType, templateLockType and itemType are all ints, so
     * swapping two of them still compiles and silently stores the wrong codes.
     */
    public DiyTemplateItem(String id, String name, String coverUrl, int templateType, int templateLockType, String redirectUrl, int itemType) {
        this.id = id;
        this.name = name;
        this.coverUrl = coverUrl;
        this.templateType = templateType;
        this.templateLockType = templateLockType;
        this.redirectUrl = redirectUrl;
        this.itemType = itemType;
    }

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
