/*
 * Converts a ReflectInfo between a JSONObject and the model: five string fields, a list of
 * parameter type strings and a list of nested ReflectInfo objects. Nested entries go through each
 * child's own parseJson, so a tree of any depth is read one level per call. Keys come from
 * StringDecoder.decode. On write, empty strings are dropped, but both lists are always passed to
 * JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.reflect.config.model.ReflectInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ReflectInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((ReflectInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((ReflectInfo) model, jSONObject);
    }

    /**
     * A null object returns before anything is touched, so both lists keep whatever they held
     * before.
     */
    private static void readFields(ReflectInfo reflectInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        reflectInfo.objectName = jSONObject.optString(StringDecoder.decode("", ""));
        // optString reports a JSON null as the text "null"; it is normalised to an empty string,
        // the same as a missing key.
        if (JSONObject.NULL.toString().equals(reflectInfo.objectName)) {
            reflectInfo.objectName = "";
        }
        reflectInfo.methodName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reflectInfo.methodName)) {
            reflectInfo.methodName = "";
        }
        reflectInfo.returnType = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reflectInfo.returnType)) {
            reflectInfo.returnType = "";
        }
        // The list is replaced before the key is looked up, so an absent or non-array value leaves
        // an empty list rather than the previous contents.
        reflectInfo.parameterTypes = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element must be a String; a number or nested object in the array makes this
                // cast throw ClassCastException.
                reflectInfo.parameterTypes.add((String) optJSONArray.opt(i));
            }
        }
        reflectInfo.fieldName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reflectInfo.fieldName)) {
            reflectInfo.fieldName = "";
        }
        reflectInfo.className = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(reflectInfo.className)) {
            reflectInfo.className = "";
        }
        reflectInfo.nestedInfos = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                ReflectInfo reflectInfo2 = new ReflectInfo();
                // optJSONObject returns null for an entry that is not an object; a child is still
                // created and added for it, so the list length always equals the array length.
                reflectInfo2.parseJson(optJSONArray2.optJSONObject(i2));
                reflectInfo.nestedInfos.add(reflectInfo2);
            }
        }
    }

    private static JSONObject writeFields(ReflectInfo reflectInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = reflectInfo.objectName;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.objectName);
        }
        String str2 = reflectInfo.methodName;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.methodName);
        }
        String str3 = reflectInfo.returnType;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.returnType);
        }
        // Unlike the string fields, the parameter list is written whether or not it is empty.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.parameterTypes);
        String str4 = reflectInfo.fieldName;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.fieldName);
        }
        String str5 = reflectInfo.className;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.className);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), reflectInfo.nestedInfos);
        return jSONObject;
    }
}
