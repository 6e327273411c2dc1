/*
 * Keeps the app's shared string keys, integer codes, aspect ratios, URL fragments and route
 * strings as members of the singleton AppConstants, with a few small nested objects for grouped
 * values. Nothing here runs logic or refers to another member, so declaration order carries no
 * meaning. Each const val is copied into the calling code at compile time, so a changed value
 * reaches callers only once they are recompiled. Members declared with plain val (the size arrays,
 * several strings and the event codes) are real properties set when AppConstants is first used and
 * read through the object at run time.
 */
package unnamed

/**
 * 常量
 */
object AppConstants {
    /**
     * Key 视频详情
     */
    const val VIDEO_DETAIL_RESPONSE_KEY = "videoDetailResponse"
    /**
     * Key strings are matched by exact, case-sensitive text, so "videoPath" and "VideoPath" would
     * be two different keys. Renaming a constant is harmless, because only its string reaches the
     * code that reads it, but editing the string changes the key itself.
     */
    const val VIDEO_PATH_KEY = "videoPath"
    const val FILE_PATH_KEY = "filePath"
    const val ADD_SCENE_KEY = "addScene"

    //视频播放的时候是否显示 播放提示
    const val IS_SHOW_PLAY_TIP_KEY = "ket_is_show_play_tip"

    /**
     * 微信支付取消VIP
     */
    const val WX_PAY_VIP_CANCEL_ACTION = "WXIPAY_REQ_VIP_PAY_CANCEL"

    /**
     * 全局变量：存入缓存信息的key值
     */
    const val CURRENT_USER_KEY = "KEY_CURRENT_USER"
    /**
     * 游客登录的用户信息
     */
    const val GUEST_INFO_KEY = "KEY_GUEST_INFO"

    /**
     * Each VIDEO_DETAIL_CODE_n holds the number in its name, here 27, and the series is spread
     * through the object among the request codes. Being an Int, it needs an explicit conversion
     * before it is compared with a Long or a String.
     */
    const val VIDEO_DETAIL_CODE_27 = 27

    /**
     * Holds 2, the same value as TWO_VALUE, FLAG_TWO, TYPE_TWO and several others, so a comparison
     * against this constant also matches a value that was produced with any of those names.
     */
    const val FLAG_VALUE_2 = 2

    const val ADD_TEMPLATE_FIRST_GUIDE_KEY = "KEY_ADD_TEMPLATE_FIRST_GUIDE"

    const val VIDEO_DETAIL_CODE_28 = 28

    const val VIDEO_DRAFT_KEY = "videoDraft"

    const val START_TIME_KEY = "startTime"

    const val CAN_SELECT_VIDEO_KEY = "canSelectVideo"
    const val CAN_REPLACE_VIDEO_KEY = "canReplaceVideo"

    /**
     * The "ket_" prefix is part of the stored text, so readers must use this constant or that
     * exact spelling.
     */
    const val PLAY_AUTO_KEY = "ket_play_auto"

    /**
     * 静音
     */
    const val IS_MUTE_KEY = "isMute"


    /**
     * This and ZERO_STATE_VALUE, VALUE_0_ALPHA, VALUE_0_BETA, VALUE_0_GAMMA and
     * LockType.LOCK_TYPE_VALUE_0 all hold 0. Equal values cannot be told apart once read, so pick
     * a name by meaning at the use site, not by the value.
     */
    const val ZERO_VALUE = 0
    /**
     * Request codes are Int values that run upward from 1000 and, in a second block, from 2000,
     * and they are interleaved with other members. RESULT_CODE_1000 to RESULT_CODE_1003 hold the
     * same numbers 1000 to 1003, so one comparison cannot tell a request code from a result code
     * of the same value.
     */
    const val REQUEST_CODE_1000 = 1000
    const val ONE_VALUE = 1
    const val TWO_VALUE = 2
    const val THREE_VALUE = 3
    const val VIDEO_DETAIL_CODE_29 = 29
    const val VIDEO_DESC_KEY = "videoDesc"
    const val REFRESH_DETAIL_KEY = "refreshDetail"
    const val PHOTO_NUM_KEY = "photoNum"
    const val TEXT_NUM_KEY = "textNum"
    const val TOTAL_COUNT_KEY = "totalCount"
    const val COMPLETED_DETAIL_KEY = "completedDetail"
    const val CURRENT_INTEGRAL_KEY = "currentIntegral"
    const val TEMPLATE_ID_KEY = "templateId"
    const val VIP_FROM_KEY = "vipFrom"
    const val FROM_MY_CREATION_KEY = "fromMyCreation"
    const val VIDEO_MATERIAL_KEY = "videoMaterial"
    const val VIDEO_COMPLETED_FROM_KEY = "videoCompletedFrom"
    const val TEMPLATE_COUNT_KEY = "templateCount"
    const val REQUEST_CODE_1001 = 1001
    const val VIDEO_DETAIL_CODE_30 = 30
    const val MATERIAL_PATH_KEY = "materialPath"
    const val LOCAL_FILE_KEY = "localFile"
    const val IS_NATURE_USER_KEY = "isNatureUser"
    const val REQUEST_CODE_1002 = 1002
    const val VIDEO_DETAIL_CODE_31 = 31
    const val REPLACE_SECONDS_KEY = "replaceSeconds"
    const val REQUEST_CODE_1003 = 1003
    const val VIDEO_DETAIL_CODE_32 = 32
    const val COVER_URL_KEY = "coverUrl"
    const val COVER_URL_SHORT_KEY = "coverUrlShort"
    const val COVER_GIF_URL_KEY = "coverGifUrl"
    const val REQUEST_CODE_1004 = 1004
    const val VIDEO_DETAIL_CODE_33 = 33
    const val UPLOAD_PURPOSE_KEY = "uploadPurpose"
    const val IS_SHOW_COMPLETE_GUIDE_KEY = "KEY_IS_SHOW_COMPLETE_GUIDE"
    const val ACTIVITY_SHUMEI_KEY = "key_is_activity_shumei"
    const val REQUEST_CODE_1005 = 1005
    const val VIDEO_DETAIL_CODE_34 = 34
    /**
     * The two license keys use different case styles, upper case with underscores here and lower
     * case in the next one; both texts are fixed, and readers must match each one exactly.
     */
    const val ANDROID_SDK_LICENSE_KEY = "ANDROID_SDK_LICENSE"
    const val SDK_LICENSE_CREATE_TIME_KEY = "sdk_license_createtime"
    const val REQUEST_CODE_1006 = 1006
    const val VIDEO_DETAIL_CODE_35 = 35
    const val SELECTED_MUSIC_MV_TEMPLATE_KEY = "selectedMusicMVTemplate"
    const val SELECTED_DURATION_KEY = "selectedDuration"
    const val REQUEST_CODE_1007 = 1007
    const val VIDEO_DETAIL_CODE_36 = 36
    const val CLASSIFY_PARENT_ID_KEY = "classifyParentId"
    const val REQUEST_CODE_1008 = 1008
    const val VIDEO_DETAIL_CODE_37 = 37
    const val AI_EFFECT_TRACK_INFO_KEY = "key_ai_effect_track_info"
    const val REQUEST_CODE_1009 = 1009
    const val VIDEO_DETAIL_CODE_38 = 38
    const val REQUEST_CODE_1010 = 1010
    const val VIDEO_DETAIL_CODE_39 = 39
    const val HAS_SET_USER_EXTRA_PROFILE_KEY = "key_has_set_user_extra_profile"
    const val TRACK_SOURCE_KEY = "key_track_source"
    const val REQUEST_CODE_1011 = 1011
    const val VIDEO_DETAIL_CODE_40 = 40
    const val IMAGE_SELECT_MAX_KEY = "key_image_select_max"
    const val IMAGE_SELECT_KEY = "key_image_select"
    const val REQUEST_CODE_1012 = 1012
    const val VIDEO_DETAIL_CODE_41 = 41
    const val IMAGE_HEIGHT_KEY = "imageHeight"
    const val IMAGE_WIDTH_KEY = "imageWidth"
    const val REQUEST_CODE_1013 = 1013
    const val VIDEO_DETAIL_CODE_42 = 42
    const val CREATE_CACHE_KEY = "create_cache"
    const val REQUEST_CODE_1014 = 1014
    const val VIDEO_DETAIL_CODE_43 = 43
    /**
     * 9 divided by 16 gives 0.5625, which a Float stores exactly (binary 0.1001), so an equality
     * check against a width/height ratio computed as 9f / 16f is exact.
     */
    const val ASPECT_RATIO_9_16 = 0.5625f
    const val REQUEST_CODE_1015 = 1015
    const val VIDEO_DETAIL_CODE_44 = 44
    const val REQUEST_CODE_1016 = 1016
    const val VIDEO_DETAIL_CODE_45 = 45
    const val REQUEST_CODE_1017 = 1017
    const val VIDEO_DETAIL_CODE_47 = 47
    const val IS_BIND_FOR_VIP_SUCCESS_KEY = "isBindForVipSuccess"
    const val VIDEO_DETAIL_CODE_48 = 48
    const val REQUEST_CODE_1018 = 1018

