/*
 * Models the ad matrix configuration as a tree of public fields. AdMatrixInfo at the root holds
 * styles, an AdDataV2 of per-placement card and template settings, and a list of tags. Each nested
 * model hands parseJson and toJson to a parser it creates fresh on every call, and toJson always
 * starts from an empty JSONObject.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ActionBarInfoParser;
import com.kwad.sdk.core.json.parser.ActivityMiddlePageJsonParser;
import com.kwad.sdk.core.json.parser.AdDataV2Parser;
import com.kwad.sdk.core.json.parser.AdInteractionInfoParser;
import com.kwad.sdk.core.json.parser.AdMatrixInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdMatrixStyleInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdMatrixStylesJsonParser;
import com.kwad.sdk.core.json.parser.AdMatrixTemplateDataJsonParser;
import com.kwad.sdk.core.json.parser.AggregationCardInfoParser;
import com.kwad.sdk.core.json.parser.BottomBannerInfoJsonConverter;
import com.kwad.sdk.core.json.parser.CycleAggregateInfoParser;
import com.kwad.sdk.core.json.parser.DownloadTextsConverter;
import com.kwad.sdk.core.json.parser.EndCardInfoParser;
import com.kwad.sdk.core.json.parser.FeedMatrixInfoParser;
import com.kwad.sdk.core.json.parser.FullScreenInfoParser;
import com.kwad.sdk.core.json.parser.InstalledActivateInfoJsonConverter;
import com.kwad.sdk.core.json.parser.InterstitialCardInfoJsonConverter;
import com.kwad.sdk.core.json.parser.LiveReservationPlayEndJsonParser;
import com.kwad.sdk.core.json.parser.MatrixTagParser;
import com.kwad.sdk.core.json.parser.MatrixTemplateJsonParser;
import com.kwad.sdk.core.json.parser.MatrixTemplateParser;
import com.kwad.sdk.core.json.parser.MerchantLiveReservationInfoParser;
import com.kwad.sdk.core.json.parser.NeoVideoInfoJsonParser;
import com.kwad.sdk.core.json.parser.PreLandingPageTKInfoJsonParser;
import com.kwad.sdk.core.json.parser.RewardVideoInteractInfoParser;
import com.kwad.sdk.core.json.parser.RewardVideoTaskInfoParser;
import com.kwad.sdk.core.json.parser.RewardWebTaskCloseInfoParser;
import com.kwad.sdk.core.json.parser.RotateDegreeInfoParser;
import com.kwad.sdk.core.json.parser.RotateInfoParser;
import com.kwad.sdk.core.json.parser.ShakeInfoJsonParser;
import com.kwad.sdk.core.json.parser.SplashActionBarInfoJsonParser;
import com.kwad.sdk.core.json.parser.SplashEndCardTKInfoJsonParser;
import com.kwad.sdk.core.json.parser.SplashInfoJsonParser;
import com.kwad.sdk.core.json.parser.SplashPlayCardTKInfoSerializer;
import com.kwad.sdk.core.json.parser.SplashSlideInfoJsonParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdMatrixInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class AdMatrixInfo implements JsonModel {
    public Styles styles;
    public AdDataV2 adDataV2;
    public List<MatrixTag> tag;

    @Override
    public void parseJson(JSONObject json) {
        new AdMatrixInfoJsonParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdMatrixInfoJsonParser().toJson(this, new JSONObject());
    }

    public static final class ActionBarInfoNew implements JsonModel {
        public long maxTimeOut;
        public int cardType;

        @Override
        public void parseJson(JSONObject json) {
            new ActionBarInfoParser().parse(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ActionBarInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class ActivityMiddlePageInfo implements JsonModel {
        public boolean showHeaderBar;

        @Override
        public void parseJson(JSONObject json) {
            new ActivityMiddlePageJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ActivityMiddlePageJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class AdDataV2 implements JsonModel {
        public List<TemplateData> templateDataList;
        public BottomBannerInfo bottomBannerInfo;
        public ActionBarInfoNew actionBarInfo;
        public AggregationCardInfo aggregationCardInfo;
        public BaseMatrixTemplate halfCardInfo;
        public EndCardInfo endCardInfo;
        public InterstitialCardInfo interstitialCardInfo;
        public FeedInfo feedInfo;
        public FeedTKInfo feedTKCardInfo;
        public FeedInfo adUnionFeedLiveMediaInfo;
        public FeedInfo adUnionFeedLiveTemplateInfo;
        public BaseMatrixTemplate complianceCardInfo;
        public BaseMatrixTemplate downloadConfirmCardInfo;
        public SplashInfo splashInfo;
        public NeoVideoInfo neoVideoInfo;
        public FullScreenInfo fullScreenInfo;
        public BaseMatrixTemplate middleTKCardInfo;
        public BaseMatrixTemplate actionBarTKInfo;
        public BaseMatrixTemplate topBarTKInfo;
        public SplashPlayCardTKInfo splashPlayCardTKInfo;
        public SplashEndCardTKInfo splashEndCardTKInfo;
        public TopFloorTKInfo topFloorTKInfo;
        public ActivityMiddlePageInfo activityMiddlePageInfo;
        public BaseMatrixTemplate confirmTKInfo;
        public BaseMatrixTemplate playendTKInfo;
        public BaseMatrixTemplate activityTKInfo;
        public BaseMatrixTemplate neoTKInfo;
        public RewardVideoInteractInfo rewardVideoInteractInfo;
        public RewardVideoTaskInfo rewardVideoTaskInfo;
        public RewardWebTaskCloseInfo rewardWebTaskCloseInfo;
        public MerchantLiveReservationInfo merchantLiveReservationInfo;
        public PushTKInfo pushTKInfo;
        public BaseMatrixTemplate splashActionBarInfo;
        public BaseMatrixTemplate videoLiveTKInfo;
        public PreLandingPageTKInfo preLandingPageTKInfo;
        public InstalledActivateInfo installedActivateInfo;
        public BaseMatrixTemplate videoImageTKInfo;

        @Override
        public void parseJson(JSONObject json) {
            new AdDataV2Parser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdDataV2Parser().toJson(this, new JSONObject());
        }
    }

    public static final class AdInteractionInfo implements JsonModel {
        public int interactiveStyle;
        public int interactivityDefaultStyle;
        public boolean isMediaDisable;
        public long switchDefaultTime;
        public ShakeInfo shakeInfo;
        public RotateInfo rotateInfo;
        public SplashSlideInfo slideInfo;
        public SplashActionBarInfo splashActionBarInfo;
        public long tkDefaultTimeout;

        @Override
        public void parseJson(JSONObject json) {
            new AdInteractionInfoParser().parseFields(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdInteractionInfoParser().writeJson(this, new JSONObject());
        }
    }

    public static final class AggregationCardInfo implements JsonModel {
        public int changeTime;
        public int maxTimesPerDay;
        public long intervalTime;

        @Override
        public void parseJson(JSONObject json) {
            new AggregationCardInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AggregationCardInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class BaseMatrixTemplate implements JsonModel {
        public String templateId;
        public int renderType;

        @Override
        public void parseJson(JSONObject json) {
            new MatrixTemplateJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new MatrixTemplateJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class BottomBannerInfo implements JsonModel {
        public int bannerSizeType;
        public int bannerAdType;

        @Override
        public void parseJson(JSONObject json) {
            new BottomBannerInfoJsonConverter().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new BottomBannerInfoJsonConverter().writeToJson(this, new JSONObject());
        }
    }

    public static final class CycleAggregateInfo implements JsonModel {
        public String cutIconUrl;
        public String refreshIconUrl;
        public String convertIconUrl;

        @Override
        public void parseJson(JSONObject json) {
            new CycleAggregateInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new CycleAggregateInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class DownloadTexts implements JsonModel {
        public String adActionDescription;
        public String installAppLabel;
        public String openAppLabel;

        @Override
        public void parseJson(JSONObject json) {
            new DownloadTextsConverter().fromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new DownloadTextsConverter().toJson(this, new JSONObject());
        }
    }

    public static final class EndCardInfo implements JsonModel {
        public int cardShowPlayCount;
        public int cardType;

        @Override
        public void parseJson(JSONObject json) {
            new EndCardInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new EndCardInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class FeedInfo implements JsonModel {
        public AdInteractionInfo interactionInfo;

        @Override
        public void parseJson(JSONObject json) {
            new FeedMatrixInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new FeedMatrixInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class FeedTKInfo implements JsonModel {
    }

    public static final class FullScreenInfo implements JsonModel {
        public AdInteractionInfo interactionInfo;

        @Override
        public void parseJson(JSONObject json) {
            new FullScreenInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new FullScreenInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class InstalledActivateInfo implements JsonModel {
        public boolean cardSwitch;
        public long showTime;

        @Override
        public void parseJson(JSONObject json) {
            new InstalledActivateInfoJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new InstalledActivateInfoJsonConverter().toJson(this, new JSONObject());
        }
    }

    public static final class InterstitialCardInfo implements JsonModel {
        public AdInteractionInfo interactionInfo;
        public CycleAggregateInfo cycleAggregateInfo;
        public boolean closeAfterClick;

        @Override
        public void parseJson(JSONObject json) {
            new InterstitialCardInfoJsonConverter().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new InterstitialCardInfoJsonConverter().toJson(this, new JSONObject());
        }
    }

    public static final class MatrixTag implements JsonModel {
        public int styleId;
        public String type;
        public boolean isHide;

        @Override
        public void parseJson(JSONObject json) {
            new MatrixTagParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new MatrixTagParser().toJson(this, new JSONObject());
        }
    }

    public static final class MatrixTemplate implements JsonModel {
        public String templateUrl;
        public String templateVersion;
        public long templateVersionCode;
        public String templateMd5;

        @Override
        public void parseJson(JSONObject json) {
            new MatrixTemplateParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new MatrixTemplateParser().toJson(this, new JSONObject());
        }
    }

    public static final class MerchantLiveReservationInfo implements JsonModel {
        public String title;
        public String userHeadUrl;
        public int bookUserCount;
        public String liveStartTime;
        public boolean displayWeakCard;
        public List<String> bookUserUrlList;
        public boolean displayBookCount;
        public MerchantLiveReservationInfo.LiveReservationPlayEndInfo playEndCard;

        @Override
        public void parseJson(JSONObject json) {
            new MerchantLiveReservationInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new MerchantLiveReservationInfoParser().toJson(this, new JSONObject());
        }

        public static final class LiveReservationPlayEndInfo implements JsonModel {
            public String detailBtnTitle;
            public String reservationBtnTitle;

            @Override
            public void parseJson(JSONObject json) {
                new LiveReservationPlayEndJsonParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new LiveReservationPlayEndJsonParser().toJson(this, new JSONObject());
            }
        }
    }

    public static final class NeoVideoInfo implements JsonModel {
        public AdInteractionInfo interactionInfo;

        @Override
        public void parseJson(JSONObject json) {
            new NeoVideoInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new NeoVideoInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class PreLandingPageTKInfo implements JsonModel {
        public int preLandingPageShowType;

        @Override
        public void parseJson(JSONObject json) {
            new PreLandingPageTKInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PreLandingPageTKInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class PushTKInfo implements JsonModel {
    }

    public static final class RewardVideoInteractInfo implements JsonModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int rewardTime;
        public int intervalShow;
        public int dayMaxLimit;
        public int style;
        public String successfulMsg;
        public String errorMsg;
        public StyleInfo styleInfo;

        @Override
        public void parseJson(JSONObject json) {
            new RewardVideoInteractInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new RewardVideoInteractInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class RewardVideoTaskInfo implements JsonModel {
        public String templateId;
        public int showTime;
        public int duration;
        public int taskType;
        public int thresholdTime;

        @Override
        public void parseJson(JSONObject json) {
            new RewardVideoTaskInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new RewardVideoTaskInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class RewardWebTaskCloseInfo implements JsonModel {
        public String templateId;
        public int webConfirmCardType;

        @Override
        public void parseJson(JSONObject json) {
            new RewardWebTaskCloseInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new RewardWebTaskCloseInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class RotateDegreeInfo implements JsonModel {
        public int rotateDegree;
        public int direction;

        @Override
        public void parseJson(JSONObject json) {
            new RotateDegreeInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new RotateDegreeInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class RotateInfo implements JsonModel {
        public String title;
        public String subTitle;
        public DownloadTexts downloadTexts;
        public RotateDegreeInfo x;
        public RotateDegreeInfo y;
        public RotateDegreeInfo z;

        @Override
        public void parseJson(JSONObject json) {
            new RotateInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new RotateInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class ShakeInfo implements JsonModel {
        public String title;
        public String subtitle;
        public int acceleration;
        public boolean clickDisabled;
        public int componentIndex;

        @Override
        public void parseJson(JSONObject json) {
            new ShakeInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ShakeInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SplashActionBarInfo implements JsonModel {
        public String title;
        public DownloadTexts downloadTexts;

        @Override
        public void parseJson(JSONObject json) {
            new SplashActionBarInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashActionBarInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SplashEndCardTKInfo implements JsonModel {
        public int endCardCountDaily;
        public int endCardShowSecond;
        public boolean endCardFullScreenClick;
        public boolean endCardShowCountDown;

        @Override
        public void parseJson(JSONObject json) {
            new SplashEndCardTKInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashEndCardTKInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SplashInfo implements JsonModel {
        public AdInteractionInfo interactionInfo;

        @Override
        public void parseJson(JSONObject json) {
            new SplashInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class SplashPlayCardTKInfo implements JsonModel {
        public int tkTimeout;

        @Override
        public void parseJson(JSONObject json) {
            new SplashPlayCardTKInfoSerializer().parseJson23(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashPlayCardTKInfoSerializer().toJson(this, new JSONObject());
        }
    }

    public static final class SplashSlideInfo implements JsonModel {
        public String title;
        public String subtitle;
        public int style;
        public int convertDistance;
        public DownloadTexts downloadTexts;

        @Override
        public void parseJson(JSONObject json) {
            new SplashSlideInfoJsonParser().readFromJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new SplashSlideInfoJsonParser().buildJson(this, new JSONObject());
        }
    }

    public static final class StyleInfo implements JsonModel {
        public String title;

        @Override
        public void parseJson(JSONObject json) {
            new AdMatrixStyleInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdMatrixStyleInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class Styles implements JsonModel {
        public List<MatrixTemplate> templateList;

        @Override
        public void parseJson(JSONObject json) {
            new AdMatrixStylesJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdMatrixStylesJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class TemplateData implements JsonModel {
        public long templateShowTime;
        public long templateDelayTime;
        public String data;

        @Override
        public void parseJson(JSONObject json) {
            new AdMatrixTemplateDataJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdMatrixTemplateDataJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class TopFloorTKInfo implements JsonModel {
    }
}
