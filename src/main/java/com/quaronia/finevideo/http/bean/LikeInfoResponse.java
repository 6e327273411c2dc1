/*
 * Holds the list of users who liked a video as plain strings, and returns the stored list
 * directly.
 */
package com.quaronia.finevideo.http.bean;

import java.util.List;

/** The likes of a video. */
public class LikeInfoResponse implements java.io.Serializable {
    private List<String> likeUser;

    public List<String> getLikeUser() {
        return likeUser;
    }

    public void setLikeUser(List<String> likeUser) {
        this.likeUser = likeUser;
    }
}