    /**
     * 微信应用ID
     */
    const val WECHAT_APP_ID = "YOUR_WECHAT_APP_ID"
    const val FIRST_INTO_KEY = "KEY_FIRST_INTO"
    const val FROM_SELECT_MATERIAL_KEY = "fromSelectMaterial"
    /**
     * The stored text reads "key_ues_old_classify", which does not follow the constant's name
     * letter for letter. Anything reading the value must use this constant or that exact text.
     */
    const val USE_OLD_CLASSIFY_KEY = "key_ues_old_classify"
    const val REQUEST_CODE_1019 = 1019
    const val REQUEST_CODE_1020 = 1020
    const val SDK_SIGN_IN_FROM_KEY = "sdkSignInFrom"
    const val NEED_CHECK_VIP_AGREEMENT_KEY = "needCheckVipAgreement"
    /**
     * NINE_VALUE, VALUE_9_ALPHA and VALUE_9_BETA all hold 9.
     */
    const val NINE_VALUE = 9
    const val PREJUDGE_ACTIVITY_CHANNEL_KEY = "hasPrejudgeActivityChannel"
    const val FROM_NOTIFICATION_KEY = "fromNotification"
    const val REQUEST_CODE_1021 = 1021
    const val CAN_H5_BACK_KEY = "canH5Back"
    const val ELEVEN_VALUE = 11
    const val BUY_INTEGRAL_SOURCE_KEY = "buyIntegralSource"
    const val REQUEST_CODE_1022 = 1022
    const val FIFTEEN_VALUE = 15
    const val FROM_TRY_OUT_KEY = "fromTryOut"
    const val REQUEST_CODE_1023 = 1023
    const val SIXTEEN_VALUE = 16
    const val ORDER_SOURCE_KEY = "key_order_source"
    const val REQUEST_CODE_1024 = 1024
    const val EIGHTEEN_VALUE = 18
    const val REQUEST_CODE_1025 = 1025
    const val REQUEST_CODE_1026 = 1026
    const val NINETEEN_VALUE = 19
    /**
     * The second block of request codes, 2000 to 2008, alternates with the TWENTY_*_VALUE numbers.
     * Like the 1000 block these are plain Int values, so the names alone keep the two blocks
     * apart.
     */
    const val REQUEST_CODE_2000 = 2000
    const val TWENTY_VALUE = 20
    const val REQUEST_CODE_2001 = 2001
    const val TWENTY_ONE_VALUE = 21
    const val REQUEST_CODE_2002 = 2002
    const val TWENTY_TWO_VALUE = 22
    const val REQUEST_CODE_2003 = 2003
    const val TWENTY_THREE_VALUE = 23
    const val REQUEST_CODE_2004 = 2004
    const val TWENTY_FOUR_VALUE = 24
    const val REQUEST_CODE_2005 = 2005
    const val TWENTY_SIX_VALUE = 26
    const val REQUEST_CODE_2006 = 2006
    const val REQUEST_CODE_2007 = 2007
    const val REQUEST_CODE_2008 = 2008
    /**
     * Holds 1000, equal to REQUEST_CODE_1000; the other RESULT_CODE members likewise equal
     * REQUEST_CODE_1001 to REQUEST_CODE_1003.
     */
    const val RESULT_CODE_1000 = 1000
    const val RESULT_CODE_1001 = 1001
    const val RESULT_CODE_1002 = 1002
    const val RESULT_CODE_1003 = 1003
    const val FONT_REQUEST_DATE_KEY = "fontRequestDate"
    const val FROM_FREE_VIP_KEY = "fromFreeVip"
    const val AD_INFO_KEY = "key_adInfo"
    /**
     * Both are Int, so 544 / 960 is integer division and gives 0; converting one side first, as in
     * 544f / 960, gives about 0.567.
     */
    const val VALUE_544 = 544
    const val VALUE_960 = 960
    const val TWELVE_VALUE = 12
    const val STICKING_POINT_FLASH_REUSE_KEY = "KEY_STICKING_POINT_FLASH_REUSE"
    /**
     * Int values such as 1280 and 720 turn Float when multiplied by the Float ratios here. For
     * example, 720 * ASPECT_RATIO_9_16 gives 405.0f, and 1280 * ASPECT_RATIO_9_16 gives 720.0f.
     */
    const val SCREEN_HEIGHT_1280 = 1280
    const val EIGHT_VALUE = 8
    const val ITEM_INDEX_KEY = "itemIndex"
    const val LAST_UPLOAD_KEY = "key_last_upload"
    /**
     * Route strings start with a slash and have two segments, such as "/com/StartActivity".
     * Whatever resolves them matches the whole text, so the leading slash and the case must stay
     * as written.
     */
    const val MAIN_ACTIVITY_PATH = "/com/StartActivity"
    const val MESSAGE_ID_KEY = "messageId"
    const val USE_BEAUTY_KEY = "useBeauty"
    const val VALUE_720 = 720
    /**
     * Each size array has two elements, index 0 and index 1. A val fixes only the reference and
     * not the contents, so every caller shares this one instance, and a write to an element is
     * seen by all later readers.
     */
    val DEFAULT_SIZE_1_1 = intArrayOf(1, 1)
    val SIZE_3_4 = intArrayOf(3, 4)
    /**
     * 9f / 16 gives 0.5625, the same Float as ASPECT_RATIO_9_16. Likewise SIZE_3_4 gives 3f / 4 =
     * 0.75, which matches ASPECT_RATIO_3_4, and DEFAULT_SIZE_1_1 gives 1.0, which matches
     * ASPECT_RATIO_1_1. Integer division without the f would give 0 for both 9 / 16 and 3 / 4.
     */
    val SIZE_9_16 = intArrayOf(9, 16)
    const val START_AD_INFO_KEY = "startAdInfo"
    const val VIDEO_SHOW_FIRST_LAUNCH_KEY = "key_video_show_first_launch_app"
    const val USE_DEFAULT_BG_KEY = "useDefaultBg"
    const val SHARE_PIC_URL_KEY = "sharePicUrl"
    /**
     * The stored text "selectedStickingingPointFlashTemplate" is longer than the constant's name
     * suggests, and any reader must match it exactly.
     */
    const val SELECTED_FLASH_TEMPLATE_KEY = "selectedStickingingPointFlashTemplate"
    const val MAKE_COMPLETED_WALLPAPER_KEY = "key_make_completed_when_set_wallpaper"
    const val PUSH_RESPONSE_KEY = "KEY_PUSH_RESPONSE"
    const val PUSH_PASS_KEY = "KEY_PUSH_PASS"
    const val OAID_KEY = "oaid"
    const val SHARE_PATH_KEY = "sharePath"
    const val PUSH_MSG_KEY = "pushMsg"
    /**
     * The stored text is "clickPushSence", and a lookup written as "clickPushScene" would not find
     * it.
     */
    const val CLICK_PUSH_SCENE_KEY = "clickPushSence"
    const val OUT_OF_TRIAL_MARK_KEY = "key_vip_full_page_out_of_trial_mark"
    const val SHOW_PROGRESS_INDICATOR_KEY = "showProgressIndicator"
    const val MUSIC_PATH_KEY = "musicPath"
    /**
     * FOUR_VALUE, TYPE_FOUR, PHASE_FOUR, LEVEL_FOUR, STATE_FOUR and several VALUE_4_* members all
     * hold 4.
     */
    const val FOUR_VALUE = 4
    const val SEVEN_VALUE = 7
    const val FILTER_TAB_BEANS_KEY = "KEY_FILTER_TABBEANS"
    const val STICKER_TAB_BEANS_KEY = "KEY_STICKER_TABBEANS"
    const val H5_TITLE_KEY = "h5Title"
    const val H5_URL_KEY = "h5Url"
    const val TO_MINI_PROGRAM_KEY = "KEY_TO_MINI_PROGRAM"
    const val FIVE_VALUE = 5
    const val MATERIAL_CARRY_SHOWN_KEY = "materialCarryShown"
    const val SIX_VALUE = 6
    const val FIRST_SHOW_GUIDE_KEY = "KEY_FIRST_SHOW_GUIDE"
    const val WATER_MARK_POINT_KEY = "waterMarkPoint"
    const val CUSTOM_FREE_MAKE_TEXT_KEY = "customFreeMakeText"
    const val CUSTOM_AD_TIPS_TEXT_KEY = "customAdTipsText"
    const val CUSTOM_JOIN_VIP_TEXT_KEY = "customJoinVipText"
    const val AD_SHOW_TIMES_KEY = "adShowTimes"
    const val CHECK_IN_SOURCE_KEY = "checkInSource"
    const val TODAY_IS_SHARE_KEY = "key_today_is_share"
    const val CHANGE_FACE_NEW_SHOWN_KEY = "changeFaceNewShown"
    const val TODAY_IS_MARK_KEY = "key_today_is_mark"
    const val MEDIA_TYPE_KEY = "mediaType"
    /**
     * In this group each key's text equals the constant name without its _KEY suffix, with one
     * exception, FINEVIDEO_ALIPAY_UPGRADE_VIP_KEY.
     */
    const val FIVEVIDEO_VIP_KEY = "FIVEVIDEO_VIP"
    const val FIVEVIDEO_VIP_MINE_KEY = "FIVEVIDEO_VIP_MINE"
    const val FIVEVIDEO_VIP_DETAIL_KEY = "FIVEVIDEO_VIP_DETAIL"
    const val FIVEVIDEO_VIP_H5_KEY = "FIVEVIDEO_VIP_H5"
    const val FIVEVIDEO_VIP_BUY_INTEGRAL_KEY = "FIVEVIDEO_VIP_BUY_INTEGRAL"
    const val FIVEVIDEO_VIP_WORK_LIST_KEY = "FIVEVIDEO_VIP_WORK_LIST"
    /**
     * The text begins "FIVEVIDEO_DETAIL_", while the name begins "FINEVIDEO_ALIPAY_", so a search
     * for the value by its name will miss it.
     */
    const val FINEVIDEO_ALIPAY_UPGRADE_VIP_KEY = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"
    const val FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT_KEY = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"
    const val FIVEVIDEO_VIP_PROMOTION_KEY = "FIVEVIDEO_VIP_PROMOTION"
    const val FIVEVIDEO_INTEGRAL_KEY = "FIVEVIDEO_INTEGRAL"
    const val FIVEVIDEO_ALIPAY_VIP_KEY = "FIVEVIDEO_ALIPAY_VIP"
    const val FIVEVIDEO_ALIPAY_TEMPLATE_KEY = "FIVEVIDEO_ALIPAY_TEMPLATE"

