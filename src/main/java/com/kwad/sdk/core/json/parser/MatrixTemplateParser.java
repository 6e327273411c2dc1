/*
 * Maps an AdMatrixInfo.MatrixTemplate to and from JSON: three strings and one long version code.
 * Reading fills every field from opt getters and turns JSON null strings into empty ones. Writing
 * emits only fields that differ from those read defaults, so parsing the written object restores
 * the same values. The public JsonParser2 methods cast and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTemplateParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseMatrixTemplate((AdMatrixInfo.MatrixTemplate) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toMatrixTemplateJson((AdMatrixInfo.MatrixTemplate) poolSlot, object);
    }

    private static void parseMatrixTemplate(AdMatrixInfo.MatrixTemplate PoolSlot, JSONObject object) {
        if (object == null) {
            return;
        }
        PoolSlot.templateUrl = object.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as "null", so this check keeps templateUrl empty rather
        // than holding that text. The same check follows each string read below.
        if (JSONObject.NULL.toString().equals(PoolSlot.templateUrl)) {
            PoolSlot.templateUrl = "";
        }
        PoolSlot.templateVersion = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.templateVersion)) {
            PoolSlot.templateVersion = "";
        }
        // optLong returns 0 when the key is missing or not numeric.
        PoolSlot.templateVersionCode = object.optLong(StringDecoder.decode("", ""));
        PoolSlot.templateMd5 = object.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(PoolSlot.templateMd5)) {
            PoolSlot.templateMd5 = "";
        }
    }

    private static JSONObject toMatrixTemplateJson(AdMatrixInfo.MatrixTemplate PoolSlot, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (PoolSlot.templateUrl != null && !PoolSlot.templateUrl.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.templateUrl);
        }
        if (PoolSlot.templateVersion != null && !PoolSlot.templateVersion.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.templateVersion);
        }
        // A version code of 0 is treated as unset and is not written.
        if (PoolSlot.templateVersionCode != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.templateVersionCode);
        }
        if (PoolSlot.templateMd5 != null && !PoolSlot.templateMd5.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.templateMd5);
        }
        return object;
    }
}
