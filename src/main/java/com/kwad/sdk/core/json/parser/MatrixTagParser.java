/*
 * Converts an AdMatrixInfo.MatrixTag between JSON and its three fields: an int style id, a string
 * type and a boolean hide flag. The JsonParser2 overrides cast the model and delegate to a private
 * static reader and writer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTagParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseMatrixTag((AdMatrixInfo.MatrixTag) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toMatrixTagJson((AdMatrixInfo.MatrixTag) poolSlot, object);
    }

    private static void parseMatrixTag(AdMatrixInfo.MatrixTag PoolSlot, JSONObject object) {
        if (object == null) {
            return;
        }
        PoolSlot.styleId = object.optInt(StringDecoder.decode("", ""));
        PoolSlot.type = object.optString(StringDecoder.decode("", ""));
        // A JSON null arrives from optString as "null" and is stored as "" instead.
        if (JSONObject.NULL.toString().equals(PoolSlot.type)) {
            PoolSlot.type = "";
        }
        // optBoolean gives false when the key is missing or is not a boolean.
        PoolSlot.isHide = object.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toMatrixTagJson(AdMatrixInfo.MatrixTag PoolSlot, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        if (PoolSlot.styleId != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.styleId);
        }
        if (PoolSlot.type != null && !PoolSlot.type.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.type);
        }
        // isHide is written only when true. Since false is the read default, leaving it out still
        // round-trips.
        if (PoolSlot.isHide) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), PoolSlot.isHide);
        }
        return object;
    }
}