    const val TEMPLATE_INDEX_KEY = "templateIndex"

    const val CREATION_SELECTED_TAB_KEY = "creationSelectedTab"

    /**
     * Key 分类
     */
    const val CLASSIFY_ID_KEY = "classifyId"

    /**
     * Keys in this file mix camelCase, "key_" lower case and "KEY_" upper case, and each style is
     * part of the stored text.
     */
    const val LATEST_TAB_LIST_KEY = "key_latest_tab_list"
    const val NEW_NOTIFY_STATE_KEY = "newNotifyState"
    const val MINE_NEW_NOTIFY_KEY = "mineNewNotify"
    const val CATEGORY_NAME_KEY = "categoryName"
    const val CATEGORY_TYPE_KEY = "categoryType"
    const val FIRST_WELCOME_KEY = "firstWelcome"

    /**
     * Key 首页弹窗AD
     */
    const val LAST_HOME_AD_SHOWN_TIME_KEY = "lastHomeAdShownTime"

    const val LAST_EMOJI_AD_SHOWN_TIME_KEY = "lastEmojiAdShownTime"

    const val LAST_DISCOVERY_AD_SHOWN_TIME_KEY = "lastDiscoveryAdShownTime"

    const val DISCOVERY_HOVER_SHOWN_TIMES_KEY = "discoveryHoverShownTimes"

