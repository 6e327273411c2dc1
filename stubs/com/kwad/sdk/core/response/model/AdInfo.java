package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.AdAggregateInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdBaseInfoParser;
import com.kwad.sdk.core.json.parser.AdConversionInfoAdapter;
import com.kwad.sdk.core.json.parser.AdFeedInfoParser;
import com.kwad.sdk.core.json.parser.AdInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdInsertScreenInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdMaterialInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdPreloadInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdRewardInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdShowVideoH5InfoJsonParser;
import com.kwad.sdk.core.json.parser.AdSplashInfoParser;
import com.kwad.sdk.core.json.parser.AdStyleConfInfoParser;
import com.kwad.sdk.core.json.parser.AdTrackInfoParser;
import com.kwad.sdk.core.json.parser.AdvertiserInfoParser;
import com.kwad.sdk.core.json.parser.CallBackStrategyInfoJsonConverter;
import com.kwad.sdk.core.json.parser.ComplianceInfoJsonParser;
import com.kwad.sdk.core.json.parser.CutRuleInfoParser;
import com.kwad.sdk.core.json.parser.DeeplinkItemInfoParser;
import com.kwad.sdk.core.json.parser.DownloadSafeInfoConverter;
import com.kwad.sdk.core.json.parser.FullScreenVideoInfoParser;
import com.kwad.sdk.core.json.parser.H5ConfigParser;
import com.kwad.sdk.core.json.parser.MaterialFeatureParser;
import com.kwad.sdk.core.json.parser.MaterialSizeParser;
import com.kwad.sdk.core.json.parser.NativeAdInfoJsonParser;
import com.kwad.sdk.core.json.parser.NativeAdShakeInfoJsonParser;
import com.kwad.sdk.core.json.parser.PlayableStyleInfoJsonParser;
import com.kwad.sdk.core.json.parser.SmallAppJumpInfoJsonParser;
import com.kwad.sdk.core.json.parser.UnDownloadConfJsonParser;
import com.kwad.sdk.core.json.parser.UnDownloadRegionConfJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class AdInfo implements JsonModel {
    public AdBaseInfo adBaseInfo;
    public AdvertiserInfo advertiserInfo;
    public AdConversionInfo adConversionInfo;
    public AdMaterialInfo adMaterialInfo;
    public List<AdTrackInfo> adTrackInfoList;
    public DownloadSafeInfo downloadSafeInfo;
    public UnDownloadConf unDownloadConf;
    public JSONObject adTkGreyConfig;
    public int status;
    public int progress;
    public long soFarBytes;
    public long totalBytes;
    public String downloadFilePath;
    public String downloadId;
    public long mStartDownloadTime;
    public AdPreloadInfo adPreloadInfo;
    public AdSplashInfo adSplashInfo;
    public AdStyleInfo adStyleInfo;
    public AdStyleInfo adStyleInfo2;
    public AdAggregateInfo adAggregateInfo;
    public AdRewardInfo adRewardInfo;
    public String serverExt;
    public AdStyleConfInfo adStyleConfInfo;
    public FullScreenVideoInfo fullScreenVideoInfo;
    public AdFeedInfo adFeedInfo;
    public AdInsertScreenInfo adInsertScreenInfo;
    public AdProductInfo adProductInfo;
    public int ocpcActionType;
    public AdMatrixInfo adMatrixInfo;
    public String trace;

    @Override
    public void parseJson(JSONObject json) {
        new AdInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdInfoJsonParser().toJson(this, new JSONObject());
    }

    public static final class AdAggregateInfo implements JsonModel {
        public int aggregateAdType;
        public String upperTab;
        public String hotTagUrl;

        @Override
        public void parseJson(JSONObject json) {
            new AdAggregateInfoJsonParser().parseFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdAggregateInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdBaseInfo implements JsonModel {
        public long creativeId;
        public int adSourceType;
        public String liveStreamId;
        public int universeLiveType;
        public long viewCount;
        public String sdkExtraData;
        public String adDescription;
        public String installAppLabel;
        public String openAppLabel;
        public String adMarkIcon;
        public String adGrayMarkIcon;
        public String adSourceDescription;
        public int adOperationType;
        public String adActionDescription;
        public String adActionBarColor;
        public int adShowDuration;
        public String appName;
        public String realAppName;
        public String appIconUrl;
        public String appPackageName;
        public int appScore;
        public String appDownloadCountDesc;
        public String appCategory;
        public String appVersion;
        public String corporationName;
        public long packageSize;
        public List<String> appImageUrl;
        public MaterialSize appImageSize;
        public String appDescription;
        public int enableSkipAd;
        public int adCacheSwitch;
        public long adCacheSecond;
        public int adCacheStrategy;
        public int adCacheSize;
        public int skipSecond;
        public int ecpm;
        public String videoPlayedNS;
        public String videoPlayedNSConfig;
        public String productName;
        public ABParams mABParams;
        public String showUrl;
        public String clickUrl;
        public String convUrl;
        public int adAttributeType;
        public H5Config apiExpParam;
        public int taskType;
        public int campaignType;
        public int itemType;
        public int industryFirstLevelId;
        public boolean extraClickReward;
        public boolean enableClientProofreadTime;

        @Override
        public void parseJson(JSONObject json) {
            new AdBaseInfoParser().parseJson23(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdBaseInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdConversionInfo implements JsonModel {
        public String h5Url;
        public int h5Type;
        public String deeplinkUrl;
        public List<AdConversionInfo.DeeplinkItemInfo> deeplinkConf;
        public String deeplinkExtra;
        public boolean appSecondConfirmationSwitch;
        public boolean h5SecondConfirmationSwitch;
        public String appDownloadUrl;
        public String marketUrl;
        public int supportThirdDownload;
        public int retryH5TimeStep;
        public String playableUrl;
        public PlayableStyleInfo playableStyleInfo;
        public String liveServiceToken;
        public long liveVisitorId;
        public SmallAppJumpInfo smallAppJumpInfo;
        public int webUriSourceType;
        public String callbackUrl;
        public String callbackUrlInfo;
        public boolean blockCallbackIfSpam;
        public boolean needDeeplinkReplaceAdapta;
        public boolean interceptH5JumpAppMkt;
        public int interceptH5JumpTimeOut;
        public int h5DeeplinkLimitedTimeMs;
        public int playableDeeplinkLimitedTimeMs;
        public boolean isSupportKeepPlaying;
        public long keepPlayingBackOffTime;

        @Override
        public void parseJson(JSONObject json) {
            new AdConversionInfoAdapter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdConversionInfoAdapter().toJson(this, new JSONObject());
        }

        public static final class DeeplinkItemInfo implements JsonModel {
            public List<Integer> sceneConf;
            public List<Integer> areaConf;
            public String url;

            @Override
            public void parseJson(JSONObject json) {
                new DeeplinkItemInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new DeeplinkItemInfoParser().toJson(this, new JSONObject());
            }
        }
    }

    public static final class AdFeedInfo implements JsonModel {
        public int videoSoundType;
        public int videoAutoPlayType;

        @Override
        public void parseJson(JSONObject json) {
            new AdFeedInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdFeedInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdInsertScreenInfo implements JsonModel {
        public boolean cycleAggregateSwitch;
        public int cycleAggregateDailyShowCount;
        public int cycleAggregateStyle;
        public int cycleAggregateInterval;
        public int autoCloseTime;
        public int retainWindowStyle;
        public String retainWindowText;
        public int retainWindowBasedAdShowCount;
        public int retainWindowDailyShowCount;

        @Override
        public void parseJson(JSONObject json) {
            new AdInsertScreenInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdInsertScreenInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdMaterialInfo implements JsonModel {
        public int materialType;
        public boolean videoVoice;
        public List<AdMaterialInfo.MaterialFeature> materialFeatureList;
        public int derivativeMaterialType;

        @Override
        public void parseJson(JSONObject json) {
            new AdMaterialInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdMaterialInfoJsonParser().toJson(this, new JSONObject());
        }

        public static final class MaterialFeature implements JsonModel {
            public int featureType;
            public String materialUrl;
            public long photoId;
            public String coverUrl;
            public int videoDuration;
            public String firstFrame;
            public String blurBackgroundUrl;
            public String webpCoverUrl;
            public int videoWidth;
            public int videoHeight;
            public long likeCount;
            public long commentCount;
            public int source;
            public String ruleId;

            @Override
            public void parseJson(JSONObject json) {
                new MaterialFeatureParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new MaterialFeatureParser().toJson(this, new JSONObject());
            }
        }
    }

    public static final class AdPreloadInfo implements JsonModel {
        public String preloadId;
        public int preloadType;
        public String preloadTips;
        public int validityPeriod;

        @Override
        public void parseJson(JSONObject json) {
            new AdPreloadInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdPreloadInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdRewardInfo implements JsonModel {
        public int skipShowTime;
        public int rewardTime;
        public int showLandingPage;
        public boolean rewardVideoEndCardSwitch;
        public boolean recommendAggregateSwitch;
        public CallBackStrategyInfo callBackStrategyInfo;

        @Override
        public void parseJson(JSONObject json) {
            new AdRewardInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdRewardInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdShowVideoH5Info implements JsonModel {
        public int showPageType;
        public boolean videoAutoLoopAtH5;
        public boolean videoMutedAtH5;
        public boolean videoClickAtH5;

        @Override
        public void parseJson(JSONObject json) {
            new AdShowVideoH5InfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdShowVideoH5InfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdSplashInfo implements JsonModel {
        public int logoPosition;
        public int mute;
        public int skipType;
        public String skipTips;
        public String speakerMuteIconUrl;
        public String speakerIconUrl;
        public int imageDisplaySecond;
        public int videoDisplaySecond;
        public int countdownShow;
        public int fullScreenClickSwitch;
        public int skipButtonPosition;
        public int splashShowClickButtonSwitch;
        public int skipSecond;
        public boolean impressionStatisticalChangeSwitch;
        public double impressionLimitSize;
        public CutRuleInfo cutRuleInfo;

        @Override
        public void parseJson(JSONObject json) {
            new AdSplashInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdSplashInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdStyleConfInfo implements JsonModel {
        public int fullScreenSkipShowTime;
        public int rewardSkipConfirmSwitch;
        public long closeDelaySeconds;
        public long playableCloseSeconds;
        public boolean rewardVideoInteractSwitch;
        public AdShowVideoH5Info adShowVideoH5Info;
        public boolean adPushSwitch;
        public int adPushShowAfterTime;
        public int adPushIntervalTime;
        public NativeAdInfo nativeAdInfo;
        public boolean useNativeForOuterLiveAd;
        public int adPushDownloadJumpType;
        public int actionBarType;
        public int endCardType;
        public int confirmCardType;
        public int innerAdType;

        @Override
        public void parseJson(JSONObject json) {
            new AdStyleConfInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdStyleConfInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdTrackInfo implements JsonModel {
        public int type;
        public List<String> urls;

        @Override
        public void parseJson(JSONObject json) {
            new AdTrackInfoParser().fromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdTrackInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdvertiserInfo implements JsonModel {
        public long userId;
        public String userName;
        public String rawUserName;
        public String userGender;
        public String portraitUrl;
        public String adAuthorText;
        public String authorIconGuide;
        public boolean followed;
        public int fansCount;
        public String brief;

        @Override
        public void parseJson(JSONObject json) {
            new AdvertiserInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdvertiserInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class CallBackStrategyInfo implements JsonModel {
        public int impressionCheckMs;
        public int callBackAdvanceMs;
        public boolean serverCheckSwitch;
        public boolean rewardAdvanceSwitch;

        @Override
        public void parseJson(JSONObject json) {
            new CallBackStrategyInfoJsonConverter().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new CallBackStrategyInfoJsonConverter().writeToJson(this, new JSONObject());
        }
    }

    public static final class ComplianceInfo implements JsonModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;
        public int titleBarTextSwitch;

        @Override
        public void parseJson(JSONObject json) {
            new ComplianceInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ComplianceInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class CutRuleInfo implements JsonModel {
        public int picHeight;
        public int viewTopMargin;
        public int safeAreaHeight;

        @Override
        public void parseJson(JSONObject json) {
            new CutRuleInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new CutRuleInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class DownloadSafeInfo implements JsonModel {
        public String permissionInfo;
        public String appName;
        public String corporationName;
        public long packageSize;
        public String appVersion;
        public String appPrivacyUrl;
        public String appPermissionInfoUrl;
        public String introductionInfo;
        public String introductionInfoUrl;
        public boolean secWindowPopNoWifiSwitch;
        public boolean secWindowPopSwitch;
        public boolean downloadPauseEnable;
        public String windowPopUrl;
        public boolean webPageTipbarSwitch;
        public String webPageTipbarText;
        public String autoDownloadUrl;
        public ComplianceInfo complianceInfo;
        public String recordNumber;

        @Override
        public void parseJson(JSONObject json) {
            new DownloadSafeInfoConverter().fromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new DownloadSafeInfoConverter().toJson(this, new JSONObject());
        }
    }

    public static final class FullScreenVideoInfo implements JsonModel {
        public boolean fullScreenEndCardSwitch;

        @Override
        public void parseJson(JSONObject json) {
            new FullScreenVideoInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new FullScreenVideoInfoParser().buildJson(this, new JSONObject());
        }
    }

    public static final class H5Config implements JsonModel {
        public int apiMisTouch;
        public int apiAdTag;
        public int apiBreathLamp;
        public String tagTip;
        public boolean aggregateMiddlePageShowPathSwitch;

        @Override
        public void parseJson(JSONObject json) {
            new H5ConfigParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new H5ConfigParser().buildJson(this, new JSONObject());
        }
    }

    public static final class MaterialSize implements JsonModel {
        public int width;
        public int height;

        @Override
        public void parseJson(JSONObject json) {
            new MaterialSizeParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new MaterialSizeParser().toJson(this, new JSONObject());
        }
    }

    public static final class NativeAdInfo implements JsonModel {
        public NativeAdShakeInfo shakeInfo;

        @Override
        public void parseJson(JSONObject json) {
            new NativeAdInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NativeAdInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class NativeAdShakeInfo implements JsonModel {
        public int acceleration;
        public boolean enableShake;

        @Override
        public void parseJson(JSONObject json) {
            new NativeAdShakeInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NativeAdShakeInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class PlayableStyleInfo implements JsonModel {
        public int playableOrientation;

        @Override
        public void parseJson(JSONObject json) {
            new PlayableStyleInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PlayableStyleInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SmallAppJumpInfo implements JsonModel {
        public String smallAppJumpUrl;
        public String originId;
        public String mediaSmallAppId;

        @Override
        public void parseJson(JSONObject json) {
            new SmallAppJumpInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SmallAppJumpInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class UnDownloadConf implements JsonModel {
        public UnDownloadRegionConf unDownloadRegionConf;

        @Override
        public void parseJson(JSONObject json) {
            new UnDownloadConfJsonParser().applyJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new UnDownloadConfJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class UnDownloadRegionConf implements JsonModel {
        public int materialJumpType;
        public int actionBarType;
        public int describeBarType;

        @Override
        public void parseJson(JSONObject json) {
            new UnDownloadRegionConfJsonParser().applyJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new UnDownloadRegionConfJsonParser().toJson(this, new JSONObject());
        }
    }
}
