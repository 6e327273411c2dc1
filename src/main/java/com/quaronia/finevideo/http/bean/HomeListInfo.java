/*
 * Models the home page's classified lists as a list of ClassifyListBean entries. Each entry
 * carries an id, a name, an icon address, an int type and a classify address. The outer getter and
 * setter pass the list reference through unchanged, so a caller that changes the returned list
 * changes the one this object holds.
 */
package com.quaronia.finevideo.http.bean;

/** The home page's classified lists. */
public class HomeListInfo implements java.io.Serializable {
    private java.util.List<ClassifyListBean> classifyList;

    public java.util.List<ClassifyListBean> getClassifyList() {
        return classifyList;
    }

    public void setClassifyList(java.util.List<ClassifyListBean> classifyList) {
        this.classifyList = classifyList;
    }

    /**
     * One classified list entry. Its string fields stay null and its type stays 0 until they are
     * set.
     */
    public static class ClassifyListBean implements java.io.Serializable {
        private String id;
        private String name;
        private String iconUrl;
        /**
         * An unchecked int code. Every int value is accepted, and 0 is also what an entry holds
         * when no type was given.
         */
        private int type;
        private String classifyUrl;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getClassifyUrl() {
            return classifyUrl;
        }

        public void setClassifyUrl(String classifyUrl) {
            this.classifyUrl = classifyUrl;
        }
    }
}