    /**
     * Key 发现悬浮窗时间
     */
    const val LAST_DISCOVERY_HOVER_SHOWN_TIME_KEY = "lastDiscoveryHoverShownTime"
    const val TAB_INDEX_KEY = "tabIndex"
    const val NEED_CHECK_VERSION_IN_VIP_PAGE_KEY = "needToCheckVersionInVipPage"
    const val EMOJI_BG_KEY = "emojiBg"

    /**
     * This is the only negative number in the object, and its type is Int.
     */
    const val NEGATIVE_ONE_VALUE = -1
    /**
     * "SHARE_PATH" and SHARE_PATH_KEY's "sharePath" differ in case and underscores, so they are
     * two separate keys, and data stored under one is not found under the other.
     */
    const val SHARE_PATH = "SHARE_PATH"

    const val SHARE_UPLOAD_KEY = "SHARE_UPLOAD"

    const val NEW_USER_GUIDE_RESULT_FILE_PATH_KEY = "newUserGuideResultFilePath"

    /**
     * This and SHOW_BIND_ACCOUNT_CANCEL_EXTRA_KEY hold the same words in different case, so they
     * are separate keys.
     */
    const val SHOW_BIND_ACCOUNT_CANCEL_KEY = "SHOW_BIND_ACCOUNT_CANCEL"
    const val SHOW_BIND_ACCOUNT_CANCEL_EXTRA_KEY = "showBindAccountCancel"

    /**
     * Key 是否更新用户
     */
    const val IS_UPDATE_USER_KEY = "isUpdateUser"
    const val ENABLE_AD_SHOW_TIP_KEY = "key_enable_ad_show_tip"
    const val DOWNLOAD_URL_KEY = "downloadUrl"
    const val DOWNLOAD_FILE_PATH_KEY = "downloadFilePath"
    const val DOWNLOAD_PROGRESS_KEY = "downloadProgress"
    const val DOWNLOAD_NOTIFY_TYPE_KEY = "downloadNotifyType"
    const val USE_FRONT_CAMERA_KEY = "useFrontCamera"
    /**
     * These route strings follow the same slash-separated form as MAIN_ACTIVITY_PATH; note that
     * WEB_MAIN_ACTIVITY_PATH starts with "/web", not "/com".
     */
    const val BIND_PHONE_ACTIVITY_PATH = "/com/BindPhoneActivity"
    const val COMM_WEB_ACTIVITY_PATH = "/com/CommWebActivity"
    const val WEB_MAIN_ACTIVITY_PATH = "/web/MainActivity"

    const val BIND_ANDROID_ID_ALIAS_KEY = "KEY_BIND_ANDROID_ID_ALIAS"

    /**
     * 第一次打开App
     */
    const val FIRST_TRACK_APP_START_KEY = "key_is_first_track_app_start"
    const val BIND_USER_ID_ALIAS_KEY = "KEY_BIND_USER_ID_ALIAS"

    const val FIRST_INIT_SA_USER_PROFILE_KEY = "key_first_init_sa_user_profile"
    const val QUESTION_NAME_KEY = "key_question_name"

    const val ASSESSMENT_KEY = "KEY_ASSESSMENT"
    const val ASSESSMENT_TIME_KEY = "KEY_ASSESSMENT_TIME"

    const val FIRST_INTO_CAPTURE_KEY = "KEY_FIRST_INTO_CAPTURE"

    /**
     * 判断是否是微信登录或绑定微信登录
     */
    const val IS_WX_OR_BIND_WX_LOGIN_KEY = "KEY_IS_WX_OR_BIND_WX_LOGING"

    const val FINEVIDEO_SHARE_PARAMS_SCHEME = "finevideo://shareParams?"

    const val SDK_WHEEL_TEMPLATE_ID_KEY = "sdkWheelTemplateId"

    /**
     * OPPO新用户的状态，显示新用户的提示语录
     */
    const val OPPO_NEW_USER_GUIDE_TIP_KEY = "key_has_showed_oppo_new_user_guide_tip"

