/*
 * Maps an AdWebViewInfo model to and from a JSONObject through JsonParser2, whose two methods cast
 * the generic model and hand it to a private static helper. Parsing fills each field from its key,
 * builds a fresh nested JsRequestResult, and turns the "null" text of pageUrl into an empty
 * string. Writing leaves out false booleans, zero ints and a null or empty pageUrl. clickType,
 * requestResult, hasLandingPage, creativeId and adStyle go to JsonUtils with no such check. Keys
 * come from StringDecoder at each call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.handler.model.AdWebViewInfo;
import com.kwad.sdk.core.webview.handler.model.JsRequestResult;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebViewInfoParser implements JsonParser2 {

    /**
     * The model must be an AdWebViewInfo; any other JsonModel makes the cast throw
     * ClassCastException, and the same holds for toJson.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        parseAdWebViewInfo((AdWebViewInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toAdWebViewInfoJson((AdWebViewInfo) model, jSONObject);
    }

    /**
     * A null object returns at once and leaves every field as it was. Otherwise, keys that are
     * missing fall back to the org.json defaults (false, 0, empty string) unless a fallback is
     * passed.
     */
    private static void parseAdWebViewInfo(AdWebViewInfo adWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adWebViewInfo.enable = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adWebViewInfo.webViewType = jSONObject.optInt(StringDecoder.decode("", ""));
        adWebViewInfo.showType = jSONObject.optInt(StringDecoder.decode("", ""));
        // clickType, hasLandingPage, creativeId and adStyle take their fallback from decoded text
        // parsed by the boxed type's constructor, so a missing key yields that parsed value rather
        // than 0 or false.
        adWebViewInfo.clickType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // A new JsRequestResult replaces any earlier one before parsing. optJSONObject gives null
        // when the key is missing or not an object, and that null is passed to parseJson as it is.
        adWebViewInfo.requestResult = new JsRequestResult();
        adWebViewInfo.requestResult.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        adWebViewInfo.hasLandingPage = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        adWebViewInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adWebViewInfo.pageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for JSON null values
        if (JSONObject.NULL.toString().equals(adWebViewInfo.pageUrl)) {
            adWebViewInfo.pageUrl = "";
        }
        adWebViewInfo.pageType = jSONObject.optInt(StringDecoder.decode("", ""));
        adWebViewInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adWebViewInfo.showDialog = jSONObject.optBoolean(StringDecoder.decode("", ""));
        adWebViewInfo.showInDetail = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * When the caller passes null, a new object is created and returned. Otherwise fields are
     * added to the caller's own object, which is also the return value.
     */
    private static JSONObject toAdWebViewInfoJson(AdWebViewInfo adWebViewInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Skipping false and zero values still round-trips, because parse reads a missing key back
        // as the same false, 0 or empty string. The same holds for webViewType, showType,
        // pageType, showDialog, showInDetail and pageUrl.
        if (adWebViewInfo.enable) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.enable);
        }
        if (adWebViewInfo.webViewType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.webViewType);
        }
        if (adWebViewInfo.showType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.showType);
        }
        // These fields are written with no default check. Four of them have a parse fallback taken
        // from decoded text rather than 0 or false, so writing them stops a round trip from
        // swapping a stored value for that fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.clickType);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.requestResult);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.hasLandingPage);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.creativeId);
        if (adWebViewInfo.pageUrl != null && !adWebViewInfo.pageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.pageUrl);
        }
        if (adWebViewInfo.pageType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.pageType);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.adStyle);
        if (adWebViewInfo.showDialog) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.showDialog);
        }
        if (adWebViewInfo.showInDetail) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adWebViewInfo.showInDetail);
        }
        return jSONObject;
    }
}
