package com.umeng.socialize.media;

/** Stand-in for the social SDK's shared mini program (not served here): a page of it, with a fallback web page URL. */
public class UMMin {

    private final String webpageUrl;
    private UMImage thumb;
    private String title = "";
    private String description = "";
    private String path = "";
    private String userName = "";

    public UMMin(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
