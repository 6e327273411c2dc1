package com.quaronia.finevideo.mvp.model.bean;

/** An agreement link. */
public class AgreementDto implements java.io.Serializable {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
