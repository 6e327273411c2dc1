package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.VideoCornerModelParser;
import com.kwad.sdk.core.json.parser.VideoPositionParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's WebCardVideoPositionHandler, here only the JSON models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class WebCardVideoPositionHandler {
    public static final class VideoPosition implements JsonModel {
        public double leftMarginRation;
        public double topMarginRation;
        public double widthRation;
        public double heightWidthRation;
        public int leftMargin;
        public int topMargin;
        public int width;
        public int height;
        public int borderRadius;

        @Override
        public void parseJson(JSONObject json) {
            new VideoPositionParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new VideoPositionParser().buildJson(this, new JSONObject());
        }

        public static final class KSAdJSCornerModel implements JsonModel {
            public double topLeft;
            public double topRight;
            public double bottomRight;
            public double bottomLeft;

            @Override
            public void parseJson(JSONObject json) {
                new VideoCornerModelParser().parse(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new VideoCornerModelParser().serialize(this, new JSONObject());
            }
        }
    }
}
