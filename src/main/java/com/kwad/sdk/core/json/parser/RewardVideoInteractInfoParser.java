/*
 * Converts an AdMatrixInfo.RewardVideoInteractInfo to and from a JSONObject, with each key taken
 * from StringDecoder.decode. The reader gives five integer counts a default parsed from a decoded
 * string instead of 0, so the writer always emits those five. Other fields are omitted when zero
 * or empty. The nested StyleInfo is handled by its own parseJson and by JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoInteractInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject object) {
		readRewardVideoInteractInfo((AdMatrixInfo.RewardVideoInteractInfo) model, object);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject object) {
		return writeRewardVideoInteractInfo((AdMatrixInfo.RewardVideoInteractInfo) model, object);
	}

	private static void readRewardVideoInteractInfo(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject object) {
		// A null object leaves the model untouched, including its existing styleInfo.
		if (object == null) {
			return;
		}
		rewardVideoInteractInfo.templateId = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.templateId)) {
			rewardVideoInteractInfo.templateId = "";
		}
		// When the key is missing, each of these five ints falls back to an Integer built from a
		// decoded string, which is unboxed into optInt's int default.
		rewardVideoInteractInfo.showTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoInteractInfo.duration = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoInteractInfo.rewardTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoInteractInfo.intervalShow = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoInteractInfo.dayMaxLimit = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		// style, unlike the five fields above, defaults to 0, which is why the writer may omit it
		// when it is zero.
		rewardVideoInteractInfo.style = object.optInt(StringDecoder.decode("", ""));
		rewardVideoInteractInfo.successfulMsg = object.optString(StringDecoder.decode("", ""));
		// optString returns the text of JSONObject.NULL for a JSON null; this check maps it back
		// to an empty string, as for every string field here.
		if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.successfulMsg)) {
			rewardVideoInteractInfo.successfulMsg = "";
		}
		rewardVideoInteractInfo.errorMsg = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.errorMsg)) {
			rewardVideoInteractInfo.errorMsg = "";
		}
		// Every non-null parse replaces styleInfo with a new instance. When the nested key is
		// absent or not an object, optJSONObject hands null to its parseJson.
		rewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
		rewardVideoInteractInfo.styleInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
	}

	private static JSONObject writeRewardVideoInteractInfo(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject object) {
		if (object == null) {
			object = new JSONObject();
		}
		if (rewardVideoInteractInfo.templateId != null && !rewardVideoInteractInfo.templateId.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.templateId);
		}
		// These five fields are written even when 0, because the reader's defaults are not 0. If a
		// zero were omitted, reading it back would yield the default instead of 0.
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.showTime);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.duration);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.rewardTime);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.intervalShow);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.dayMaxLimit);
		if (rewardVideoInteractInfo.style != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.style);
		}
		if (rewardVideoInteractInfo.successfulMsg != null && !rewardVideoInteractInfo.successfulMsg.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.successfulMsg);
		}
		if (rewardVideoInteractInfo.errorMsg != null && !rewardVideoInteractInfo.errorMsg.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.errorMsg);
		}
		// styleInfo is stored as a nested object under its own key, the counterpart of the
		// optJSONObject read in the reader.
		JsonUtils.putModel(object, StringDecoder.decode("", ""), rewardVideoInteractInfo.styleInfo);
		return object;
	}
}
