/*
 * Converts a WebViewPage to and from a JSONObject for JsonParser2, with the cast public methods
 * delegating to static helpers over three string fields. Reading replaces each field with its
 * stored text or an empty string. Writing leaves out null and empty strings, so both read back as
 * "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.model.WebViewPage;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtil;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewPageJsonParser implements JsonParser2 {
    @Override // com.kwad.sdk.core.JsonParser2
    public final void parseFromJson(JsonModel model, JSONObject json) {
        fillFromJson((WebViewPage) model, json);
    }

    @Override // com.kwad.sdk.core.JsonParser2
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((WebViewPage) model, json);
    }

    /**
     * A null json leaves the page as it was. Otherwise every field is overwritten, even when its
     * key is absent.
     */
    private static void fillFromJson(WebViewPage page, JSONObject json) {
        if (json == null) {
            return;
        }
        page.url = json.optString(StringDecoder.decode("", ""));
        // a JSON null is read back as the text "null"
        if (JSONObject.NULL.toString().equals(page.url)) {
            page.url = "";
        }
        page.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(page.title)) {
            page.title = "";
        }
        // params is read as plain text, so a nested JSON object under this key comes back as its
        // string form rather than being parsed.
        page.params = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(page.params)) {
            page.params = "";
        }
    }

    /**
     * A null json gets a new object; otherwise the keys go into the given object and that instance
     * is returned.
     */
    private static JSONObject writeToJson(WebViewPage page, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String url = page.url;
        if (url != null && !url.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), page.url);
        }
        String title = page.title;
        if (title != null && !title.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), page.title);
        }
        // For example url "u", title "" and params null write only the url, and reading back gives
        // "u", "" and "".
        String params = page.params;
        if (params != null && !params.equals("")) {
            JsonUtil.putValue(json, StringDecoder.decode("", ""), page.params);
        }
        return json;
    }
}
