/*
 * Plain Serializable bean for one VIP evaluation entry: the user's nickname, avatar URL and
 * content text, each a plain field behind a getter and setter; all three are null until set.
 */
package com.quaronia.finevideo.http.bean;

/** A user's evaluation of VIP. */
public class VipSubscribeEvaluationItem implements java.io.Serializable {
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
