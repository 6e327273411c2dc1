package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdLiveItemShopInfoParser;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's WebCardRegisterLiveShopListener, here only the JSON models nested in it:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class WebCardRegisterLiveShopListener {
    public static final class AdLiveItemShopInfo implements JsonModel {
        public int status;
        public String title;
        public String url;
        public String price;

        @Override
        public void parseJson(JSONObject json) {
            new AdLiveItemShopInfoParser().parseFields(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdLiveItemShopInfoParser().writeJson(this, new JSONObject());
        }
    }
}
