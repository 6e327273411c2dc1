/*
 * Maps an AdMatrixInfo.AdDataV2 to and from a JSONObject through the JsonParser2 interface. The
 * public methods take any JsonModel and cast it to AdDataV2 before handing off to private static
 * overloads, so any other model type fails with a ClassCastException. Reading fills a fresh list
 * of TemplateData from a JSON array and builds a new instance of each card or info field, which
 * then parses its own nested object. Writing puts the list and each of those fields under its
 * decoded key, either into the caller's object or into a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdDataV2Parser implements JsonParser2 {
    /**
     * Entry point used through JsonParser2; the cast picks the private overload below, and the
     * same cast rule applies to toJson.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseJson((AdMatrixInfo.AdDataV2) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return toJson((AdMatrixInfo.AdDataV2) jsonModel, jsonObject);
    }

    /**
     * Reads every field from one JSONObject, with each field paired to its own decoded key; the
     * keys here must match the ones toJson writes or a round trip drops data.
     */
    private static void parseJson(AdMatrixInfo.AdDataV2 model, JSONObject object) {
        // A null object returns early and leaves the model as it was, so fields from an earlier
        // parse keep their values.
        if (object == null) {
            return;
        }
        // The list is replaced before the array is looked up, so a missing or non-array key gives
        // an empty list rather than null or stale entries.
        model.templateDataList = new ArrayList();
        JSONArray templateDataListArray = object.optJSONArray(StringDecoder.decode("", ""));
        if (templateDataListArray != null) {
            // An element that is not an object makes optJSONObject return null, yet a TemplateData
            // is still added for it, so the list length always equals the array length; an array
            // of 3 mixed items gives 3 entries.
            for (int i = 0; i < templateDataListArray.length(); i++) {
                AdMatrixInfo.TemplateData templateData = new AdMatrixInfo.TemplateData();
                templateData.parseJson(templateDataListArray.optJSONObject(i));
                ((List) model.templateDataList).add(templateData);
            }
        }
        // Each field gets a new instance before parsing, so it is never null after this method,
        // even when its key is absent and optJSONObject hands null to that type's parseJson.
        model.bottomBannerInfo = new AdMatrixInfo.BottomBannerInfo();
        model.bottomBannerInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.actionBarInfo = new AdMatrixInfo.ActionBarInfoNew();
        model.actionBarInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.aggregationCardInfo = new AdMatrixInfo.AggregationCardInfo();
        model.aggregationCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        // Several fields use the plain BaseMatrixTemplate type while others use their own types;
        // the type chosen at construction decides which parseJson reads that nested object.
        model.halfCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.halfCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.endCardInfo = new AdMatrixInfo.EndCardInfo();
        model.endCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.interstitialCardInfo = new AdMatrixInfo.InterstitialCardInfo();
        model.interstitialCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.feedInfo = new AdMatrixInfo.FeedInfo();
        model.feedInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.feedTKCardInfo = new AdMatrixInfo.FeedTKInfo();
        model.feedTKCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        // This field and the next both use FeedInfo but read different keys into separate
        // instances, so they never share state.
        model.adUnionFeedLiveMediaInfo = new AdMatrixInfo.FeedInfo();
        model.adUnionFeedLiveMediaInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.adUnionFeedLiveTemplateInfo = new AdMatrixInfo.FeedInfo();
        model.adUnionFeedLiveTemplateInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.complianceCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.complianceCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.downloadConfirmCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.downloadConfirmCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.splashInfo = new AdMatrixInfo.SplashInfo();
        model.splashInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.neoVideoInfo = new AdMatrixInfo.NeoVideoInfo();
        model.neoVideoInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.fullScreenInfo = new AdMatrixInfo.FullScreenInfo();
        model.fullScreenInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.middleTKCardInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.middleTKCardInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.actionBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.actionBarTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.topBarTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.topBarTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.splashPlayCardTKInfo = new AdMatrixInfo.SplashPlayCardTKInfo();
        model.splashPlayCardTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.splashEndCardTKInfo = new AdMatrixInfo.SplashEndCardTKInfo();
        model.splashEndCardTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.topFloorTKInfo = new AdMatrixInfo.TopFloorTKInfo();
        model.topFloorTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.activityMiddlePageInfo = new AdMatrixInfo.ActivityMiddlePageInfo();
        model.activityMiddlePageInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.confirmTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.confirmTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.playendTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.playendTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.activityTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.activityTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.neoTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.neoTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.rewardVideoInteractInfo = new AdMatrixInfo.RewardVideoInteractInfo();
        model.rewardVideoInteractInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.rewardVideoTaskInfo = new AdMatrixInfo.RewardVideoTaskInfo();
        model.rewardVideoTaskInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.rewardWebTaskCloseInfo = new AdMatrixInfo.RewardWebTaskCloseInfo();
        model.rewardWebTaskCloseInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.merchantLiveReservationInfo = new AdMatrixInfo.MerchantLiveReservationInfo();
        model.merchantLiveReservationInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.pushTKInfo = new AdMatrixInfo.PushTKInfo();
        model.pushTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.splashActionBarInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.splashActionBarInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.videoLiveTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.videoLiveTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.preLandingPageTKInfo = new AdMatrixInfo.PreLandingPageTKInfo();
        model.preLandingPageTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.installedActivateInfo = new AdMatrixInfo.InstalledActivateInfo();
        model.installedActivateInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        model.videoImageTKInfo = new AdMatrixInfo.BaseMatrixTemplate();
        model.videoImageTKInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * Writes the same fields back out, in the same order parseJson reads them; a new field needs a
     * matching line in both methods with the same key.
     */
    private static JSONObject toJson(AdMatrixInfo.AdDataV2 model, JSONObject json) {
        // When the caller passes an object, values are written into it and any existing entries
        // under the same keys are overwritten; the same object is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // The list goes through putValue, not putModel, and is written without any empty-list
        // check, unlike the zero checks in the int-field parsers.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), model.templateDataList);
        // Each remaining field is a model written with putModel, so its nesting follows that
        // type's own serialization.
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.bottomBannerInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.actionBarInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.aggregationCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.halfCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.endCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.interstitialCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.feedInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.feedTKCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.adUnionFeedLiveMediaInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.adUnionFeedLiveTemplateInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.complianceCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.downloadConfirmCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.splashInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.neoVideoInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.fullScreenInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.middleTKCardInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.actionBarTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.topBarTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.splashPlayCardTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.splashEndCardTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.topFloorTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.activityMiddlePageInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.confirmTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.playendTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.activityTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.neoTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.rewardVideoInteractInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.rewardVideoTaskInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.rewardWebTaskCloseInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.merchantLiveReservationInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.pushTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.splashActionBarInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.videoLiveTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.preLandingPageTKInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.installedActivateInfo);
        JsonUtils.putModel(json, StringDecoder.decode("", ""), model.videoImageTKInfo);
        return json;
    }
}