    /**
     * Each *_PARAM ends with "=", so appending a value yields one query pair. For example,
     * SHARE_SCENE_PARAM + 3 gives "shareScene=3", and joining it after INVITER_CHANNEL_PARAM's
     * pair needs an "&" supplied by the caller.
     */
    const val SHARE_SCENE_PARAM = "shareScene="
    /**
     * These paths are plain val rather than const, so they are read through the object at run time
     * and cannot serve where a compile-time constant is required, such as an annotation argument.
     */
    val SHARE_PAGE_PATH = "pages/detail/share"
    val REDPACK_PAGE_PATH = "pages/redpack/index"
    val MINI_PROGRAM_ORIGIN_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID"
    const val INVITER_CHANNEL_PARAM = "inviterChannel="
    const val TEMPLATE_NAME_PARAM = "templateName="
    const val ID_PARAM = "id="
    const val CHANNEL_CODE_PARAM = "channel_code="
    const val SHARE_PHONE_ID_PARAM = "sharePhoneid="
    const val SHARE_PHONE_ID_KEY = "key_share_phone_id"
    const val SHARE_TEMPLATE_ID_PARAM = "shareTemplateId="
    /**
     * Ends with "?", just as FINEVIDEO_SHARE_PARAMS_SCHEME does, so the first query pair is
     * appended with no separator.
     */
    const val COMMON_PROMOTION_SCHEME = "finevideo://CommonPromotion?"
    const val ALIPAY_VIP_PAY_CANCEL_ACTION = "ALIPAY_REQ_VIP_PAY_CANCEL"
    const val SHARE_UTM_SOURCE_SCHEME = "finevideo://jmhdt?utm_source="
    const val HAS_CLICK_RED_BAG_KEY = "KEY_HAS_CLICK_RED_BAG"
    const val DB_ID_KEY = "dbId"
    /**
     * Declared with val, so Java callers reach it through the object instance's getter instead of
     * a static constant field, and it is not inlined into Kotlin callers.
     */
    val USER_TOKEN_KEY = "UserToken"
    /**
     * These are bare file names with no directory part, so the caller supplies the folder they are
     * resolved against.
     */
    const val CONFIG_JSON_FILE = "config.json"
    const val EXTRA_JSON_FILE = "extra.json"
    const val UI_JSON_FILE = "ui.json"
    val START_ACTIVITY_FROM_CAPTURE_KEY = "START_ACTIVITY_FROM_CAPTURE"
    /**
     * Action strings such as this one are matched by exact text, so a sender and a receiver must
     * both use the same constant.
     */
    const val DOWNLOAD_MATERIAL_ACTION = "com.quaronia.finevideo.download_material"
    const val UPDATE_APP_ACTION = "com.quaronia.finevideo.update.app"
    const val LAST_CHECK_IN_KEY = "lastCheckIn"
    const val ANDROID_ID_KEY = "androidId"
    val CURRENT_USER_ID_KEY = "current_user_id"
    const val CURRENT_TEMPLATE_ID_KEY = "current_template_id"
    const val FULL_SCREEN_EDIT_INFO_KEY = "fullScreenEditInfo"
    const val TEMPLATE_TYPE_KEY = "templateType"
    const val TEMPLATE_NAME_KEY = "templateName"
    const val FULL_SCREEN_EDIT_RETURN_INFO_KEY = "fullScreenEditReturnInfo"
    const val CREATION_TYPE_KEY = "creationType"
    const val USE_COUNTDOWN_KEY = "useCountdown"
    const val RECORD_DURATION_KEY = "recordDuration"
    const val RED_PACKAGE_MODE_KEY = "redPackageMode"
    const val SELECTED_CLIP_TEMPLATE_KEY = "selectedClipTemplate"
    const val ALBUM_MV_CLIP_GUIDE_KEY = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"
    const val TEXT_FONT_LIST_KEY = "textFontList"
    const val FLASH_MATERIAL_PAGE_TYPE_KEY = "KEY_FLASH_MATERIAL_PAGE_TYPE"
    const val FLASH_MATERIAL_POINT_SIZE_KEY = "KEY_FLASH_MATERIAL_POINT_SIZE"
    const val FLASH_MATERIAL_POINT_MATERIAL_ID_KEY = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"
    const val UPLOAD_VIDEO_ACTION = "com.quaronia.finevideo.upload_video"
    const val UPLOAD_SOURCE_FROM_KEY = "KEY_UPLOAD_SOURCE_FROM"
    const val MAGIC_EFFECT_GUIDE_KEY = "KEY_MAGIC_EFFECT_GUIDE"
    const val MAGIC_EFFECT_LIST_GUIDE_KEY = "KEY_MAGIC_EFFECT_LIST_GUIDE"
    const val MAGIC_EFFECT_TAB_INDEX_KEY = "KEY_MAGIC_EFFECT_TAB_INDEX"
    const val MAGIC_EFFECT_TAB_DATAS_KEY = "KEY_MAGIC_EFFECT_TAB_DATAS"
    const val AI_TYPE_KEY = "key_ai_type"
    const val DOCUMENT_KEY = "Document"
    const val VIDEO_TYPE_KEY = "videoType"
    const val TWENTY_FIVE_VALUE = 25
    /**
     * Its type is Int, so passing it where a Long is expected needs .toLong(). Unlike a literal
     * 300, a constant reference is not widened on its own.
     */
    const val DELAY_MILLIS_300 = 300
    const val PREVIEW_BUY_VIP_KEY = "key_wallpaper_preview_buy_vip"
    const val FIRST_OPEN_APP_TIME_KEY = "firstOpenAppTime"
    const val LAST_OPEN_APP_TIME_KEY = "lastOpenAppTime"

    const val UI_FILE_PATH_KEY = "uiFilePath"
    const val VIDEO_LIST_KEY = "videoList"

