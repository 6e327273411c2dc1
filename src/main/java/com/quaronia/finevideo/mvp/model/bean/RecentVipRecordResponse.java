package com.quaronia.finevideo.mvp.model.bean;

import java.util.List;

/** The latest VIP purchases, for the ticker. */
public class RecentVipRecordResponse implements java.io.Serializable {
    private List<LampsBean> lamps;

    public List<LampsBean> getLamps() {
        return lamps;
    }

    public void setLamps(List<LampsBean> lamps) {
        this.lamps = lamps;
    }

    public static class LampsBean implements java.io.Serializable {
        private String nickname;
        private String avatarUrl;
        private String content;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
