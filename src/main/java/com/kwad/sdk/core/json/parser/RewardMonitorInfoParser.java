/*
 * Converts a RewardMonitorInfo to and from a JSONObject field by field, with one private reader
 * and one private writer behind the two JsonParser2 entry points. Each JSON key comes from
 * StringDecoder.decode rather than a literal. The writer omits every zero number, empty or null
 * string and false boolean. The reader fills missing keys with org.json's defaults of 0, "" and
 * false. A model written and then read back therefore keeps its values, provided both sides use
 * the same key for each field.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardMonitorInfoParser implements JsonParser2 {
	@Override
	public final void parseJson(JsonModel model, JSONObject object) {
		// The cast throws ClassCastException when the model is not a RewardMonitorInfo, so this
		// parser must only be registered for that model type.
		readRewardMonitorInfo((RewardMonitorInfo) model, object);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject object) {
		// The same cast rule applies here; the result is the caller's object with keys added, or a
		// new object when null was passed.
		return writeRewardMonitorInfo((RewardMonitorInfo) model, object);
	}

	private static void readRewardMonitorInfo(RewardMonitorInfo rewardMonitorInfo, JSONObject object) {
		// A null object leaves every field of the model as it was; nothing is reset to a default.
		if (object == null) {
			return;
		}
		// optInt and optLong yield 0 for a missing or non-numeric key. That matches the writer's
		// habit of omitting zeros, so a zero that was left out comes back as 0.
		rewardMonitorInfo.loadType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.loadStatus = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.adCount = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.loadDataDuration = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.downloadDuration = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.totalDuration = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.downloadType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.downloadSize = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.creativeId = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.videoUrl = object.optString(StringDecoder.decode("", ""));
		// For a JSON null, optString returns the text of JSONObject.NULL; this check maps it to an
		// empty string. A real string value equal to that text is also turned into an empty
		// string.
		if (JSONObject.NULL.toString().equals(rewardMonitorInfo.videoUrl)) {
			rewardMonitorInfo.videoUrl = "";
		}
		rewardMonitorInfo.videoDuration = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.dataLoadInterval = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.dataDownloadInterval = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.adSceneType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.renderDuration = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.currentDuration = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.pageStatus = object.optInt(StringDecoder.decode("", ""));
		// The same null-to-empty mapping follows every optString call below.
		rewardMonitorInfo.subStage = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardMonitorInfo.subStage)) {
			rewardMonitorInfo.subStage = "";
		}
		rewardMonitorInfo.launchFrom = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardMonitorInfo.launchFrom)) {
			rewardMonitorInfo.launchFrom = "";
		}
		rewardMonitorInfo.rewardType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.taskType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.taskStep = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.posId = object.optLong(StringDecoder.decode("", ""));
		rewardMonitorInfo.materialType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.materialRenderType = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardMonitorInfo.materialRenderType)) {
			rewardMonitorInfo.materialRenderType = "";
		}
		rewardMonitorInfo.operationType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.tkRenderType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.callbackType = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardMonitorInfo.callbackType)) {
			rewardMonitorInfo.callbackType = "";
		}
		// optBoolean gives false when the key is missing or not a boolean, which mirrors the
		// writer emitting only true values.
		rewardMonitorInfo.enableRewardLayoutOptimise = object.optBoolean(StringDecoder.decode("", ""));
		rewardMonitorInfo.enableFullscreenLayoutOptimise = object.optBoolean(StringDecoder.decode("", ""));
		rewardMonitorInfo.rewardTaskType = object.optInt(StringDecoder.decode("", ""));
		rewardMonitorInfo.interceptReason = object.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(rewardMonitorInfo.interceptReason)) {
			rewardMonitorInfo.interceptReason = "";
		}
	}

	private static JSONObject writeRewardMonitorInfo(RewardMonitorInfo rewardMonitorInfo, JSONObject object) {
		// With a null target a new object is built; otherwise keys are added to the caller's
		// object, and that same instance is returned.
		if (object == null) {
			object = new JSONObject();
		}
		// Each numeric field is written only when non-zero, so an absent key stands for 0. For
		// example, adCount 0 is left out and reads back as 0 through optInt, while adCount 3 is
		// written and read back as 3.
		if (rewardMonitorInfo.loadType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.loadType);
		}
		if (rewardMonitorInfo.loadStatus != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.loadStatus);
		}
		if (rewardMonitorInfo.adCount != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.adCount);
		}
		if (rewardMonitorInfo.loadDataDuration != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.loadDataDuration);
		}
		if (rewardMonitorInfo.downloadDuration != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.downloadDuration);
		}
		if (rewardMonitorInfo.totalDuration != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.totalDuration);
		}
		if (rewardMonitorInfo.downloadType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.downloadType);
		}
		if (rewardMonitorInfo.downloadSize != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.downloadSize);
		}
		if (rewardMonitorInfo.creativeId != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.creativeId);
		}
		// A string is skipped when it is null or empty, so both cases read back as an empty
		// string.
		if (rewardMonitorInfo.videoUrl != null && !rewardMonitorInfo.videoUrl.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.videoUrl);
		}
		if (rewardMonitorInfo.videoDuration != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.videoDuration);
		}
		if (rewardMonitorInfo.dataLoadInterval != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.dataLoadInterval);
		}
		if (rewardMonitorInfo.dataDownloadInterval != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.dataDownloadInterval);
		}
		if (rewardMonitorInfo.adSceneType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.adSceneType);
		}
		if (rewardMonitorInfo.renderDuration != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.renderDuration);
		}
		if (rewardMonitorInfo.currentDuration != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.currentDuration);
		}
		if (rewardMonitorInfo.pageStatus != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.pageStatus);
		}
		if (rewardMonitorInfo.subStage != null && !rewardMonitorInfo.subStage.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.subStage);
		}
		if (rewardMonitorInfo.launchFrom != null && !rewardMonitorInfo.launchFrom.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.launchFrom);
		}
		if (rewardMonitorInfo.rewardType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.rewardType);
		}
		if (rewardMonitorInfo.taskType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.taskType);
		}
		if (rewardMonitorInfo.taskStep != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.taskStep);
		}
		if (rewardMonitorInfo.posId != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.posId);
		}
		if (rewardMonitorInfo.materialType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.materialType);
		}
		if (rewardMonitorInfo.materialRenderType != null && !rewardMonitorInfo.materialRenderType.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.materialRenderType);
		}
		if (rewardMonitorInfo.operationType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.operationType);
		}
		if (rewardMonitorInfo.tkRenderType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.tkRenderType);
		}
		if (rewardMonitorInfo.callbackType != null && !rewardMonitorInfo.callbackType.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.callbackType);
		}
		// Booleans are written only when true; false is expressed by the key's absence.
		if (rewardMonitorInfo.enableRewardLayoutOptimise) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.enableRewardLayoutOptimise);
		}
		if (rewardMonitorInfo.enableFullscreenLayoutOptimise) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.enableFullscreenLayoutOptimise);
		}
		if (rewardMonitorInfo.rewardTaskType != 0) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.rewardTaskType);
		}
		// The fields appear in the same order as in the reader. A new field needs a matching entry
		// in both methods under the same decoded key.
		if (rewardMonitorInfo.interceptReason != null && !rewardMonitorInfo.interceptReason.equals("")) {
			JsonUtils.putValue(object, StringDecoder.decode("", ""), rewardMonitorInfo.interceptReason);
		}
		return object;
	}
}
