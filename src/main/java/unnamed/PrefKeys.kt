/*
 * Holds string key constants, grouped by feature in objects nested inside PrefKeys, so callers
 * refer to a key by name instead of repeating the literal. Each key is a const val, which Kotlin
 * inlines at every use site at compile time, so changing a value changes the key that every caller
 * passes. Some groups also hold a prefix constant that their other keys begin with.
 */
package unnamed

/**
 * Key 常量集中管理。
 *
 * 命名规则：功能模块前缀 + 语义。
 *
 */
object PrefKeys {

    /** 签到模块 */
    object SignInKeys {
        /**
         * "Sign_" begins all three keys of this group, e.g. "Sign_config", so a startsWith check
         * against it matches exactly those three keys in this file.
         */
        const val SIGN_PREFIX = "Sign_"

        /** 签到 */
        const val SIGN_ON_DISMISS_AD_ENABLE = "Sign_onDismissAdEnable"
        const val SIGN_CONFIG = "Sign_config"
        const val SIGN_COUNTING_DOWN_SHOW_AD = "Sign_countingDownShowAd"
    }

    /** 转盘配置 */
    object WheelKeys {
        const val WHEEL_CONFIG = "wheelConfig"
    }

    /** 相机模块 */
    object CameraKeys {
        /**
         * The prefix "Camera_" matches "Camera_switchEffectAdInterval", the only other key in this
         * group.
         */
        const val CAMERA_PREFIX = "Camera_"

        const val CAMERA_SWITCH_EFFECT_AD_INTERVAL = "Camera_switchEffectAdInterval"
    }

    /** 首次加载视频广告 ECPM 标记 */
    object VideoAdEcpmKeys {
        const val HAS_SET_USER_FIRST_LOADED_VIDEO_AD_ECPM = "hasSetUserFirstLoadedVideoAdECPM"
    }

    /** 新用户现金活动 */
    object NewUserCashKeys {
        /**
         * The prefix matches the template preview delay key but not "newUserCashActivityConfig",
         * which starts with a lowercase "n", so a case-sensitive startsWith test on the prefix
         * leaves the config key out.
         */
        const val NEW_USER_CASH_ACTIVITY_PREFIX = "NewUserCashActivity_"

        const val NEW_USER_CASH_ACTIVITY_CONFIG = "newUserCashActivityConfig"

        /**
         * 模板预览自动翻倍延迟
         */
        const val NEW_USER_CASH_ACTIVITY_TEMPLATE_PREVIEW_AUTO_DOUBLE_DELAY =
            "NewUserCashActivity_templatePreviewAutoDoubleDelay"
    }

    /** 开屏 / 冷启动 */
    object SplashKeys {
        const val COLD_START_POP_AD_TIME_CONFIG = "coldStartPopAdTimeConfig"

        /** 热启动间隔 */
        const val HOT_SPLASH_GAP_TIME = "hotSplashGapTime"

        /** 热启动首次时间 */
        const val HOT_SPLASH_FIRST_TIME = "hotSplashFirstTime"
    }

    /** 权限前提示 */
    object PermissionTipKeys {
        const val HAS_SHOWN_PERMISSION_PRE_TIPS_DIALOG = "hasShownPermissionPreTipsDialog"
    }

    /** 推送弹窗 */
    object PushDialogKeys {
        /**
         * These three keys start with an uppercase letter, unlike most keys here, and string keys
         * compare case-sensitively, so their exact spelling must be kept.
         */
        const val PUSH_DIALOG_LAST_SHOWN_TIMESTAMP = "PushDialogLastShownTimestamp"
        const val PUSH_DIALOG_SHOWN_TODAY = "PushDialogShownToday"
        const val PUSH_DIALOG_LAST_RECORD_DAY_OF_YEAR = "PushDialogLastRecordDayOfYear"
    }

    /** 用户状态标记 */
    object UserStateKeys {
        const val FINISHED_FACE_DETAIL_REMAIN_USE_TIMES = "finishedFaceDetailRemainUseTimes"
        const val IS_ADD_AD_PLATFORM_USER = "isAddAdPlatformUser"
        const val FINISHED_FACE_DETAIL_REMAIN_DIALOG = "finishedFaceDetailRemainDialog"
        const val UNLOCK_BY_WATCH_AD_DIRECTLY_TIMES = "unlockByWatchAdDirectlyTimes"
        const val HAS_REACHED_TEMPLATE_DETAIL_PAGE = "hasReachedTemplateDetailPage"
        const val NICE_IS_NEW_USER = "niceIsNewUser"
        const val SPECIFY_USER_MAIN_PAGE_INTERACTIVE_AD_INTERVAL_TIME = "specifyUserMainPageInteractiveAdIntervalTime"
        const val AD_FOCUSED_USER_BUSINESS_INFO = "adFocusedUserBusinessInfo"
    }

    /** 首页广告判断 */
    object MainPageAdKeys {
        const val HAS_JUDGED_MAIN_PAGE_AD_BEFORE = "hasJudgedMainPageAdBefore"
    }

    /** 滑动引导 */
    object ScrollGuideKeys {
        const val HAS_SHOWN_SCROLL_GUIDE = "hasShownScrollGuide"
    }

    /**
     * 抠图
     */
    object ImageMattingKeys {
        /**
         * Every value in this file is distinct, and a new key must not reuse any of them, or two
         * constants would name the same entry.
         */
        const val IMAGE_MATTING_TAB_LIST = "imageMattingTabList"
        const val IMAGE_MATTING_GUIDE_SHOWN = "imageMattingGuideShown"
    }
}
