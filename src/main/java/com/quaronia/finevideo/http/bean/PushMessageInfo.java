/*
 * Carries the payload of a push message: an int action type, a title, a send time and a redirect
 * address. Each has a plain getter and setter.
 */
package com.quaronia.finevideo.http.bean;

/** The payload of a push message. */
public class PushMessageInfo implements java.io.Serializable {
    private int actionType;
    private String title;
    /**
     * The send time is kept as a raw string and never parsed here. The underscore name carries
     * over into getSend_time and setSend_time.
     */
    private String send_time;
    private String redirectUrl;

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
