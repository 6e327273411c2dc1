package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.SceneJsonParser;
import com.kwad.sdk.core.scene.URLPackage;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model SceneImpl:
 * the fields that its parser reads and writes; parseJson/toJson hand on to it.
 */
public final class SceneImpl implements JsonModel {
    public URLPackage urlPackage;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public int adStyle;
    public int screenOrientation;
    public AdLabelImpl mKsAdLabel;
    public SplashExtraDataImpl splashExtraData;
    public NativeAdExtraDataImpl nativeAdExtraData;
    public String promoteId;
    public String comment;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public String backUrl;
    public String bidResponse;
    public String bidResponseV2;

    @Override
    public void parseJson(JSONObject json) {
        new SceneJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new SceneJsonParser().toJson(this, new JSONObject());
    }
}