    /**
     * HIDE_MY_WALLET is upper-case text, and SHOW_MY_WALLET is camelCase "showMyWallet". They are
     * independent keys, not opposite values of one key.
     */
    const val HIDE_MY_WALLET = "HIDE_MY_WALLET"
    const val SHOW_MY_WALLET = "showMyWallet"
    const val HIDE_DETAIL_UPGRADE_VIP = "HIDE_DETAIL_UPGRADE_VIP"
    const val IS_STORE_CHECK_HIDE_KEY = "isStoreCheckHide"
    const val IS_VIP_KEY = "isVip"
    const val INTEGRAL_RULE_KEY = "ANDROID_INTEGRAL_RULE"
    const val BANNER_LIST_APP_WIDGET2_KEY = "bannerListAppWidget2"
    const val BANNER_LIST_APP_WIDGET3_KEY = "bannerListAppWidget3"
    const val BANNER_LIST_APP_WIDGET4_KEY = "bannerListAppWidget4"
    const val ADD_APP_WIDGET_SUCCESS_SENSOR_KEY = "addAppWidgetSuccessSensor"
    const val FROM_APP_WIDGET_KEY = "fromAppWidget"
    const val BANNER_LIST_APP_WIDGET1_KEY = "bannerListAppWidget1"
    const val LOGIN_CODE_KEY = "KEY_LOGIN_CODE"
    const val SHOW_NAV_KEY = "showNav"
    const val PAGE_TITLE_KEY = "pageTitle"
    const val ORIGINAL_CHANNEL_CODE_KEY = "originalChannelCode"
    const val SHOW_DETAIL_VIP_DIALOG_KEY = "showDetailVipDialog"
    /**
     * Held as String. The digits are beyond the Int range but within the Long range, so
     * comparisons are by text: this value and APP_ID_1111200962158047236 differ only in the last
     * character.
     */
    const val APP_ID_1111200962158047235 = "1111200962158047235"
    const val INSTALL_PERMISSION_SHOWN_KEY = "install_permission_shown"
    const val VIP_LAST_LEFTOVER_COUNT_KEY = "vipLastLeftoverCount"
    const val LAST_LOGIN_TYPE_KEY = "KEY_LAST_LONGIN_TYPE"
    const val UPGRADE_VIP_SUCCESS_KEY = "upgradeVipSuccess"
    const val UPGRADE_VIP_SUCCESS_CLOSE_TIPS_SHOWN_KEY = "upgradeVipCloseTipsShown"
    const val RED_BAG_DIALOG_SHOWN_KEY = "mainRedPackageDialogShown"
    const val VIP_TEMPLATE_DIALOG_SHOWN_KEY = "isVipTemplateDialogShown"
    const val CANCEL_UPGRADE_VIP_TIP_KEY = "key_cancel_upgrade_vip_tip"
    const val HIDE_MUSIC_FILTER_TAB_KEY = "hideMusicFilterTab"
    const val CAPTURE_Y_COORDINATE_KEY = "captureYCoordinate"
    const val MASK_START_X_KEY = "maskStartX"
    const val MASK_START_Y_KEY = "maskStartY"
    const val MASK_WIDTH_KEY = "maskWidth"
    const val MASK_HEIGHT_KEY = "maskHeight"
    const val BG_WIDTH_KEY = "bgWidth"
    const val BG_HEIGHT_KEY = "bgHeight"
    const val COMMON_H5_NEED_RESULT_KEY = "common_h5_need_result"
    const val MINE_INTEGRAL_TIP_SHOWN_KEY = "mineIntegralTipShown"
    const val MINE_INTEGRAL_TIP_SHOWN_TIME_KEY = "mineIntegralTipShownTime"
    const val MINE_MORE_RED_DOT_KEY = "mineMoreRedDot"
    const val MINE_SETTING_RED_DOT_KEY = "mineSettingRedDot"
    const val SETTING_NOTIFY_RED_DOT_KEY = "settingNotifyRedDot"
    const val APP_ID_1111200962158047236 = "1111200962158047236"
    const val IS_TRY_VIP_DIALOG_KEY = "key_is_try_vip_dialog"
    const val IS_LOGIN_CLOSE_KEY = "isLoginClose"
    const val SHOW_ONE_KEY_LOGIN_KEY = "showOneKeyLogin"
    const val SHOW_RANK_SETTING_KEY = "showRankSetting"
    const val MARKET_CHANNEL_LIMIT_KEY = "MARKET_CHANNEL_LIMIT"
    const val AUTOMATIC_RENEWAL_LIMIT_KEY = "AUTOMATIC_RENEWAL_LIMIT"
    const val IS_BIND_PHONE_KEY = "isBindPhone"
    const val FIRST_SHOW_PUSH_KEY = "KEY_FIRST_SHOW_PUSH"
    const val BUY_VIP_SOURCE_KEY = "buyVipSource"
    const val IMAGE_PATH_KEY = "imagePath"
    const val VIDEO_CLIP_INFO_KEY = "KEY_VIDEO_CLIP_INFO"
    const val VIDEO_EFFECT_TRACK_INFO_KEY = "key_video_effect_track_info"
    const val VIP_DETAIL_RESPONSE_KEY = "vipDetailResponse"
    const val IMAGE_EDIT_GUIDE1_SHOWN_KEY = "imageEditGuide1Shown"
    const val IMAGE_EDIT_GUIDE2_SHOWN_KEY = "imageEditGuide2Shown"
    const val SING_TAB_GUIDE_TIPS_SHOWN_KEY = "singTabGuideTipsShown"
    const val LAST_CLEAR_BANNER_LIST_CACHE_TIME_KEY = "lastClearBannerListAppWidgetCacheTime"
    const val CLEAR_BANNER_LIST_CACHE_ACTION = "clearBannerListAppWidgetCache"
    const val LAST_BOX_ACTIVITY_END_TIME_KEY = "lastBoxActivityEndTime"
    const val VIDEO_UPLOAD_OBJECT_KEY = "key_video_upload_object"
    const val LOGIN_PHONE_KEY = "KEY_LOGIN_PHONE"
    const val IS_FIRST_LOGIN_KEY = "is_first_login"
    const val FRAGMENT_TAB_TYPE_KEY = "KEY_FRAGMENT_TAB_TYPE"
    const val LOGIN_SCENE_KEY = "loginScene"
    const val LOGIN_TYPE_KEY = "KEY_LOGIN_TYPE"
    const val REGISTER_TYPE_KEY = "KEY_REGISTER_TYPE"
    /**
     * The text ends in a space, "h5NavigationStatus ", and that space is part of the key, so a
     * lookup without it finds nothing.
     */
    const val H5_NAVIGATION_STATUS_KEY = "h5NavigationStatus "
    const val H5_IS_AD_KEY = "h5IsAd"
    const val H5_IS_AD_DOWNLOAD_KEY = "h5IsAdDownload"
    const val IS_FACE_CLASSIFY_KEY = "isFaceClassify"

    const val VIDEO_EDIT_DIALOG_TYPE_KEY = "KEY_VIDEO_EDIT_DIALOG_TYPE"
    const val VIDEO_EDIT_VIDEO_MATERIAL_KEY = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"
    const val VIDEO_EDIT_VIDEO_LEFT_VOLUME_KEY = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"
    const val PUSH_UPLOAD_RESPONSE_KEY = "KEY_PUSH_UPLOAD_RESPONSE"

    /**
     * TYPE_*, PHASE_*, FIRST_/SECOND_/THIRD_VALUE, LEVEL_* and STATE_* hold small integers that
     * overlap across groups. For example, TYPE_THREE, PHASE_THREE, THIRD_VALUE, LEVEL_THREE and
     * STATE_THREE all equal 3.
     */
    const val TYPE_ONE = 1
    const val TYPE_TWO = 2
    const val TYPE_THREE = 3
    const val TYPE_FOUR = 4
    const val TYPE_FIVE = 5
    const val PHASE_THREE = 3
    const val PHASE_FOUR = 4
    const val PHASE_FIVE = 5
    const val FIRST_VALUE = 1
    const val SECOND_VALUE = 2
    const val THIRD_VALUE = 3
    const val THIRTEEN_VALUE = 13
    const val FOURTEEN_VALUE = 14

