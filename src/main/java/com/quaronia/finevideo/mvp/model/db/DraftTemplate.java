/*
 * Stores a draft's template id, name, cover URL and creation Date as a LitePal model: extending
 * LitePalSupport gives it LitePal's save and delete methods and maps its fields to table columns.
 * No constructor is declared, so the implicit empty one builds a draft whose fields stay null
 * until setters run.
 */
package com.quaronia.finevideo.mvp.model.db;

import java.util.Date;
import org.litepal.LitePalSupport;

/** A template the user left unfinished, stored with LitePal. */
public class DraftTemplate extends LitePalSupport implements java.io.Serializable {
    private String templateId;
    private String templateName;
    private String coverUrl;
    private Date createDate;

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

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
