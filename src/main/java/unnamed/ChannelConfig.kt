package unnamed

import android.content.Context
import com.tencent.vasdolly.helper.ChannelReaderUtil

object ChannelConfig {
    const val CHANNEL_CODE_62 = "62"
    const val CHANNEL_CODE_63 = "63"
    const val CHANNEL_CODE_64 = "64"
    const val CHANNEL_CODE_68 = "68"
    const val CHANNEL_CODE_104 = "104"

    const val CUSTOM_ACTIVITY_CHANNEL_KEY = "customActivityChannel"
    const val SUB_CHANNEL_KEY = "subChannel"
    const val VIDEO_SPLASH_KEY = "useVideoSplash"
    const val TEST_MODE_KEY = "isTestMode"
    const val NATURE_USER_KEY = "isNatureUser"

    /** 默认渠道 */
    const val DEFAULT_CHANNEL = "1"

    /** 渠道 ID */
    const val CHANNEL_ID_1410136 = "1410136"
    const val CHANNEL_ID_1410137 = "1410137"
    const val CHANNEL_ID_1410138 = "1410138"
    const val CHANNEL_ID_1410140 = "1410140"
    const val CHANNEL_ID_1410141 = "1410141"
    const val CHANNEL_ID_1410142 = "1410142"
    const val CHANNEL_ID_1410143 = "1410143"
    const val CHANNEL_ID_1410144 = "1410144"
    const val CHANNEL_ID_1410145 = "1410145"
    const val CHANNEL_ID_1410146 = "1410146"
    const val CHANNEL_ID_1410147 = "1410147"
    const val CHANNEL_ID_1410148 = "1410148"
    const val CHANNEL_ID_1410122 = "1410122"
    const val CHANNEL_ID_1410126 = "1410126"
    const val CHANNEL_ID_1410160 = "1410160"
    const val CHANNEL_ID_1410159 = "1410159"
    const val CHANNEL_ID_1410152 = "1410152"
    const val CHANNEL_ID_1410134 = "1410134"
    const val CHANNEL_ID_1410154 = "1410154"
    const val CHANNEL_ID_1410155 = "1410155"
    const val CHANNEL_ID_1410157 = "1410157"
    const val CHANNEL_ID_1410153 = "1410153"
    const val CHANNEL_ID_1410151 = "1410151"
    const val CHANNEL_ID_1410139 = "1410139"
    const val CHANNEL_ID_1410127 = "1410127"
    const val CHANNEL_ID_1410124 = "1410124"
    const val CHANNEL_ID_1410101 = "1410101"
    const val CHANNEL_ID_1410106 = "1410106"
    const val CHANNEL_ID_1410104 = "1410104"
    const val CHANNEL_ID_1410110 = "1410110"
    const val CHANNEL_ID_1410108 = "1410108"
    const val CHANNEL_ID_1410120 = "1410120"
    const val CHANNEL_ID_1410103 = "1410103"
    const val CHANNEL_ID_1410128 = "1410128"
    const val CHANNEL_ID_1410112 = "1410112"
    const val CHANNEL_ID_1410114 = "1410114"
    const val CHANNEL_ID_1410116 = "1410116"
    const val CHANNEL_ID_1410135 = "1410135"
    const val CHANNEL_ID_1410133 = "1410133"
    const val CHANNEL_ID_1410803 = "1410803"
    const val CHANNEL_ID_1410806 = "1410806"
    const val CHANNEL_ID_1410807 = "1410807"
    const val CHANNEL_ID_1410801 = "1410801"
    const val CHANNEL_ID_1410802 = "1410802"
    const val CHANNEL_ID_1410808 = "1410808"

    /**
     * 读取安装包中写入的渠道，读取不到时返回默认渠道。
     */
    fun readChannel(context: Context?): String {
        // A null context, or a null channel from the reader, both fall back to DEFAULT_CHANNEL, so
        // callers never get null.
        return context?.let { ChannelReaderUtil.getChannel(it) } ?: DEFAULT_CHANNEL
    }

    /**
     * An absent key reads as true, so every user counts as natural until setNatureUser(false) is
     * stored.
     */
    fun isNatureUser(): Boolean = CacheManager.getBoolean(NATURE_USER_KEY, true)

    fun setNatureUser(isNatureUser: Boolean) {
        CacheManager.putBoolean(NATURE_USER_KEY, isNatureUser)
    }

    fun getCustomActivityChannel(): String = CacheManager.getString(CUSTOM_ACTIVITY_CHANNEL_KEY)

    fun setCustomActivityChannel(value: String) {
        CacheManager.putString(CUSTOM_ACTIVITY_CHANNEL_KEY, value)
    }

    /** 渠道号 62 */
    fun isChannel62(): Boolean {
        // Each isChannelXX check is gated on the natural-user flag; with it false they all return
        // false whatever channel is stored.
        return isNatureUser() && CHANNEL_CODE_62 == getCustomActivityChannel()
    }

