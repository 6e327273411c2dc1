/*
 * Maps an AdMatrixInfo.AdInteractionInfo to and from a JSONObject through the JsonParser2
 * interface. The public overrides cast the generic JsonModel and hand off to private static
 * helpers that do the field work. Reading fills scalar fields with org.json opt accessors and
 * builds fresh nested info objects that parse their own sub-objects. Writing adds fields to the
 * given JSONObject, or to a new one when none is given. Every key comes from a StringDecoder.xDG
 * call at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes the fields of an {@link AdMatrixInfo.AdInteractionInfo} from and to JSON.
 */
public final class AdInteractionInfoParser implements JsonParser2 {
    @Override
    public final void parseFields(JsonModel model, JSONObject json) {
        // The cast throws ClassCastException if the model is not an AdInteractionInfo.
        parseFields((AdMatrixInfo.AdInteractionInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(JsonModel model, JSONObject json) {
        return writeJson((AdMatrixInfo.AdInteractionInfo) model, json);
    }

    private static void parseFields(AdMatrixInfo.AdInteractionInfo info, JSONObject json) {
        // A null source returns at once and leaves every field of info as it was.
        if (json == null)
            return;
        info.interactiveStyle = json.optInt(StringDecoder.xDG("", ""));
        // When the key is missing or not numeric, optInt falls back to a default parsed from a
        // decoded string rather than to 0; the same holds for the two optLong reads below.
        info.interactivityDefaultStyle = json.optInt(StringDecoder.xDG("", ""), new Integer(StringDecoder.xDG("", "")).intValue());
        info.isMediaDisable = json.optBoolean(StringDecoder.xDG("", ""));
        info.switchDefaultTime = json.optLong(StringDecoder.xDG("", ""), new Long(StringDecoder.xDG("", "")).longValue());
        // Each nested object is replaced on every parse, even when its key is missing, in which
        // case optJSONObject hands null to parseJson.
        info.shakeInfo = new AdMatrixInfo.ShakeInfo();
        info.shakeInfo.parseJson(json.optJSONObject(StringDecoder.xDG("", "")));
        info.rotateInfo = new AdMatrixInfo.RotateInfo();
        info.rotateInfo.parseJson(json.optJSONObject(StringDecoder.xDG("", "")));
        info.slideInfo = new AdMatrixInfo.SplashSlideInfo();
        info.slideInfo.parseJson(json.optJSONObject(StringDecoder.xDG("", "")));
        info.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
        info.splashActionBarInfo.parseJson(json.optJSONObject(StringDecoder.xDG("", "")));
        info.tkDefaultTimeout = json.optLong(StringDecoder.xDG("", ""), new Long(StringDecoder.xDG("", "")).longValue());
    }

    private static JSONObject writeJson(AdMatrixInfo.AdInteractionInfo info, JSONObject json) {
        if (json == null)
            json = new JSONObject();
        // A zero interactiveStyle and a false isMediaDisable are left out, and reading them back
        // gives the same 0 and false defaults; the remaining scalars are always written.
        if (info.interactiveStyle != 0)
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.interactiveStyle);
        JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.interactivityDefaultStyle);
        if (info.isMediaDisable)
            JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.isMediaDisable);
        JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.switchDefaultTime);
        JsonUtils.putObject(json, StringDecoder.xDG("", ""), info.shakeInfo);
        JsonUtils.putObject(json, StringDecoder.xDG("", ""), info.rotateInfo);
        JsonUtils.putObject(json, StringDecoder.xDG("", ""), info.slideInfo);
        JsonUtils.putObject(json, StringDecoder.xDG("", ""), info.splashActionBarInfo);
        JsonUtils.putValue(json, StringDecoder.xDG("", ""), info.tkDefaultTimeout);
        return json;
    }
}
