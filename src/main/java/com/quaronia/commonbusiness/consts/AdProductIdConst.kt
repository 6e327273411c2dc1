/*
 * Supplies ad placement ID strings, both as fixed constants and as values chosen lazily by
 * distribution channel. Each lazy property reads the private isTestChannel check once, on first
 * access, then picks its test or regular ID and caches it for the life of the process.
 * ChannelConfig must therefore report the final channel ID before any lazy property is first read,
 * because later changes are never seen.
 */
package com.quaronia.commonbusiness.consts

import unnamed.ChannelConfig

object AdProductIdConst {
    /**
     * Returns the object itself, so Java callers can reach it through a static getInstance()
     * instead of INSTANCE.
     */
    @JvmStatic
    val instance: AdProductIdConst get() = this

    /**
     * Const values are compile-time strings inlined at each call site, so changing one requires
     * recompiling its callers.
     */
    const val PRODUCT_ID_501 = "501"

    const val PRODUCT_ID_503 = "503"

    const val PRODUCT_ID_505 = "505"

    const val PRODUCT_ID_60001 = "60001"

    const val PRODUCT_ID_99999 = "99999"

    const val PRODUCT_ID_99998 = "99998"

    const val PRODUCT_ID_99994 = "99994"

    const val PRODUCT_ID_99995 = "99995"

    const val PRODUCT_ID_30005 = "30005"

    const val PRODUCT_ID_10008 = "10008"

    const val PRODUCT_ID_10009 = "10009"

    const val PRODUCT_ID_10010 = "10010"

    const val PRODUCT_ID_10011 = "10011"

    const val PRODUCT_ID_10007 = "10007"

    const val PRODUCT_ID_40005 = "40005"

    const val PRODUCT_ID_40006 = "40006"

    const val PRODUCT_ID_40007 = "40007"

    /**
     * Example: on channel "1410801" this yields "20006", while on any channel outside the list it
     * yields "3".
     */
    val splashAd by lazy {
        if (isTestChannel) "20006" else "3"
    }

    /**
     * A getter, not a stored value, so it re-queries ChannelConfig on each read; a null or
     * unlisted channel ID falls to else and gives false.
     */
    private val isTestChannel
        get() = when (ChannelConfig.getChannelId()) {
            "1410116", "1410801", "1410802", "1410803" -> true
            else -> false
        }

    //热启动
    val splashHotStartAd by lazy {
        if (isTestChannel) "20007" else "30002"
    }

    //热启动分享
    val splashHotStartShareAd by lazy {
        if (isTestChannel) "20026" else "30003"
    }

    //热启动设置壁纸
    val splashHotStartWallpaperAd by lazy {
        if (isTestChannel) "20027" else "30004"
    }

    //通用视频激励
    val commonVideoAd by lazy {
        if (isTestChannel) "20001" else "1"
    }

    //选素材
    val selectMaterialFlowAd by lazy {
        if (isTestChannel) "20005" else "20001"
    }

    //选玩法
    val playWayFlowAd by lazy {
        if (isTestChannel) "20015" else "20005"
    }

    //退出
    val exitAppFlowAd by lazy {
        if (isTestChannel) "20004" else "20006"
    }

    //图片抠图
    val imageMattingFlowAd by lazy {
        if (isTestChannel) "20003" else "20008"
    }

    //模板制作
    val templateMakingFlowAd by lazy {
        if (isTestChannel) "20002" else "20007"
    }

    //首页
    val mainPageAd by lazy {
        if (isTestChannel) "20018" else "40001"
    }

    //完成页
    val completePageAd by lazy {
        if (isTestChannel) "20019" else "40002"
    }

    //首页抽抽vip激勵廣告位
    val mainPageDrawVipVideoAd by lazy {
        if (isTestChannel) "20020" else "10002"
    }

    //首页抽抽vip激勵廣告位2次
    val mainPageDrawVipDoubleVideoAd by lazy {
        if (isTestChannel) "20021" else "10003"
    }

    //vip挽回弹窗激励视频
    val vipRetainDialogVideoAd by lazy {
        if (isTestChannel) "20021" else "10003"
    }

    //新用户引导抽抽vip激勵廣告位
    val newUserDrawVideoAd by lazy {
        if (isTestChannel) "20023" else "10005"
    }

    //模板加速激勵Ad
    val templateMakingSpeedUpVideoAd by lazy {
        // Both branches return the same ID, so the channel has no effect on this value.
        val ad = if (isTestChannel) {
            "10006"
        } else {
            "10006"
        }
        ad
    }

    //抽抽vip激勵廣告位
    val wheelVideoAd by lazy {
        if (isTestChannel) "20020" else "10002"
    }

    //抽抽礼品互动广告
    val wheelGiftInteractiveAd by lazy {
        if (isTestChannel) "20024" else "40003"
    }

    //退出应用互动广告
    val exitAppInteractiveAd by lazy {
        // The local copy shadows the property, so the getter runs once here.
        val isTestChannel = isTestChannel
        if (isTestChannel) "504" else PRODUCT_ID_40005
    }
}