    const val VIDEO_FROM_DRAFT_KEY = "key_video_from_draft"
    const val CLASSIFY_TITLE_KEY = "KEY_CLASSIFY_TITLE"
    const val SORT_TYPE_KEY = "sortType"
    const val UPLOAD_ADDRESS_KEY = "uploadAddress"
    const val UPLOAD_AUTH_KEY = "uploadAuth"
    const val UPLOAD_STATUS_KEY = "uploadStatus"
    const val ORIGINAL_ID_KEY = "originalId"
    /**
     * Holds 6, the same as SIX_VALUE, LEVEL_SIX and VALUE_6_ALPHA.
     */
    const val COUNT_SIX = 6
    const val LEVEL_ONE = 1
    const val LEVEL_TWO = 2
    const val LEVEL_THREE = 3
    const val LEVEL_FOUR = 4
    const val LEVEL_FIVE = 5
    const val LEVEL_SIX = 6
    const val LEVEL_SEVEN = 7
    const val STATE_ONE = 1
    const val STATE_TWO = 2
    const val STATE_THREE = 3
    const val STATE_FOUR = 4
    const val VIDEO_ID_KEY = "videoId"
    const val VIDEO_NAME_KEY = "videoName"
    const val VIDEO_DETAIL_MODEL_KEY = "videoDetailModel"

    const val FIRST_OPEN_COMPLETE_TIME_KEY = "keyFirstOpenCompleteTime"
    const val LAST_WELFARE_TASK_CLICK_TIME_KEY = "lastWelfareTaskClickTime"
    const val VIDEO_AUDIOS_KEY = "videoAudios"
    const val IS_FIRST_CHECK_IN_KEY = "isFirstCheckIn"

    const val SHOW_VIDEO_DETAIL_SLIDE_GUIDE_KEY = "showVideoDetailSlideGuide"
    const val ALIYUN_DOMAIN_KEY = "aliyunDomain"
    const val ALIYUN_PREFIX_KEY = "aliyunPrefix"
    const val ALIYUN_END_POINT_KEY = "aliyunEndPoint"
    const val ALIYUN_ACCESS_KEY_ID_KEY = "aliyunAccessKeyId"
    const val ALIYUN_ACCESS_KEY_SECRET_KEY = "aliyunAccessKeySecret"
    const val ALIYUN_BUCKET_NAME_KEY = "aliyunBucketName"
    const val SHOW_AUTO_PLAY_TIPS_KEY = "showAutoPlayTips"
    const val AD_RESPONSE_KEY = "adResponse"
    const val MAIN_SHOOT_GUIDE_SHOWN_KEY = "mainShootGuideShown"

    /**
     * Here the "_KEY" suffix is part of the stored text itself, "CLOUD_STORAGE_CONFIG_KEY".
     */
    const val CLOUD_STORAGE_CONFIG_KEY = "CLOUD_STORAGE_CONFIG_KEY"
    /**
     * "SHOW_ONE_KEY_LOGIN" differs from SHOW_ONE_KEY_LOGIN_KEY's "showOneKeyLogin", so they are
     * two separate keys.
     */
    const val SHOW_ONE_KEY_LOGIN = "SHOW_ONE_KEY_LOGIN"
    const val SIMPLE_TITLE_KEY = "simpleTitle"
    const val SETTING_EXPORT_720P_KEY = "settingExport720P"
    const val DOWNLOAD_FILE_MD5_KEY = "downloadFileMd5"

    const val ZERO_STATE_VALUE = 0
    const val POSITIVE_ONE_VALUE = 1
    const val REQUEST_CODE_1027 = 1027
    const val REQUEST_CODE_1028 = 1028
    const val REQUEST_CODE_1030 = 1030
    const val REQUEST_CODE_1031 = 1031
    const val REQUEST_CODE_1032 = 1032
    const val REQUEST_CODE_1033 = 1033
    const val REQUEST_CODE_1034 = 1034
    const val REQUEST_CODE_1035 = 1035
    const val REQUEST_CODE_1036 = 1036
    const val REQUEST_CODE_1037 = 1037
    const val REQUEST_CODE_1038 = 1038
    const val REQUEST_CODE_1039 = 1039
    const val REQUEST_CODE_1040 = 1040
    const val REQUEST_CODE_1041 = 1041
    const val REQUEST_CODE_1042 = 1042
    /**
     * Holds 1024, the same value as REQUEST_CODE_1024, so a check against either name matches a
     * result carrying 1024.
     */
    const val REQUEST_CODE_1024_DUPLICATE = 1024

    const val CURRENT_PRODUCT_DETAIL_KEY = "KEY_CURRENT_PRODUCT_DETAIL"
    /**
     * Declared with plain val, as are MAIN_SELECTED_TAB_KEY and the EVENT_CODE_* members below, so
     * each is read at run time rather than inlined.
     */
    val FIRST_VIDEO_DETAIL_KEY = "KEY_IS_FRIST_VIDEO_DEATIL"
    val MAIN_SELECTED_TAB_KEY = "mainSelectedTab"
    const val PUSH_TITLE_KEY = "pushTitle"
    const val PUSH_TIME_KEY = "pushTime"
    const val TO_H5_KEY = "toH5"
    const val CURRENT_REQUEST_USER_KEY = "KEY_CURRENT_REQUEST_USER"

    /**
     * The event codes are consecutive Int values from 5000 to 5006. Because they are not const,
     * they cannot be used where Kotlin requires a compile-time constant.
     */
    val EVENT_CODE_5000 = 5000
    val EVENT_CODE_5001 = 5001
    val EVENT_CODE_5002 = 5002
    val EVENT_CODE_5003 = 5003
    val EVENT_CODE_5004 = 5004
    val EVENT_CODE_5005 = 5005
    val EVENT_CODE_5006 = 5006
    /**
     * KIND_ONE to KIND_THREE hold 1 to 3, as do FLAG_ONE and FLAG_TWO for 1 and 2.
     */
    const val KIND_ONE = 1
    const val KIND_TWO = 2
    const val KIND_THREE = 3
    const val NEW_STICKER_KEY = "KEY_NEW_STICKER"
    const val VIDEO_RECORD_INFO_KEY = "KEY_VIDEO_RECORD_INFO"
    const val TEMPLATE_SOURCE_KEY = "templateSource"
    const val AD_SCENE_KEY = "key_ad_scene"

