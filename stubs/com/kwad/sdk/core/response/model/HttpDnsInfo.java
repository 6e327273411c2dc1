package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.HttpDnsInfoParser;
import com.kwad.sdk.core.json.parser.HttpDnsIpInfoParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model HttpDnsInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class HttpDnsInfo implements JsonModel {
    public List<IpInfo> recommendList;
    public List<IpInfo> backUpList;
    public List<IpInfo> otherList;

    @Override
    public void parseJson(JSONObject json) {
        new HttpDnsInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new HttpDnsInfoParser().toJson(this, new JSONObject());
    }

    public static final class IpInfo implements JsonModel {
        public String ip;
        public int weight;

        @Override
        public void parseJson(JSONObject json) {
            new HttpDnsIpInfoParser().parse(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new HttpDnsIpInfoParser().serialize(this, new JSONObject());
        }
    }
}
