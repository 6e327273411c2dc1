package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.json.parser.ActionBarInfoJsonConverter;
import com.kwad.sdk.core.json.parser.AdBrowseInfoJsonParser;
import com.kwad.sdk.core.json.parser.AdStyleInfoParser;
import com.kwad.sdk.core.json.parser.AdWebCardInfoParser;
import com.kwad.sdk.core.json.parser.DetailCommonInfoParser;
import com.kwad.sdk.core.json.parser.DrawAdInfoParser;
import com.kwad.sdk.core.json.parser.EndTopToolBarInfoParser;
import com.kwad.sdk.core.json.parser.ExposeTagInfoParser;
import com.kwad.sdk.core.json.parser.ExtraDisplayInfoParser;
import com.kwad.sdk.core.json.parser.FeedAdInfoParser;
import com.kwad.sdk.core.json.parser.PatchAdInfoParser;
import com.kwad.sdk.core.json.parser.PatchEcInfoParser;
import com.kwad.sdk.core.json.parser.PlayDetailInfoParser;
import com.kwad.sdk.core.json.parser.PlayEndInfoJsonParser;
import com.kwad.sdk.core.json.parser.TopToolBarInfoParser;
import com.kwad.sdk.core.json.parser.WebCardInfoParser;
import com.kwad.sdk.core.json.parser.WidgetAdInfoParser;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the bundled ad SDK's JSON model AdStyleInfo and the models nested in it:
 * the fields that their parsers read and write; each model's parseJson/toJson hand on to its parser.
 */
public final class AdStyleInfo implements JsonModel {
    public PlayDetailInfo playDetailInfo;
    public PlayEndInfo playEndInfo;
    public FeedAdInfo feedAdInfo;
    public AdBrowseInfo adBrowseInfo;
    public ExtraDisplayInfo extraDisplayInfo;
    public String playableExtraData;
    public boolean slideClick;

    @Override
    public void parseJson(JSONObject json) {
        new AdStyleInfoParser().parseJson(this, json);
    }

    @Override
    public JSONObject toJson() {
        return new AdStyleInfoParser().toJson(this, new JSONObject());
    }

    public static final class AdBrowseInfo implements JsonModel {
        public int enableAdBrowse;
        public int adBrowseDuration;
        public String rewardDescription;

        @Override
        public void parseJson(JSONObject json) {
            new AdBrowseInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new AdBrowseInfoJsonParser().toJson(this, new JSONObject());
        }
    }

    public static final class ExposeTagInfo implements JsonModel {
        public String text;