    const val INVITE_SCENE_PARAM = "inviteScene="
    const val FLAG_ONE = 1
    const val FLAG_TWO = 2
    const val LAST_UPDATE_OUT_OF_TRIAL_MARK_KEY = "key_last_update_vip_full_page_out_of_trial_mark"
    const val IS_USE_FLASH_KEY = "isUseFlash"

    /**
     * In each VALUE_n_GREEK member the number in the name is its value, and the Greek suffix only
     * keeps equal values under distinct names. For example, VALUE_2_ALPHA, VALUE_2_BETA and
     * VALUE_2_ZETA are all 2.
     */
    const val VALUE_10_ALPHA = 10
    const val SEVENTEEN_VALUE = 17
    const val VALUE_3_ALPHA = 3
    const val VALUE_12_ALPHA = 12
    const val VALUE_2_ALPHA = 2
    const val VALUE_2_BETA = 2
    const val VALUE_0_ALPHA = 0
    const val VALUE_1_ALPHA = 1
    const val VALUE_9_ALPHA = 9
    const val VALUE_6_ALPHA = 6
    const val VALUE_4_ALPHA = 4
    const val VALUE_18_ALPHA = 18
    const val VALUE_16_ALPHA = 16
    const val VALUE_5_ALPHA = 5
    const val VALUE_8_ALPHA = 8
    const val VALUE_2_GAMMA = 2
    const val VALUE_2_DELTA = 2
    const val VALUE_7_ALPHA = 7
    const val VALUE_1_BETA = 1
    const val VALUE_8_BETA = 8
    const val VALUE_4_BETA = 4
    const val VALUE_15_ALPHA = 15
    const val VALUE_4_GAMMA = 4
    const val VALUE_1_GAMMA = 1
    const val VALUE_1_DELTA = 1
    const val VALUE_11_ALPHA = 11
    const val VALUE_11_BETA = 11
    const val VALUE_14_ALPHA = 14
    const val VALUE_10_BETA = 10
    const val VALUE_2_EPSILON = 2
    const val VALUE_1_EPSILON = 1
    const val VALUE_1_ZETA = 1
    const val VALUE_3_BETA = 3
    const val VALUE_1_ETA = 1
    const val VALUE_0_BETA = 0
    const val VALUE_3_GAMMA = 3
    const val VALUE_13_ALPHA = 13
    const val VALUE_5_BETA = 5
    const val CAN_REQUEST_AD_INFO_KEY = "canRequestAdInfo"
    const val VALUE_5_GAMMA = 5
    const val VALUE_1_THETA = 1
    const val ALBUM_MV_THEME_GUIDE_KEY = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"
    const val VALUE_1_IOTA = 1
    const val VALUE_1_KAPPA = 1
    const val VALUE_0_GAMMA = 0
    const val VALUE_9_BETA = 9
    /**
     * 3 divided by 4 gives 0.75, which a Float stores exactly (binary 0.11), so it compares equal
     * to 3f / 4f.
     */
    const val ASPECT_RATIO_3_4 = 0.75f
    const val VALUE_3_DELTA = 3
    const val VALUE_7_BETA = 7
    /**
     * A 1.0 ratio means width equals height; DEFAULT_SIZE_1_1 divides to the same 1.0f.
     */
    const val ASPECT_RATIO_1_1 = 1.0f
    const val VALUE_4_DELTA = 4
    const val VALUE_6_BETA = 6
    const val VALUE_2_ZETA = 2

    /**
     * A nested object is its own singleton, reached as
     * AppConstants.FeatureKeys.IMAGE_ANIMATION_KEY. It holds only const strings, so each use is
     * inlined and nothing in it needs run-time setup.
     */
    object FeatureKeys {
        const val IMAGE_ANIMATION_KEY = "key_image_animation"
        const val FACE_PRETTY_KEY = "key_face_pretty"
        const val CONVERT_PHOTO_KEY = "key_convert_photo"
        const val JPCARTOON_KEY = "key_jpcartoon"
        const val ALL_AGE_GENERATION_KEY = "key_all_age_generation"
        const val HAIR_STYLE_KEY = "key_hair_style"
    }

    /**
     * Holds a single key, reached as AppConstants.GenderKeys.SWAP_GENDER_KEY.
     */
    object GenderKeys {
        const val SWAP_GENDER_KEY = "key_swap_gender"
    }

    /**
     * LOCK_TYPE_KEY is the key text, and the LOCK_TYPE_VALUE_* members are the Int values that go
     * with it: 0, 1, 2 and 4. They are declared out of numeric order, with 0 last.
     */
    object LockType {
        const val LOCK_TYPE_KEY = "lockType"
        const val LOCK_TYPE_VALUE_1 = 1
        const val LOCK_TYPE_VALUE_2 = 2
        const val LOCK_TYPE_VALUE_4 = 4
        const val LOCK_TYPE_VALUE_0 = 0
    }

    /**
     * ACTION_TYPE_KEY is the key text, and the values fall in two separate ranges, 1 to 13 and 101
     * to 104. A range check written as 1..13 therefore leaves out the 101 block.
     */
    object ActionType {
        const val ACTION_TYPE_KEY = "key_action_type"
        const val ACTION_TYPE_VALUE_1 = 1
        const val ACTION_TYPE_VALUE_2 = 2
        const val ACTION_TYPE_VALUE_3 = 3
        const val ACTION_TYPE_VALUE_4 = 4
        const val ACTION_TYPE_VALUE_5 = 5
        const val ACTION_TYPE_VALUE_6 = 6
        const val ACTION_TYPE_VALUE_7 = 7
        const val ACTION_TYPE_VALUE_8 = 8
        const val ACTION_TYPE_VALUE_9 = 9
        const val ACTION_TYPE_VALUE_10 = 10
        const val ACTION_TYPE_VALUE_11 = 11
        const val ACTION_TYPE_VALUE_12 = 12
        const val ACTION_TYPE_VALUE_13 = 13
        const val ACTION_TYPE_VALUE_101 = 101
        const val ACTION_TYPE_VALUE_102 = 102
        const val ACTION_TYPE_VALUE_103 = 103
        const val ACTION_TYPE_VALUE_104 = 104
    }

    /**
     * Holds only 3 and 1, declared in that order. Their names carry the number, so MODE_VALUE_3 is
     * 3.
     */
    object Mode {
        const val MODE_VALUE_3 = 3
        const val MODE_VALUE_1 = 1
    }
}
