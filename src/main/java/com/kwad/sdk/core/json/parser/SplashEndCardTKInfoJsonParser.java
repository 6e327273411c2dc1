/*
 * Converts a SplashEndCardTKInfo's two ints and two booleans to and from JSON. Unlike the sibling
 * parsers, reading supplies explicit defaults parsed from decoded strings, and writing puts all
 * four fields unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashEndCardTKInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel om, JSONObject json) {
        readFields((AdMatrixInfo.SplashEndCardTKInfo) om, json);
    }

    @Override
    public final JSONObject toJson(JsonModel om, JSONObject json) {
        return writeFields((AdMatrixInfo.SplashEndCardTKInfo) om, json);
    }

    private static void readFields(AdMatrixInfo.SplashEndCardTKInfo om, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback comes from Integer's string constructor, which throws NumberFormatException
        // for non-integer text. It is evaluated on every read but applies only when the key is
        // absent or not numeric.
        om.endCardCountDaily = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        om.endCardShowSecond = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // Boolean's string constructor yields true only for "true", ignoring case, and false for
        // any other text.
        om.endCardFullScreenClick = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        om.endCardShowCountDown = json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
    }

    private static JSONObject writeFields(AdMatrixInfo.SplashEndCardTKInfo om, JSONObject json) {
        JSONObject json2 = json == null ? new JSONObject() : json;
        // Every field is written even when it is 0 or false, because an omitted key would read
        // back as the parsed default instead of the stored value.
        com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.endCardCountDaily);
        com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.endCardShowSecond);
        com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.endCardFullScreenClick);
        com.kwad.sdk.utils.JsonHelper.putValue(json2, StringDecoder.decode("", ""), om.endCardShowCountDown);
        return json2;
    }
}
