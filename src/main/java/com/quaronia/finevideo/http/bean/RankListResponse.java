/*
 * Holds a ranking as a list of RankListBean entries. Each entry has an id, a name, a cover, an int
 * rank and an int template type. The list is stored and returned as it is, so its order is
 * whatever order the setter received; nothing here sorts it by rank.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** A ranking of templates. */
public class RankListResponse implements java.io.Serializable {
    private List<RankListBean> list;

    public List<RankListBean> getList() {
        return list;
    }

    public void setList(List<RankListBean> list) {
        this.list = list;
    }

    /**
     * One ranked template. Nothing checks that rank values are unique or positive.
     */
    public static class RankListBean implements java.io.Serializable {
        private String id;
        private String name;
        private String coverUrl;
        /**
         * A primitive int, so an entry without a rank reads 0.
         */
        private int rank;
        private int templateType;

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

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getTemplateType() {
            return templateType;
        }

        public void setTemplateType(int templateType) {
            this.templateType = templateType;
        }
    }
}
