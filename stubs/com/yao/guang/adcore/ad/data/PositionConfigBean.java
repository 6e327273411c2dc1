// Stand-in for the ad SDK's placement config (the SDK is not served): the placement and its ad
// source slots.
package com.yao.guang.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

public class PositionConfigBean {
    private String positionId;
    private List<PositionConfigItem> adConfig = new ArrayList<>();
    private String stgId;
    private String limitStg;
    private boolean configFromCache;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public List<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(List<PositionConfigItem> adConfig) {
        this.adConfig = adConfig;
    }

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getLimitStg() {
        return limitStg;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public boolean isConfigFromCache() {
        return configFromCache;
    }

    public void setConfigFromCache(boolean configFromCache) {
        this.configFromCache = configFromCache;
    }

    /** One ad source slot of a placement: the source's code id and how its video plays. */
    public static class PositionConfigItem {
        private String adId;
        private String adToken;
        private int videoPlayMode;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdToken() {
            return adToken;
        }

        public void setAdToken(String adToken) {
            this.adToken = adToken;
        }

        public int getVideoPlayMode() {
            return videoPlayMode;
        }

        public void setVideoPlayMode(int videoPlayMode) {
            this.videoPlayMode = videoPlayMode;
        }
    }
}
