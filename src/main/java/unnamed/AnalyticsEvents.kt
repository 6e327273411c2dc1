/*
 * Holds string names of events, one property per event, almost all of the form App followed by the
 * event in camel case, with Chinese doc comments naming some of them. The object has no behavior:
 * callers read a property and pass its string on, and a typealias exposes the same object as
 * ReportEvents. Entries mix const val, plain val and two values computed at initialization, and
 * each kind is bound into calling code differently.
 */
package unnamed

public object AnalyticsEvents {
    /**
     * 点击
     */
    const val click = "AppClick"

    const val tabClick = "AppTabClick"

    /** 完成 */
    const val shootDone = "AppShootDone"

    /** 结束 */
    const val musicmvEnd = "AppMusicmvEnd"

    /** 曝光 */
    const val redpointExposure = "AppRedpointExposure"

    /** 选择 */
    const val musicmvChoose = "AppMusicmvChoose"

    const val editDone = "AppEditDone"


    const val shootEnd = "AppShootEnd"

    const val shootSave = "AppShootSave"


    /** 结束 */
    const val mvEnd = "AppMvEnd"

    const val share = "AppShare"

    const val redpointClick = "AppRedpointClick"
    const val materialChoose = "AppMaterialChoose"
    const val editEnd = "AppEditEnd"
    /**
     * 邀请用户激活
     */
    const val inviteActivate = "AppInviteActivate"

    /**
     * Plain val entries are read through a getter at runtime, so changing one takes effect without
     * recompiling callers, while const val strings are copied into calling code at compile time.
     */
    val opusMake = "AppOpusMake"

    val makeNext = "AppMakeNext"

    /** 完成 */
    const val musicmvDone = "AppMusicmvDone"

    /** 完成 */
    const val mvDone = "AppMvDone"

    /** 开始 */
    const val shoot = "AppShoot"

    /**
     * Unlike most entries here, this value has no App prefix.
     */
    val login = "Login"

    /**
     * 替换音乐
     */
    val musicReplace = "AppMusicReplace"
    val filterReplace = "AppFilterReplace"
    val opusMakeEdit = "AppOpusMakeEdit"
    val opusDelete = "AppOpusDelete"
    val unlockTemplate = "AppUnlockTemplate"
    val exportTemplate = "AppExportTemplate"
    val signin = "AppSignin"
    val allCategory = "AppAllCategory"
    val topCategory = "AppTopCategory"
    val bannerClick = "AppBannerClick"
    val bannerExposure = "AppBannerExposure"
    /**
     * 每个模板点击事件
     */
    val templateClick = "AppTemplateClick"
    val templateSlide = "AppTemplateSlide"
    val templateExposure = "AppTemplateExposure"
    val tabExposure = "AppTabExposure"
    val videoExposure = "AppVideoExposure"
    val videoClick = "AppVideoClick"
    /**
     * 开始制作
     */
    val startMake = "AppStartMake"
    val startTryMake = "AppStartTryMake"
    val templateCollect = "AppTemplateCollect"
    val editTemplate = "AppEditTemplate"
    val templateBrowse = "AppTemplateBrowse"
    val opusUpload = "AppOpusUpload"
    val upgradeVipShow = "AppUpgradeVipShow"
    /**
     * 购买商品弹窗
     */
    val buyProductDialog = "AppBuyProductDialog"
    val dialogClick = "AppDialogClick"
    val buyVip = "AppBuyVIP"
    val buyPoint = "AppBuyPoint"
    val pushTouchup = "AppPushTouchup"
    val pushClick = "AppPushClick"
    val pushSwitch = "AppPushSwitch"
    /** 模板详情页滞留事件**/
    val templatePageDuration = "AppTemplatePageDuration"
    /** 替换视频**/
    val replaceVideo = "AppReplaceVideo"
    /** 开红包**/
    val openRedPack = "AppOpenRedPack"
    /** 字体选择**/
    val fontChoose = "AppFontChoose"
    /** 选择分类**/
    val chooseCategory = "APPChooseCategory"
    /** 模板下载次数**/
    val templateDownload = "AppTemplateDownload"
    /** 新推送**/
    val newPush = "AppNewPush"
    /** 再做一次**/
    val againMake = "AppAgainMake"

    //广告
    /** 场景化广告入口曝光**/
    val sceneAdShow = "AppSceneAdShow"
    /** 场景化广告入口点击**/
    val sceneAdClick = "AppSceneAdClick"
    val sceneAdClickTest = "AppSceneAdClickTest"
    val sceneAdResult = "AppSceneAdResult"
    /**
     * These two are produced by StringCipher.decode when the object is first initialized rather
     * than written as literals, so they cannot be const, and an exception from decode would
     * surface on first access to AnalyticsEvents.
     */
    val pushShow: String = StringCipher.decode("", "")
    val templateResult: String = StringCipher.decode("", "")



}

/** EventTracker reads these event names as ReportEvents. */
typealias ReportEvents = AnalyticsEvents
