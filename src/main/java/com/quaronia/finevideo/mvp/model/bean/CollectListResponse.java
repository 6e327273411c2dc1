/*
 * A page of collected templates plus a flag for whether more follow. Fields are reached only
 * through plain getters and setters, and unset ones stay null, false or 0.
 */
package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** The user's collected templates. */
public class CollectListResponse implements java.io.Serializable {
    private List<CollectBean> list;
    /**
     * False until set, so an answer without the flag reads as having no next page.
     */
    private boolean isHasNext;

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public List<CollectBean> getList() {
        return list;
    }

    public void setList(List<CollectBean> list) {
        this.list = list;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }

    /**
     * Each entry carries the five values that VideoTemplateItem keeps as id, name, coverUrl,
     * templateType and templateLockType.
     */
    public static class CollectBean implements java.io.Serializable {
        private String id;
        private String name;
        private String coverUrl;
        private int templateType;
        private int templateLockType;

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
    }
}