    /** 渠道号 63 */
    fun isChannel63(): Boolean {
        return isNatureUser() && CHANNEL_CODE_63 == getCustomActivityChannel()
    }

    /** 渠道号 64 */
    fun isChannel64(): Boolean {
        return isNatureUser() && CHANNEL_CODE_64 == getCustomActivityChannel()
    }

    /** 渠道号 68 */
    fun isChannel68(): Boolean {
        return isNatureUser() && CHANNEL_CODE_68 == getCustomActivityChannel()
    }

    /**
     * Unlike isChannel64, this reads the channel packed into the installed package, not the cached
     * custom activity channel, and ignores the natural-user flag.
     */
    fun hasChannel64(context: Context): Boolean {
        return ChannelConfig.readChannel(context) == CHANNEL_CODE_64
    }

    /**
     * 自然用户，且自定义活动渠道号为 62、63、64、68、104 之一
     */
    fun isAnyKnownChannel(): Boolean {
        // 104 is accepted here although it has no isChannel check of its own.
        return isNatureUser() &&
            (getCustomActivityChannel() == CHANNEL_CODE_62
                    || getCustomActivityChannel() == CHANNEL_CODE_63
                    || getCustomActivityChannel() == CHANNEL_CODE_64
                    || getCustomActivityChannel() == CHANNEL_CODE_68
                    || getCustomActivityChannel() == CHANNEL_CODE_104)
    }

    /**
     * 渠道ID 为 1410101 的自然用户，且自定义活动渠道号为 64、68、63、62 之一
     */
    fun isPartnerChannelMatch(): Boolean {
        // The channel ID is checked first; 104 is not in this list, so it matches fewer codes than
        // isAnyKnownChannel.
        return AppInfo.getChannelId() == CHANNEL_ID_1410101 &&
            isNatureUser() && (getCustomActivityChannel() == CHANNEL_CODE_64
                    || getCustomActivityChannel() == CHANNEL_CODE_68
                    || getCustomActivityChannel() == CHANNEL_CODE_63
                    || getCustomActivityChannel() == CHANNEL_CODE_62)
    }

    fun isDisabled(): Boolean {
        AppInfo.getChannelId()
        // 当前始终返回 false
        return false
    }

    fun isFeatureEnabled(): Boolean = BuildFlags.isEnabled()

    /**
     * True only for a debug build with no TEST_MODE_KEY stored; only the key's presence is
     * checked, not a stored value.
     */
    fun isNonTestBuild(): Boolean =
        AppInfo.isDebugBuild() && !CacheManager.hasKey(TEST_MODE_KEY)


    /** The channel that the launch config gave (the custom activity channel); empty before it is known. */
    fun getChannel(): String = getCustomActivityChannel()

    fun setChannel(channel: String) = setCustomActivityChannel(channel)

    /** The channel packed into the installed package, used when the launch config names none. */
    fun getDefaultChannel(context: Context?): String = readChannel(context)

    fun setSubChannel(subChannel: String?) {
        CacheManager.putString(SUB_CHANNEL_KEY, subChannel.orEmpty())
    }

    fun getChannelId(): String = AppInfo.getChannelId()

    /** The partner channel of the agreement pages: [isPartnerChannelMatch]. */
    fun isPartnerChannel(): Boolean = isPartnerChannelMatch()

    /** The second partner: the known channel 104, the one outside the partner list. */
    fun isSecondPartnerChannel(): Boolean = isNatureUser() && getCustomActivityChannel() == CHANNEL_CODE_104

    /**
     * The custom activity channels (see [isAnyKnownChannel]) are the stores' review channels: the
     * app shows them the ranking tab in place of play ways, no failure toasts and no watermark.
     */
    fun isReviewMode(): Boolean = isAnyKnownChannel()

    fun isAuditMode(): Boolean = isReviewMode()

    fun isRankTabEnabled(): Boolean = isReviewMode()

    /** The partner channel buys only with a signed-in account. */
    fun isLoginRequired(): Boolean = isPartnerChannelMatch()

    /** The SDKs start once the launch config has given a channel. */
    fun isSdkEnabled(): Boolean = getChannel().isNotEmpty()

    /** Whether the launch config asked for the video splash instead of the splash ad. */
    fun useVideoSplash(): Boolean = CacheManager.getBoolean(VIDEO_SPLASH_KEY, false)

    fun setUseVideoSplash(useVideoSplash: Boolean) {
        CacheManager.putBoolean(VIDEO_SPLASH_KEY, useVideoSplash)
    }
}

/** The channel as the start reads and writes it: [ChannelConfig]. */
typealias ChannelManager = ChannelConfig

/** The channel store of the start: [ChannelConfig]. */
typealias ChannelStore = ChannelConfig
