// Stand-in for the ad SDK's log tags (the SDK is not served): each tag's value is the prefix
// "ygsdk_" and its name, as the SDK copies log under.
package com.yao.guang.base.log;

public enum LogConfigE {
    USER_TAG, AD_LOAD, AUTO_AD_LOAD, HIGH_ECPM, AD_SOURCE, AD_STATIST_LOG, AD_STAT_UPLOAD_TAG,
    RECORD_AD_SHOW_COUNT, NET_REQUEST, INNER_SENSORS_DATA, WIND_CONTROL, BEHAVIOR, PUSH,
    AD_LOADER_INTERCEPT, AD_CACHE_NOTIFY, AD_CACHE_POOL;

    public String getValue() {
        return "ygsdk_" + name();
    }
}
