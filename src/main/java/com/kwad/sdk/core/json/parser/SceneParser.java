/*
 * Converts a SceneInfo, which holds a scene id and a list of AppPackageInfo entries, between the
 * model and a JSONObject. Each list entry is parsed through its own AppPackageInfo.parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.scene.model.AppPackageInfo;
import com.kwad.sdk.scene.model.SceneInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SceneParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((SceneInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((SceneInfo) model, jSONObject);
    }

    private static void readFields(SceneInfo sceneInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A JSON-null sceneId comes back from optString as "null" and is emptied here.
        sceneInfo.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sceneInfo.sceneId)) {
            sceneInfo.sceneId = "";
        }
        // The list is recreated on every parse; with no array under the key it stays empty, and a
        // non-object entry still adds an AppPackageInfo parsed from null.
        sceneInfo.appPackageInfos = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AppPackageInfo appPackageInfo = new AppPackageInfo();
                appPackageInfo.parseJson(optJSONArray.optJSONObject(i));
                sceneInfo.appPackageInfos.add(appPackageInfo);
            }
        }
    }

    private static JSONObject writeFields(SceneInfo sceneInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = sceneInfo.sceneId;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sceneInfo.sceneId);
        }
        // The package list is written even when empty, while an empty sceneId is left out.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), sceneInfo.appPackageInfos);
        return jSONObject;
    }
}
