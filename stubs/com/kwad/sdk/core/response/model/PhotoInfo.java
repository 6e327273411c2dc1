package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.PhotoBaseInfoJsonParser;
import com.kwad.sdk.core.json.parser.PhotoInfoParser;
import com.kwad.sdk.core.json.parser.VideoInfoJsonParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model PhotoInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class PhotoInfo implements JsonModel {
    public String mOriginJString;
    public BaseInfo baseInfo;
    public VideoInfo videoInfo;

    @Override
    public void parseJson(JSONObject json) {
        new PhotoInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new PhotoInfoParser().toJson(this, new JSONObject());
    }

    public static final class BaseInfo implements JsonModel {
        public long photoId;
        public String sdkExtraData;
        public String title;
        public int photoDescribeSize;
        public int photoTitleSize;
        public String shareUrl;
        public int waterMarkPosition;
        public long waterMarkShowDuration;
        public String recoExt;
        public long likeCount;
        public long commentCount;
        public long viewCount;
        public long createTime;
        public String videoDesc;
        public long playTimes;
        public long videoUrlCacheTime;
        public int contentSourceType;
        public boolean toolbarDisable;

        @Override
        public void parseJson(JSONObject json) {
            new PhotoBaseInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PhotoBaseInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class VideoInfo implements JsonModel {
        public String videoUrl;
        public String manifest;
        public String firstFrame;
        public long duration;
        public int size;
        public int width;
        public int height;
        public double leftRatio;
        public double topRatio;
        public double widthRatio;
        public double heightRatio;

        @Override
        public void parseJson(JSONObject json) {
            new VideoInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new VideoInfoJsonParser().toJson(this, new JSONObject());
        }
    }
}
