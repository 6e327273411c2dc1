/*
 * Maps an AdProductInfo model to and from JSON: six text fields, a coupon list and a nested
 * SpikeInfo object. parseJson reads each text field with optString and turns null text into an
 * empty string. It rebuilds the coupon list from a JSON array and always creates a new SpikeInfo,
 * filled by its own parser. toJson follows the same order, writing a text field only when it is
 * non-null and non-empty, while the coupon list and SpikeInfo are always handed to JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdProductInfoJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdProductInfo adProductInfo = (AdProductInfo) jsonModel;
        if (jSONObject == null) {
            return;
        }
        adProductInfo.icon = jSONObject.optString(StringDecoder.decode("", ""));
        // optString returns a JSON null as the text of JSONObject.NULL, so without this check the
        // field would hold that word. The same replacement follows for name, price, originPrice,
        // volume and rating.
        if (JSONObject.NULL.toString().equals(adProductInfo.icon)) {
            adProductInfo.icon = "";
        }
        adProductInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.name)) {
            adProductInfo.name = "";
        }
        adProductInfo.price = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.price)) {
            adProductInfo.price = "";
        }
        adProductInfo.originPrice = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.originPrice)) {
            adProductInfo.originPrice = "";
        }
        // Coupons start from a fresh empty list, so a parse drops earlier coupons and leaves the
        // list empty when the array is missing. Each array slot yields one CouponInfo, even a slot
        // that is not an object, since optJSONObject then passes null.
        adProductInfo.couponList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.parseJson(optJSONArray.optJSONObject(i));
                adProductInfo.couponList.add(couponInfo);
            }
        }
        adProductInfo.volume = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.volume)) {
            adProductInfo.volume = "";
        }
        adProductInfo.rating = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.rating)) {
            adProductInfo.rating = "";
        }
        // SpikeInfo is created even when its key is absent, and its parseJson then receives null.
        adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
        adProductInfo.seckillInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        AdProductInfo adProductInfo = (AdProductInfo) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Empty text is skipped because parseJson maps a missing key to the empty string, so
        // omitting the key keeps a parse of this output equal to the model.
        if (adProductInfo.icon != null && !adProductInfo.icon.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.icon);
        }
        if (adProductInfo.name != null && !adProductInfo.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.name);
        }
        if (adProductInfo.price != null && !adProductInfo.price.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.price);
        }
        if (adProductInfo.originPrice != null && !adProductInfo.originPrice.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.originPrice);
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.couponList);
        if (adProductInfo.volume != null && !adProductInfo.volume.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.volume);
        }
        if (adProductInfo.rating != null && !adProductInfo.rating.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adProductInfo.rating);
        }
        JsonUtils.putJsonModel(jSONObject, StringDecoder.decode("", ""), adProductInfo.seckillInfo);
        return jSONObject;
    }
}
