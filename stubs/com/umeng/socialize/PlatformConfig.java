package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.EnumMap;
import java.util.Map;

/** Stand-in for the social SDK's platform keys (not served here): keeps what the app sets. */
public class PlatformConfig {

    public static class Platform {
        public final SHARE_MEDIA media;
        public String appid = "";
        public String appkey = "";
        public String redirectUrl = "";
        public String fileProvider = "";

        Platform(SHARE_MEDIA media) {
            this.media = media;
        }
    }

    private static final Map<SHARE_MEDIA, Platform> PLATFORMS = new EnumMap<>(SHARE_MEDIA.class);

    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        Platform platform = PLATFORMS.get(media);
        if (platform == null) {
            platform = new Platform(media);
            PLATFORMS.put(media, platform);
        }
        return platform;
    }

    /**
     * Sets only WEIXIN and WEIXIN_CIRCLE; the social SDK also gives these keys to WEIXIN_FAVORITE,
     * which this enum lacks.
     */
    public static void setWeixin(String appId, String appSecret) {
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE}) {
            getPlatform(media).appid = appId;
            getPlatform(media).appkey = appSecret;
        }
    }

    public static void setWXFileProvider(String authority) {
        getPlatform(SHARE_MEDIA.WEIXIN).fileProvider = authority;
        getPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).fileProvider = authority;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        Platform sina = getPlatform(SHARE_MEDIA.SINA);
        sina.appid = appKey;
        sina.appkey = appSecret;
        sina.redirectUrl = redirectUrl;
    }

    public static void setSinaFileProvider(String authority) {
        getPlatform(SHARE_MEDIA.SINA).fileProvider = authority;
    }

    /**
     * Sets only QQ; the social SDK also gives these keys to QZONE, which this enum lacks.
     */
    public static void setQQZone(String appId, String appKey) {
        getPlatform(SHARE_MEDIA.QQ).appid = appId;
        getPlatform(SHARE_MEDIA.QQ).appkey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        getPlatform(SHARE_MEDIA.QQ).fileProvider = authority;
    }
}
