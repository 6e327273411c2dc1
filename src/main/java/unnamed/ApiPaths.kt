/*
 * Holds the backend endpoint paths, the production and test root URLs, and functions that build
 * full URLs for environment-dependent services and agreement pages. The four environment getters
 * (getBaseUrl, getOssUrl, getSensorsUrl, getWebImUrl) ask AppEnv.isTestEnv() on every call and
 * return the matching test or production constant. Nothing is cached here, so whatever isTestEnv()
 * answers at call time decides the result. The agreement builders choose a host and insert the
 * caller's channel as the last query parameter. Most path constants carry no scheme or host, and
 * one entry is a bare action token rather than a path.
 */
package unnamed

object ApiPaths {
    /**
     * Like most entries this path has no leading slash and no host. getBaseUrl() returns a host
     * with no trailing slash, so any code that joins the two has to insert the separator itself.
     */
    const val newUserFreeMaterialNum = "nice-finevideo-service/api/mx/app/getNewUserFreeMaterialNum"
    const val mxConf = "nice-finevideo-service/api/mx/app/getMxConf"
    /**
     * 获取用户详情
     */
    const val userDetail = "nice-finevideo-service/api/user/detail"
    const val reduceNewUserFreeMaterialNum = "nice-finevideo-service/api/mx/app/reduceNewUserFreeMaterialNum"
    const val emotionIconList = "nice-finevideo-service/api/advertising/emotioniconlist"
    /**
     * aliyun视频播放凭证
     */
    const val playAuthGet = "nice-finevideo-service/api/alivod/play_auth/get"
    const val bannerConfig = "nice-finevideo-service/api/app/home/getBannerConfig"
    const val dailyUpdateList = "nice-finevideo-service/api/video/dailyUpdateList"
    const val sysConfig = "nice-finevideo-service/api/sys/config"
    /**
     * 关闭/开启推送提醒
     */
    const val systemNotifyOpen = "nice-finevideo-service/api/user/system_notify/open"
    /**
     * This entry, addCashAward and addDoubleCashMoney share the mx/app/activity/cash route, so a
     * change to that route has to be made in all three literals.
     */
    const val cashUserInfo = "nice-finevideo-service/api/mx/app/activity/cash/getUserInfo"
    const val slidebarVideo= "nice-finevideo-service/api/video/slidebar"
    /**
     * 统计用户点击生成按钮次数
     */
    const val addClickMakeNum = "nice-finevideo-service/api/user_work/addClickMakeNum"
    const val addCashAward = "nice-finevideo-service/api/mx/app/activity/cash/addCashAward"
    const val addDoubleCashMoney = "nice-finevideo-service/api/mx/app/activity/cash/addDoubleCashMoney"
    const val recommendVideo = "nice-finevideo-service/api/video/recommend"
    /**
     * signRewardConfig, addUserSignNumber and doubleUserSignReward share the
     * app/special/activity/sign route and have to be kept in step if it moves.
     */
    const val signRewardConfig = "nice-finevideo-service/api/app/special/activity/sign/getSignActivityRewardConfig"
    const val videoAudios = "nice-finevideo-service/api/video/app/vidoeaudios"
    const val addUserSignNumber = "nice-finevideo-service/api/app/special/activity/sign/addUserSignNumber"
    const val doubleUserSignReward = "nice-finevideo-service/api/app/special/activity/sign/doubleUserSignReward"
    const val materialFreeUserInfo = "nice-finevideo-service/api/material/free/getUserInfo"
    /**
     * 上报广告点击
     */
    const val statAdClick = "nice-finevideo-service/api/statAdClick"
    const val adChannelFilter = "nice-finevideo-service/api/app/ad/channel_filter"
    const val addUserFreeNum = "nice-finevideo-service/api/material/free/addUserFreeNum"
    const val fontInfoList = "nice-finevideo-service/api/fontinfo/list"
    /**
     * The only path here whose service root differs from every other entry, so it can't be built
     * by swapping the trailing segments of another constant.
     */
    const val pushUploadGt = "nice-push-service/push/upload_gt"
    const val checkPlatform = "nice-finevideo-service/api/app/user/checkPlatform"
    const val userInvite = "nice-finevideo-service/api/user/invite"
    const val playIndexInfo = "nice-finevideo-service/api/app/home/playIndexInfo"
    /**
     * 提交视频作业
     */
    const val submitVideoJob = "nice-finevideo-service/api/face/submitVideoJob"
    const val userStatus = "nice-finevideo-service/api/app/user/getUserStatus"
    const val userIdea = "nice-finevideo-service/api/app/home/getUserIdea"
    const val deleteUserVideo = "nice-finevideo-service/api/video/user/del"
    const val rechargeHorseLamp = "nice-finevideo-service/api/apy/rechargeHorseLamp"
    /**
     * 试用机会次数增加接口
     */
    const val increaseTryTimes = "nice-finevideo-service/api/vip/increase_try_times"
    /**
     * 视频下载结果
     */
    const val videoDownResultAction = "VIDEO_DOWN_RESULT"
    const val collectList = "nice-finevideo-service/api/app/collect/list"
    /**
     * clickAdAwardNum, drawIndex, queryLotteryConfig, userLottery and awardDoubleLottery all sit
     * under api/draw. Their literals are used as written, whatever spelling the constant names
     * use.
     */
    const val clickAdAwardNum = "nice-finevideo-service/api/draw/clickAdAwardNum"
    const val startNotify = "nice-finevideo-service/api/user_work/start_notify"
    const val appUpdate = "nice-finevideo-service/api/sys/app/update"
    const val recommendV1Video = "nice-finevideo-service/api/video/recommendV1"
    const val addMakeNumNew = "nice-finevideo-service/api/user_work/addMakeNumNew"
    const val shareLucky = "nice-finevideo-service/api/activity/treasure/share_lucky"
    const val videoFeedPoint = "nice-finevideo-service/api/act/redenvelopexchange/videoFeedPoint"
    const val productDetail = "nice-finevideo-service/api/product/detail"
    const val classifyInfo = "nice-finevideo-service/api/classify/getClassifyInfo"
    const val templateDetail = "nice-finevideo-service/api/app/template/detail"
    /**
     * 上传用户信息
     */
    const val updateUserInfo = "nice-finevideo-service/api/user/updateInfo"
    const val bindAccount = "nice-finevideo-service/api/app/user/bind_account"
    const val addExposureNum = "nice-finevideo-service/api/user_work/addExposureNum"
    const val abValue = "nice-finevideo-service/api/app/ab/getAbValue"
    const val alipayBuyProduct = "nice-finevideo-service/api/alipay/buyProduct"
    const val videoUserLikeInfo = "nice-finevideo-service/api/video/user/likeInfo"
    const val classifyTemplate = "nice-finevideo-service/api/app/emotion/home/classify_template"
    const val updateSettings = "nice-finevideo-service/api/user/settings/update"
    /**
     * 退出登录
     */
    const val logout = "nice-finevideo-service/api/logout"
    const val videoDownload = "nice-finevideo-service/api/video/download"
    const val allInOneEmotion = "nice-finevideo-service/api/app/emotion/all_in_one"
    /**
     * 获取频道列表
     */
    const val channelList = "nice-finevideo-service/api/videoFeed/channelList"
    const val videoList = "nice-finevideo-service/api/videoFeed/videoList"
    /**
     * 意见反馈
     */
    const val feedback = "nice-finevideo-service/api/user/feedback"
    const val finishedTask = "nice-finevideo-service/api/taskcenter/finishedtask"
    const val inviteCountdownMillis = "nice-finevideo-service/api/act/invite4vip/v2/countdownMillis"
    const val finishNotify = "nice-finevideo-service/api/user_work/finish_notify"
    const val addPreviewNum = "nice-finevideo-service/api/user_work/addPreviewNum"
    const val tabList = "nice-finevideo-service/api/app/tab/tablist"
    const val emotionSlidebar = "nice-finevideo-service/api/app/emotion/slidebar"
    const val allInOneHome = "nice-finevideo-service/api/app/home/all_in_one"
    const val signin = "nice-finevideo-service/api/user/signin"
    const val authCode = "nice-finevideo-service/api/authcode"
    const val advertisingList = "nice-finevideo-service/api/advertising/list"
    const val queryVideoJob = "nice-finevideo-service/api/face/queryVideoJob"
    const val videoListApi = "nice-finevideo-service/api/video/list"
    /**
     * Starts with a slash, while materialCarryInfo further down has the same route without V1 and
     * without the slash. The two forms need different handling when joined to a root URL.
     */
    const val materialCarryInfoV1 = "/nice-finevideo-service/api/app/home/getMaterialCarryInfoV1"
    /**
     * 获取用户作品列表
     */
    const val videoUserList = "nice-finevideo-service/api/video/user/list"
    const val payBuyProduct = "nice-finevideo-service/api/pay/buyProduct"
    const val sysDict = "nice-finevideo-service/api/sys/dict"
    /**
     * invitationIntetime and invitationBinding share the act/invitationEventRecord route, and both
     * carry the leading slash.
     */
    const val invitationIntetime = "/nice-finevideo-service/api/act/invitationEventRecord/intetime"
    const val invitationBinding = "/nice-finevideo-service/api/act/invitationEventRecord/binDing"
    /**
     * 获取VIP价格列表
     */
    const val vipPrice = "nice-finevideo-service/api/vip/price"
    /**
     * Ends in a slash and names no complete route, so it is a stem that a final segment is
     * appended to.
     */
    const val loginPrefix = "nice-finevideo-service/api/login/"
    /**
     * Every discover entry (home, hot_rank, fastRiseV2, mostPopular, shareMost) starts with a
     * slash and sits under api/discover.
     */
    const val discoverHome = "/nice-finevideo-service/api/discover/home"
    const val discoverHotRank = "/nice-finevideo-service/api/discover/hot_rank"
    /**
     * 飙升榜单
     */
    const val discoverFastRise = "/nice-finevideo-service/api/discover/fastRiseV2"
    /**
     * 热门人气
     */
    const val discoverMostPopular = "/nice-finevideo-service/api/discover/mostPopular"
    const val discoverShareMost = "/nice-finevideo-service/api/discover/shareMost"
    const val queryPayGear = "/nice-finevideo-service/api/apy/queryPayGearNew"
    /**
     * 获取视频列表信息
     */
    const val videoV2List = "nice-finevideo-service/api/video/v2/list"
    /**
     * 搬运
     */
    const val materialCarryInfo = "nice-finevideo-service/api/app/home/getMaterialCarryInfo"
    const val volcanoAth = "/nice-finevideo-service/api/volcano/getAth"
    const val qixiSaveGroup = "nice-finevideo-service/api/qixi/savegroup"
    const val effectIndexInfo = "nice-finevideo-service/api/app/home/effectIndexInfo"
    const val redpackRemain = "nice-finevideo-service/api/app/ad/redpackremain"
    const val tencentSts = "/nice-finevideo-service/api/tencent/getTenceSts"
    /**
     * 表情大全-表情大全首页
     */
    const val emotionHome = "nice-finevideo-service/api/app/emotion/home"
    /**
     * Shares the api/app/collect route with collectList.
     */
    const val collectAddOrCancel = "nice-finevideo-service/api/app/collect/add_or_cancel"
    const val baiduAccessToken = "/nice-finevideo-service/api/baidu/getAccessToken"
    const val checkShowVip = "nice-finevideo-service/api/user_work/checkShowVip"
    const val purchaseEvaluate = "nice-finevideo-service/api/apy/getPurchaseEvaluate"
    const val drawIndex = "nice-finevideo-service/api/draw/getDrawIndex"
    const val queryLotteryConfig = "nice-finevideo-service/api/draw/queryLottryConfig"
    const val videoAppDetail = "nice-finevideo-service/api/video/app/detail"
    /**
     * 抽奖接口
     */
    const val userLottery = "nice-finevideo-service/api/draw/userLottery"
    const val awardDoubleLottery = "nice-finevideo-service/api/draw/awardDouleLottery"
    const val pointUpdate = "nice-finevideo-service/api/app/user/point/update"
    const val videoDeblock = "nice-finevideo-service/api/video/deblock"
    /**
     * 正式环境全路径
     */
    const val prodBaseUrl = "https://api.example"
    /**
     * 测试环境全路径
     */
    const val testBaseUrl = "https://test-api.example"
    /**
     * Repeats the host of prodBaseUrl as literal text instead of referencing that constant, so a
     * host change has to be made in both places.
     */
    const val prodOssUrl = "https://api.example/nice-finevideo-service/oss/get"
    /**
     * Mirrors testBaseUrl in the same way that prodOssUrl mirrors prodBaseUrl.
     */
    const val testOssUrl = "https://test-api.example/nice-finevideo-service/oss/get"
    /**
     * sensors 正式环境
     */
    const val sensorsUrl = "https://analytics.example/sa?project=tuanzi"
    /**
     * sensors 测试环境
     */
    const val testSensorsUrl = "https://analytics.example/sa?project=test"
    /**
     * webim url
     */
    const val prodWebImUrl = "https://api.example/webim/"
    /**
     * Both web IM roots end with a slash, unlike the base URLs, so a relative page name can be
     * appended to them without adding a separator.
     */
    const val testWebImUrl = "https://test-api.example/webim/"

