// Stand-in for the ad SDK's per-network app id (the SDK is not served).
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
}
