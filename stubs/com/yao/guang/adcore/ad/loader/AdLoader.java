// Stand-in for the ad SDK's per-source loader (the SDK is not served): one ad source's request for
// one placement. Subclasses load from their network and report through the placement's listener.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdListener;
import unnamed.AdLoadParams;
import unnamed.AdSource;
import unnamed.NativeAdWrapper;

public abstract class AdLoader {
    /** The context the source loads in. */
    protected final Context isNeedsRefresh;
    protected final AdSource adSource;
    protected final AdLoadParams params;
    protected final String positionId;
    protected final String codeId;
    protected final String adToken;
    protected final int videoPlayMode;
    /** The log tag. */
    protected final String fromDraft;
    /** The placement's listener. */
    protected final AdListener getPublicOutputFilePath;
    /** The loaded ad. */
    protected NativeAdWrapper<?> getResultLiveData;
    protected boolean adLoaded;
    protected int winEcpm;
    private int ecpm;
    private String ecpmLevel;
    private Map<String, Object> extraInfo = new HashMap<>();
    private unnamed.AdManager adManager;
    private com.yao.guang.adcore.ad.material.repo.db.MaterialInfo materialInfo;
    private String cacheKey;
    private int status;
    private boolean cacheInvalid;
    private String error;

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                    AdListener listener, AdLoadParams params, String positionId) {
        this.isNeedsRefresh = context;
        this.adSource = source;
        this.params = params;
        this.positionId = positionId;
        this.codeId = item != null ? item.getAdId() : null;
        this.adToken = item != null ? item.getAdToken() : null;
        this.videoPlayMode = item != null ? item.getVideoPlayMode() : 0;
        this.fromDraft = "ygsdk_AD_SOURCE";
        this.getPublicOutputFilePath = listener;
    }

    public abstract void loadAd();

    public AdSource getAdSource() {
        return adSource;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getTagId() {
        return codeId;
    }

    /** The placement's worker that asked for this source's ad. */
    public unnamed.AdManager getAdManager() {
        return adManager;
    }

    /** The material of the loaded ad. */
    public com.yao.guang.adcore.ad.material.repo.db.MaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    /** The key the loaded ad is cached under. */
    public String getCacheKey() {
        return cacheKey;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCacheInvalid(boolean cacheInvalid) {
        this.cacheInvalid = cacheInvalid;
    }

    protected void setEcpmInfo(int ecpm, String level) {
        this.ecpm = ecpm;
        this.ecpmLevel = level;
    }

    protected void setExtraInfo(Map<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** Records a load's outcome for the placement's statistics. */
    protected void trackLoadResult(String message, int code, int stage) {
        unnamed.AdLogger2.debug(fromDraft, codeId + " " + stage + " " + code + " " + message);
    }

    protected void onLoadFailed() {
        adLoaded = false;
        if (getPublicOutputFilePath != null) {
            getPublicOutputFilePath.onAdFailed(error);
        }
    }

    protected void reportError(String error) {
        this.error = error;
        unnamed.AdLogger2.error(fromDraft, codeId + " " + error);
    }

    protected JSONObject buildAdInfoJson(Object ad) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("positionId", positionId);
        json.put("codeId", codeId);
        json.put("ecpm", ecpm);
        json.put("ecpmLevel", ecpmLevel);
        json.put("loaded", ad != null);
        return json;
    }

    public Object getAdInfo() throws Throwable {
        return buildAdInfoJson(getResultLiveData);
    }

    public boolean isBiddingSupported() {
        return false;
    }

    public boolean isRenderSupported() {
        return false;
    }

    public void sendBiddingWin() {
    }

    public void sendBiddingLoss(String winnerId, int price) {
    }

    public void onResume() {
    }

    public void showAd(Activity activity) {
        afterShow(activity);
    }

    /** Tells the placement's listener that the ad is shown. */
    protected void afterShow(Activity activity) {
        if (getPublicOutputFilePath != null) {
            getPublicOutputFilePath.onAdShowed();
        }
    }

    public void destroy() {
        adLoaded = false;
        getResultLiveData = null;
    }
}
