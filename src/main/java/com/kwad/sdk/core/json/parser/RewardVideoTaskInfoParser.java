/*
 * Converts an AdMatrixInfo.RewardVideoTaskInfo to and from a JSONObject, with each key taken from
 * StringDecoder.decode. templateId is written only when non-empty and reads back as an empty
 * string when it is absent. The four integer fields get defaults parsed from decoded strings, so
 * the writer always emits them to keep zeros intact.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardVideoTaskInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject object) {
		readRewardVideoTaskInfo((AdMatrixInfo.RewardVideoTaskInfo) model, object);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject object) {
		return writeRewardVideoTaskInfo((AdMatrixInfo.RewardVideoTaskInfo) model, object);
	}

	private static void readRewardVideoTaskInfo(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject object) {
		// A null object leaves all fields of the model unchanged.
		if (object == null) {
			return;
		}
		rewardVideoTaskInfo.templateId = object.optString(StringDecoder.decode("", ""));
		// A JSON null comes back from optString as the text of JSONObject.NULL and is replaced
		// with an empty string here.
		if (JSONObject.NULL.toString().equals(rewardVideoTaskInfo.templateId)) {
			rewardVideoTaskInfo.templateId = "";
		}
		// Each of these four ints falls back to an Integer parsed from a decoded string when its
		// key is missing, not to 0.
		rewardVideoTaskInfo.showTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoTaskInfo.duration = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoTaskInfo.taskType = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
		rewardVideoTaskInfo.thresholdTime = object.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
	}

	private static JSONObject writeRewardVideoTaskInfo(AdMatrixInfo.RewardVideoTaskInfo rewardVideoTaskInfo, JSONObject object) {
		if (object == null) {
			object = new JSONObject();
		}
		if (rewardVideoTaskInfo.templateId != null && !rewardVideoTaskInfo.templateId.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoTaskInfo.templateId);
		}
		// The four ints are written unconditionally. Skipping a zero would make the reader
		// substitute its non-zero default on the way back.
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoTaskInfo.showTime);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoTaskInfo.duration);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoTaskInfo.taskType);
		JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardVideoTaskInfo.thresholdTime);
		return object;
	}
}
