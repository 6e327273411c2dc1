/*
 * Collects the string keys used for analytics events and their parameters. Each value starts with
 * "nice_". Being const val, the values are inlined into calling code, so a change to a value only
 * reaches callers after they are recompiled. There is no logic; callers pass these names as event
 * or parameter keys.
 */
package unnamed

/**
 * des：所有打点key记录
 */
object NiceKeys {
    /**
     * Values mostly follow the constant name in lower case, but not always. APP_CLICK_CY maps to
     * "nice_appclick_cy", and IS_INSTALL_ALIPAY and VIDEO_AD_LOCK_TYPE keep capitals in their
     * values. Reference keys through the constants rather than retyping strings, since string keys
     * are compared case-sensitively.
     */
    const val IS_FIRST_GETLIMIT: String = "nice_is_first_getlimit"

    // 是否是双人照
    const val IS_DOUBLE_PEOPLE = "nice_is_double_people"

    // 人像识别数量
    const val FACE_COUNT = "nice_face_count"

    // toast名称
    const val TOAST_NAME = "nice_toast_name"

    // 启动来源
    const val ACTIVE_START_SOURCE = "nice_active_start_source"

    // 应用模板id
    const val APP_TEMPLATE_ID = "nice_app_template_id"

    // 应用点击次数
    const val APP_CLICK_CY = "nice_appclick_cy"

    // 性别
    const val SEX = "nice_sex"

    // 年龄段
    const val AGE = "nice_age"

    // 核心事件
    const val CORE_EVENT = "nice_core_event"

    // 弹窗标题
    const val POPUP_TITLE = "nice_popup_title"

    // 弹窗按钮
    const val POPUP_BUTTON = "nice_popup_button"

    // 弹窗来源
    const val POPUP_SOURCE = "nice_popup_source"

    // 应用模板名字
    const val APP_TEMPLATE_NAME = "nice_app_template_name"

    // 应用模板分类
    const val APP_TEMPLATE_CATEGORY = "nice_app_template_category"

    // 应用模板类型
    const val APP_TEMPLATE_TYPE = "nice_app_template_type"
    /**
     * START_EVENT is a separate key from ACTIVE_START and ACTIVE_START_SOURCE, and each has its
     * own value.
     */
    const val START_EVENT = "nice_start_event"

    // 是否首次签到
    const val IS_FIRST_SIGN = "nice_is_first_sign"
    /**
     * OPEN_TIME has no description. Its value is "nice_open_time".
     */
    const val OPEN_TIME = "nice_open_time"

    // 订单相关key
    // 订单来源类型
    const val ORDER_SOURCE_TYPE = "nice_order_source_type"
    // 订单类型
    const val ORDER_TYPE = "nice_order_type"
    // 订单价格
    const val ORDER_PRICE = "nice_order_price"
    // 订单来源
    const val ORDER_SOURCE = "nice_order_source"

    // 签到类型
    const val SIGN_TYPE = "nice_sign_type"

    // 素材事件
    const val MATERIAL_EVENT = "nice_material_event"

    /**
     * MUSTANG_SHOW_EVENT has no description. Its value is "nice_mustang_show_event".
     */
    const val MUSTANG_SHOW_EVENT = "nice_mustang_show_event"

    //判断是否安装微信
    const val IS_INSTALL_WECHAT = "nice_is_install_wechat"

    //判断是否安装支付宝
    const val IS_INSTALL_ALIPAY = "nice_is_install_Alipay"

    //失败原因
    const val FAIL_REASON = "nice_fail_reason"

    //推送标题
    const val PUSH_TITLE = "nice_push_title"

    //推送类型
    const val PUSH_TYPE = "nice_push_type"

    //推送时间
    const val PUSH_TIME = "nice_push_time"

    //外部推送事件
    const val OUTSIDE_PUSH_EVENT = "nice_outside_push_event"

    // 动态壁纸是否存活
    const val WALLPAPER_SERVICE_ALIVE = "nice_wallpaper_service_alive"

    // 活动状态
    const val ACTIVITY_STATUS = "nice_activity_status"

    // 视频广告锁类型
    const val VIDEO_AD_LOCK_TYPE = "nice_videoAD_lock_type"

    //素材模板名称
    const val MATERIAL_TEMPLATE_NAME = "nice_material_template_name"

    //素材模板类型
    const val MATERIAL_TEMPLATE_TYPE = "nice_material_template_type"

    //是否是付费素材
    const val IS_PAID_MATERIAL = "nice_is_paid_material"

    //模板锁类型
    const val TEMPLATE_LOCK_TYPE = "nice_template_lock_type"

    //素材展示
    const val MATERIAL_SHOW = "nice_material_show"

    //广告位ID
    const val ADPOS_ID = "nice_adpos_id"

    //推送事件
    const val PUSH_EVENT = "nice_push_event"

    //支付事件
    const val PAYMENT_EVENT = "nice_payment_event"

    //挂件事件
    const val WIDGET_EVENT = "nice_widget_event"

    //支付类型
    const val PAID_TYPE = "nice_paid_type"

    //app模板
    const val APP_TEMPLATE = "nice_app_template"

    //选择素材来源
    const val SELECT_MATERIAL_SOURCE = "nice_select_material_source"

    //激活启动
    const val ACTIVE_START = "nice_active_start"

    //是否使用优惠券
    const val IS_USER_COUPON = "nice_is_user_coupon"

    //分享索引
    const val SHARE_INDEX = "nice_share_index"

    //页面名称
    const val PAGE_NAME = "nice_page_name"

    //支付方式
    const val PAY_TYPE = "nice_pay_type"

    /**
     * 签到相关
     */
    object SignInKeys {
        // 签到次数
        const val SIGN_IN_TIMES: String = "nice_sign_in_times"
    }

    /**
     * Groups the draw keys in their own namespace, like SignInKeys, so callers write
     * NiceKeys.DrawKeys.DRAW_NUMBER.
     */
    object DrawKeys {
        // 抽奖数量
        const val DRAW_NUMBER: String = "nice_draw_number"

        // 抽奖价格
        const val DRAW_PRICE: String = "nice_draw_price"
    }
}