    /**
     * Builds the type=8 agreement URL. It uses the partner host when
     * ChannelConfig.isPartnerChannel() is true and the default host otherwise; the partner host
     * uses http and the default host uses https. The channel is interpolated verbatim with no URL
     * encoding, so it must contain only characters that are legal in a query value.
     */
    fun getServiceAgreementUrl(channel: String): String {


        return  if (ChannelConfig.isPartnerChannel()) {
            "http://partner-terms.example/scenead-frontend/agreement?type=8&prdId=YOUR_PRODUCT_ID&channel=$channel"
        } else {
            "https://terms.example/scenead-frontend/agreement?type=8&prdId=YOUR_PRODUCT_ID&channel=$channel"
        }
    }

    fun getUserAgreementUrl(channel: String): String {
        // The partner check runs first, so a channel for which both isPartnerChannel() and
        // isSecondPartnerChannel() are true gets the partner host. Example: for channel "abc" with
        // both checks false, the result is the https default host with type=7, ending in
        // channel=abc.
        return if (ChannelConfig.isPartnerChannel()) {
            "http://partner-terms.example/scenead-frontend/agreement?type=7&prdId=YOUR_PRODUCT_ID&channel=$channel"
        } else if (ChannelConfig.isSecondPartnerChannel()) {
            "http://second-partner-terms.example/scenead-frontend/agreement?type=7&prdId=YOUR_PRODUCT_ID&channel=$channel"
        } else {
            "https://terms.example/scenead-frontend/agreement?type=7&prdId=YOUR_PRODUCT_ID&channel=$channel"
        }
    }

