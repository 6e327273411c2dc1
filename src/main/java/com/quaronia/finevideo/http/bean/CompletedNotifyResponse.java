/*
 * Carries the server's answer after a making is reported finished: the template, its name, the
 * user work it produced, the output path and two int codes. Each field has a plain getter and
 * setter with no checks or conversion, so a null string is stored and returned as it came.
 */
package com.quaronia.finevideo.http.bean;

/** The answer to a finished making. */
public class CompletedNotifyResponse implements java.io.Serializable {
    private String templateId;
    private String templateName;
    private String userWorkId;
    private String outputPath;
    /**
     * Both codes are primitive ints, so they read 0 when the answer leaves them out, while the
     * string fields stay null.
     */
    private int popupType;
    private int videoType;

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

    public String getUserWorkId() {
        return userWorkId;
    }

    public void setUserWorkId(String userWorkId) {
        this.userWorkId = userWorkId;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public int getPopupType() {
        return popupType;
    }

    public void setPopupType(int popupType) {
        this.popupType = popupType;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
