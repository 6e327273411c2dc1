/*
 * Serialises an AdInfo.MaterialSize as two ints, width and height, read and written under decoded
 * keys. parseJson and toJson cast the generic model and forward to private static workers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MaterialSizeParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel poolSlot, JSONObject object) {
        parseMaterialSize((AdInfo.MaterialSize) poolSlot, object);
    }

    @Override
    public final JSONObject toJson(JsonModel poolSlot, JSONObject object) {
        return toMaterialSizeJson((AdInfo.MaterialSize) poolSlot, object);
    }

    private static void parseMaterialSize(AdInfo.MaterialSize materialSize, JSONObject object) {
        if (object == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key, so a partial object leaves the other
        // dimension at 0.
        materialSize.width = object.optInt(StringDecoder.decode("", ""));
        materialSize.height = object.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toMaterialSizeJson(AdInfo.MaterialSize materialSize, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // Zero dimensions are left out. For example, width 320 with height 0 writes only width,
        // and height reads back as 0.
        if (materialSize.width != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), materialSize.width);
        }
        if (materialSize.height != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), materialSize.height);
        }
        return object;
    }
}
