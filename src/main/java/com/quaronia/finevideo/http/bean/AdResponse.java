/*
 * Holds the ad entries the server returns for a page under the single list emojiClassifyHover. The
 * getter returns the stored list itself, and the setter replaces it.
 */
package com.quaronia.finevideo.http.bean;

import com.quaronia.finevideo.mvp.model.bean.AdInfo;
import java.util.List;

/** The app server's ads of a page. */
public class AdResponse implements java.io.Serializable {
    private List<AdInfo> emojiClassifyHover;

    public List<AdInfo> getEmojiClassifyHover() {
        return emojiClassifyHover;
    }

    public void setEmojiClassifyHover(List<AdInfo> emojiClassifyHover) {
        this.emojiClassifyHover = emojiClassifyHover;
    }
}
