/*
 * Maps a CacheConfig to and from a JSONObject through the JsonParser2 read and write methods,
 * which cast the model and hand it to two private static helpers. Reading fills a switch value, a
 * byte count, a sample rate and three lists, and builds each element of the last two lists through
 * that element's own parseJson. Writing puts the scalars only when they are non-zero but always
 * puts the three lists. Each key comes from its own StringDecoder call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.config.CacheConfig;
import com.kwad.sdk.config.ExtraConfig;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CacheConfigJsonParser implements JsonParser2 {
    /**
     * A null source returns before any field is touched, so the lists keep whatever they held.
     * Otherwise each list is replaced by a fresh one even when its key is absent, so after a read
     * the lists are empty rather than null.
     */
    private static void readFields(CacheConfig cacheConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        cacheConfig.funcSwitch = jSONObject.optLong(StringDecoder.decrypt("", ""));
        cacheConfig.stringList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decrypt("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast straight to String, so a number, an object or a JSON null
                // in this array throws ClassCastException and stops the read partway through.
                cacheConfig.stringList.add((String) optJSONArray.opt(i));
            }
        }
        cacheConfig.pairList = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decrypt("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                CacheConfig.StringPairInfo stringPairInfo = new CacheConfig.StringPairInfo();
                stringPairInfo.parseJson(optJSONArray2.optJSONObject(i2));
                cacheConfig.pairList.add(stringPairInfo);
            }
        }
        cacheConfig.byteCount = jSONObject.optLong(StringDecoder.decrypt("", ""));
        // Unlike optLong, optDouble gives NaN rather than zero when the key is missing or not
        // numeric.
        cacheConfig.sampleRate = jSONObject.optDouble(StringDecoder.decrypt("", ""));
        cacheConfig.extraList = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decrypt("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                ExtraConfig.ExtraInfo extraInfo = new ExtraConfig.ExtraInfo();
                extraInfo.parseJson(optJSONArray3.optJSONObject(i3));
                cacheConfig.extraList.add(extraInfo);
            }
        }
    }

    /**
     * Fills the caller's object when one is given and returns it; when none is given it creates a
     * new one, so the result is never null.
     */
    private static JSONObject writeFields(CacheConfig cacheConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (cacheConfig.funcSwitch != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), cacheConfig.funcSwitch);
        }
        // The list fields are handed over as they are, with no empty or null check, unlike the
        // scalar fields around them.
        JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), cacheConfig.stringList);
        JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), cacheConfig.pairList);
        if (cacheConfig.byteCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), cacheConfig.byteCount);
        }
        if (cacheConfig.sampleRate != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), cacheConfig.sampleRate);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decrypt("", ""), cacheConfig.extraList);
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((CacheConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((CacheConfig) jsonModel, jSONObject);
    }
}
