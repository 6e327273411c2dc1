/*
 * Maps a block record's two strings and two booleans to and from a JSONObject, using keys from
 * StringDecoder.decode. The typed private methods do the work, and the JsonParser2 overrides only
 * cast and delegate. Defaults (empty or null text, false) are never written, and they are what
 * reading yields for an absent key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.block.BlockInfo2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BlockInfoJsonConverter implements JsonParser2 {

    /**
     * With a null object the record is left untouched; otherwise all four fields are reassigned.
     */
    private static void readFromJson(BlockInfo2 blockInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Text equal to the string form of JSONObject.NULL is turned into "", so a JSON null is
        // read back as empty.
        blockInfo.stackInfo = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockInfo.stackInfo)) {
            blockInfo.stackInfo = "";
        }
        blockInfo.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(blockInfo.errorMsg)) {
            blockInfo.errorMsg = "";
        }
        // optBoolean gives false when the key is missing or not a boolean.
        blockInfo.isOnMainThread = jSONObject.optBoolean(StringDecoder.decode("", ""));
        blockInfo.isResolved = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(BlockInfo2 blockInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (blockInfo.stackInfo != null && !blockInfo.stackInfo.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.stackInfo);
        }
        if (blockInfo.errorMsg != null && !blockInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.errorMsg);
        }
        // Only true is written. A false flag produces no key, which reads back as false.
        if (blockInfo.isOnMainThread) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.isOnMainThread);
        }
        if (blockInfo.isResolved) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), blockInfo.isResolved);
        }
        return jSONObject;
    }

    @Override
    public final void readFromJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFromJson((BlockInfo2) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject writeToJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((BlockInfo2) jsonModel, jSONObject);
    }
}
