/*
 * Deserialized page of the template list: groups of classifies, each with display fields and its
 * own VideoItem templates, plus a has-next flag and an isCollect code. Every field is a plain
 * private value with a getter and setter. Both classes are Serializable, so VideoItem must be
 * Serializable too for a whole page to serialize.
 */
package com.quaronia.finevideo.http.bean;

import com.quaronia.finevideo.mvp.model.bean.VideoItem;
import java.util.List;

/** A page of a template list: classified groups of templates. */
public class VideoListResponse implements java.io.Serializable {
    private List<VideosBean> videos;
    private boolean isHasNext;
    /**
     * An int code, not a boolean; its setter is setCollect while its getter is getIsCollect.
     */
    private int isCollect;

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public boolean isHasNext() {
        return isHasNext;
    }

    public void setHasNext(boolean isHasNext) {
        this.isHasNext = isHasNext;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * One classify group with id, names, topic display fields and the templates it holds; it is
     * static, so it needs no outer page instance.
     */
    public static class VideosBean implements java.io.Serializable {
        private String classifyId;
        private String classifyName;
        private String topicUrl;
        private String describe;
        private String name;
        private String topicColor;
        /**
         * Kept as a String, so any arithmetic needs a parse that fails on non-numeric text.
         */
        private String count;
        private List<VideoItem> videoTemplates;

        public String getClassifyId() {
            return classifyId;
        }

        public void setClassifyId(String classifyId) {
            this.classifyId = classifyId;
        }

        public String getClassifyName() {
            return classifyName;
        }

        public void setClassifyName(String classifyName) {
            this.classifyName = classifyName;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public void setTopicUrl(String topicUrl) {
            this.topicUrl = topicUrl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTopicColor() {
            return topicColor;
        }

        public void setTopicColor(String topicColor) {
            this.topicColor = topicColor;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Null until set, since the field has no default; check before iterating.
         */
        public List<VideoItem> getVideoTemplates() {
            return videoTemplates;
        }

        public void setVideoTemplates(List<VideoItem> videoTemplates) {
            this.videoTemplates = videoTemplates;
        }
    }
}