    fun getWebImUrl(): String {
        // There are only two outcomes: every state in which isTestEnv() is false yields the
        // production root.
        return if (AppEnv.isTestEnv()) {
            testWebImUrl
        } else {
            prodWebImUrl
        }
    }

    fun getSensorsUrl(): String {
        return if (AppEnv.isTestEnv()) {
            testSensorsUrl
        } else {
            sensorsUrl
        }
    }

    fun getBaseUrl(): String {
        return if (AppEnv.isTestEnv()) {
            testBaseUrl
        } else {
            prodBaseUrl
        }
    }

    /**
     * Unlike the other agreement builders this one never consults ChannelConfig. Every call uses
     * the partner host with type=12, and only the channel argument varies the result.
     */
    fun getVipAgreementUrl(channel: String): String {
        // A local value interpolated as is. Reassigning it here would change only this function's
        // URL, not the other builders', whose product ids are literal text.
        var productId = "YOUR_PRODUCT_ID"
        return "http://partner-terms.example/scenead-frontend/agreement?type=12&prdId=$productId&channel=$channel"
    }

    /**
     * Returns a complete endpoint URL that already includes a service path, not a bare host like
     * getBaseUrl(), so appending one of the relative paths above would nest two routes.
     */
    fun getOssUrl(): String {
        return if (AppEnv.isTestEnv()) {
            testOssUrl
        } else {
            prodOssUrl
        }
    }

}