        @Override
        public void parseJson(JSONObject json) {
            new ExposeTagInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ExposeTagInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class ExtraDisplayInfo implements JsonModel {
        public List<ExposeTagInfo> exposeTagInfoList;

        @Override
        public void parseJson(JSONObject json) {
            new ExtraDisplayInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new ExtraDisplayInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class FeedAdInfo implements JsonModel {
        public String templateConfig;
        public double heightRatio;

        @Override
        public void parseJson(JSONObject json) {
            new FeedAdInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new FeedAdInfoParser().toJson(this, new JSONObject());
        }
    }

    public static final class PlayDetailInfo implements JsonModel {
        public int type;
        public PlayDetailInfo.DetailWebCardInfo detailWebCardInfo;
        public PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo;
        public PlayDetailInfo.ActionBarInfo actionBarInfo;
        public PlayDetailInfo.PatchAdInfo patchAdInfo;
        public PlayDetailInfo.DetailCommonInfo detailCommonInfo;
        public PlayDetailInfo.DrawAdInfo drawAdInfo;

        @Override
        public void parseJson(JSONObject json) {
            new PlayDetailInfoParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PlayDetailInfoParser().toJson(this, new JSONObject());
        }

        public static final class ActionBarInfo implements JsonModel {
            public long translateBtnShowTime;
            public long lightBtnShowTime;
            public long cardShowTime;

            @Override
            public void parseJson(JSONObject json) {
                new ActionBarInfoJsonConverter().readFromJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new ActionBarInfoJsonConverter().writeToJson(this, new JSONObject());
            }
        }

        public static final class DetailCommonInfo implements JsonModel {
            public int middleEndcardShowTime;
            public int rewardFullClickSwitch;
            public int rewardInteractionType;

            @Override
            public void parseJson(JSONObject json) {
                new DetailCommonInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new DetailCommonInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class DetailTopToolBarInfo implements JsonModel {
            public long callButtonShowTime;
            public String callButtonDescription;
            public String rewardIconUrl;
            public String rewardCallDescription;
            public int style;
            public long maxTimeOut;

            @Override
            public void parseJson(JSONObject json) {
                new TopToolBarInfoParser().parse(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new TopToolBarInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class DetailWebCardInfo implements JsonModel {
            public int style;
            public long maxTimeOut;
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public long cardShowTime;
            public int cardType;

            @Override
            public void parseJson(JSONObject json) {
                new WebCardInfoParser().parse(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new WebCardInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class DrawAdInfo implements JsonModel {
            public boolean forcedWatch;

            @Override
            public void parseJson(JSONObject json) {
                new DrawAdInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new DrawAdInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class PatchAdInfo implements JsonModel {
            public String weakStyleIcon;
            public String weakStyleTitle;
            public String weakStyleDownloadingTitle;
            public String weakStyleAdMark;
            public long weakStyleAppearTime;
            public boolean weakStyleEnableClose;
            public int typePortrait;
            public String strongStyleCardUrl;
            public long strongStyleAppearTime;
            public String strongStyleTitle;
            public String strongStyleSubTitle;
            public String strongStyleAdMark;
            public boolean strongStyleEnableClose;
            public long weakStyleShowTime;
            public long strongStyleShowTime;

            @Override
            public void parseJson(JSONObject json) {
                new PatchAdInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new PatchAdInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class PatchEcInfo implements JsonModel {
            public String strongStyleItemId;
            public String strongStylePicUrl;
            public String strongStyleItemUrl;
            public String strongStyleItemPrice;
            public String strongStylePriceAfterComm;
            public String strongStyleUserCommAmountBuying;
            public String strongStyleUserCommAmountSharing;
            public String nebulaKwaiLink;
            public String linkCode;
            public int platformTypeCode;

            @Override
            public void parseJson(JSONObject json) {
                new PatchEcInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new PatchEcInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class WidgetAdInfo implements JsonModel {
            public String widgetAdIcon;
            public String downloadStartLabel;
            public String downloadOngoingLabel;
            public String downloadResumeLabel;
            public String installAppLabel;
            public String openAppLabel;
            public int type;

            @Override
            public void parseJson(JSONObject json) {
                new WidgetAdInfoParser().parseFromJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new WidgetAdInfoParser().toJson(this, new JSONObject());
            }
        }
    }

    public static final class PlayEndInfo implements JsonModel {
        public int type;
        public int showLandingPage3;
        public PlayEndInfo.AdWebCardInfo adWebCardInfo;
        public PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo;

        @Override
        public void parseJson(JSONObject json) {
            new PlayEndInfoJsonParser().parseJson(this, json);
        }

        @Override
        public JSONObject toJson() {
            return new PlayEndInfoJsonParser().toJson(this, new JSONObject());
        }

        public static final class AdWebCardInfo implements JsonModel {
            public long typeLandscape;
            public long typePortrait;
            public String cardUrl;
            public String cardData;
            public int cardShowPlayCount;
            public long cardShowTime;
            public long cardDelayTime;

            @Override
            public void parseJson(JSONObject json) {
                new AdWebCardInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new AdWebCardInfoParser().toJson(this, new JSONObject());
            }
        }

        public static final class EndTopToolBarInfo implements JsonModel {
            public String callButtonDescription;
            public String rewardIconUrl;

            @Override
            public void parseJson(JSONObject json) {
                new EndTopToolBarInfoParser().parseJson(this, json);
            }

            @Override
            public JSONObject toJson() {
                return new EndTopToolBarInfoParser().toJson(this, new JSONObject());
            }
        }
    }
}
