/*
 * Copies the three int layout values of an AdInfo.CutRuleInfo between the model and a JSONObject.
 * parseJson and toJson cast the model and delegate the work. Reading uses optInt, so a missing or
 * non-numeric key gives 0. Writing omits any value equal to 0, so 0 and an absent key are
 * equivalent in both directions.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CutRuleInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        readFields((AdInfo.CutRuleInfo) jsonmodel, jsonobject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return writeFields((AdInfo.CutRuleInfo) jsonmodel, jsonobject);
    }

    private static void readFields(AdInfo.CutRuleInfo cutruleinfo, JSONObject jsonobject) {
        // A null source leaves all three values as they were.
        if (jsonobject == null) {
            return;
        }
        cutruleinfo.picHeight = jsonobject.optInt(StringDecoder.decode("", ""));
        cutruleinfo.viewTopMargin = jsonobject.optInt(StringDecoder.decode("", ""));
        cutruleinfo.safeAreaHeight = jsonobject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdInfo.CutRuleInfo cutruleinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // For example, a picHeight of 0 adds no key, while a picHeight of 120 adds its key with
        // the value 120.
        if (cutruleinfo.picHeight != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), cutruleinfo.picHeight);
        }
        if (cutruleinfo.viewTopMargin != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), cutruleinfo.viewTopMargin);
        }
        if (cutruleinfo.safeAreaHeight != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), cutruleinfo.safeAreaHeight);
        }
        return jsonobject;
    }
}
