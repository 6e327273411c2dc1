/*
 * Converts a RotateInfo between its fields and a JSONObject. Its title and subTitle strings are
 * copied directly. A DownloadTexts and three RotateDegreeInfo values (x, y, z) are read from and
 * written to nested objects under their own keys. Parsing hands each nested object to the child
 * model's own parseJson, and writing hands each child to JsonUtils.putJsonModel, so the child
 * types define the nested formats.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RotateInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.RotateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.RotateInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rotateInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        // An explicit JSON null, which optString returns as "null", is stored as the empty string.
        if (JSONObject.NULL.toString().equals(rotateInfo.title)) {
            rotateInfo.title = "";
        }
        rotateInfo.subTitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rotateInfo.subTitle)) {
            rotateInfo.subTitle = "";
        }
        // A new DownloadTexts replaces any previous one before parsing. optJSONObject yields null
        // when the key is missing or holds no object, and what happens then depends on
        // DownloadTexts.parseJson.
        rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        rotateInfo.downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // x, y and z are built the same way from their own keys, so after every non-null parse all
        // three fields are new instances.
        rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.x.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.y.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.z.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (rotateInfo.title != null && !rotateInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rotateInfo.title);
        }
        if (rotateInfo.subTitle != null && !rotateInfo.subTitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rotateInfo.subTitle);
        }
        // The nested models skip the null and empty checks used for the strings above, so whether
        // a null child adds a key is up to putJsonModel.
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), rotateInfo.downloadTexts);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), rotateInfo.x);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), rotateInfo.y);
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), rotateInfo.z);
        return jSONObject;
    }
}
