/*
 * A plain Java bean: private fields with matching getters and setters and no checks or copies.
 * Unset fields stay null, or 0 for redirectType.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** An ad of the app server (picture, redirect). */
public class AdInfo implements java.io.Serializable {
    private String id;
    private String adName;
    private String picUrl;
    /**
     * Kept beside picUrl; the getter returns the stored list itself, so changes made through it
     * change this ad.
     */
    private List<String> picUrlList;
    /**
     * Paired with redirectUrl; both are stored exactly as received.
     */
    private int redirectType;
    private String redirectUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public List<String> getPicUrlList() {
        return picUrlList;
    }

    public void setPicUrlList(List<String> picUrlList) {
        this.picUrlList = picUrlList;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
