/*
 * Holds route path constants grouped by module, each path written as /group/Name. Each nested
 * object also keeps prefix strings ending in a slash, and its paths start with those prefixes.
 */
package unnamed

object Routes {
    /******************** app 模块  */
    object AppRoutes {
        /**
         * Example: splashAdActivity is appPrefix followed by AppSplashAdActivity; keep that form
         * when adding a route here.
         */
        const val splashAdActivity = "/app/AppSplashAdActivity"
        const val bdApiService = "/app/AppBDApiService"

        /**
         * The trailing slash keeps a startsWith check from matching a group name that merely
         * begins with app, such as /apple/.
         */
        const val appPrefix = "/app/"
    }

    object DebugRoutes {
        /**
         * Begins with debugPrefix; it is the only debug route besides the prefix.
         */
        const val debugService = "/debug/DebugService"
        const val debugPrefix = "/debug/"
    }

    object CameraRoutes {
        /**
         * Both camera paths start with cameraPrefix, so a prefix check with it matches either.
         */
        const val shootPage = "/camera/ShootPage"
        const val subShootPage = "/camera/SubShootPage"
        const val cameraPrefix = "/camera/"
    }

    object SubstituteRoutes{
        /**
         * Sits under originSubstitutePrefix, not substitutePrefix, though it is listed with the
         * /substitute/ routes.
         */
        const val generalSubstituteMainPage = "/origin_substitute/GeneralSubstituteMainPage"

        const val lingDongMainPage = "/substitute/SubstituteLingDongMainPage"

        const val originSubstitutePrefix = "/origin_substitute/"
        /**
         * Also under /origin_substitute/; the paths below it through shiGuangMainPage all use
         * /substitute/.
         */
        const val showMainPage = "/origin_substitute/SubstituteShowMainPage"

        /**
         * Shared prefix of lingDongMainPage and every route from nice1410153MainPage to the end.
         */
        const val substitutePrefix = "/substitute/"
        const val nice1410153MainPage = "/substitute/SubstituteNice1410153MainPage"

        const val nice1410154MainPage = "/substitute/SubstituteNice1410154MainPage"
        const val keKeEffectMainPage = "/substitute/SubstituteKeKeEffectMainPage"
        const val douDouTeXiaoMainPage = "/substitute/SubstituteDouDouTeXiaoMainPage"
        const val douDouCameraMainPage = "/substitute/SubstituteDouDouCameraMainPage"
        const val douDouXiuMainPage = "/substitute/SubstituteDouDouXiuMainPage"
        const val lingdongshowMainPage = "/substitute/SubstituteLingdongshowMainPage"
        const val huoLiMainPage = "/substitute/SubstituteHuoLiMainPage"
        const val miaoMainPage = "/substitute/SubstituteMiaoMainPage"
        const val weitaMainPage = "/substitute/SubstituteWeitaMainPage"
        const val mofaMainPage = "/substitute/SubstituteMofaMainPage"
        const val hyCameraMainPage = "/substitute/SubstituteHYCameraMainPage"
        const val aiXuanMainPage = "/substitute/SubstituteAiXuanMainPage"
        const val magicMainPage = "/substitute/SubstituteMagicMainPage"
        const val caiYunMainPage = "/substitute/SubstituteCaiYunMainPage"
        const val duoDuoXiuMainPage = "/substitute/SubstituteDuoDuoXiuMainPage"
        const val doudoustarMainPage = "/substitute/SubstituteDoudoustarMainPage"
        const val manshowMainPage = "/substitute/SubstituteManshowMainPage"
        const val leYanMainPage = "/substitute/SubstituteLeYanMainPage"
        const val quMengXiuMainPage = "/substitute/SubstituteQuMengXiuMainPage"
        const val newHuaYangMainPage = "/substitute/SubstituteNewHuaYangMainPage"
        const val miaoPaiXiuMainPage = "/substitute/SubstituteMiaoPaiXiuMainPage"
        const val miaoYanXiuMainPage = "/substitute/SubstituteMiaoYanXiuMainPage"
        const val aiXuanXiuXiuMainPage = "/substitute/SubstituteAiXuanXiuXiuMainPage"
        const val duoDuoMainPage = "/substitute/SubstituteDuoDuoMainPage"
        const val quPaiXiuMainPage = "/substitute/SubstituteQuPaiXiuMainPage"
        const val yueTuXiuMainPage = "/substitute/SubstituteYueTuXiuMainPage"
        const val kaKaTeXiaoMainPage = "/substitute/SubstituteKaKaTeXiaoMainPage"
        const val yuanQiXieZhenMainPage = "/substitute/SubstituteYuanQiXieZhenMainPage"
        const val yuanQiXiuXiuMainPage = "/substitute/SubstituteYuanQiXiuXiuMainPage"
        const val shiGuangMainPage = "/substitute/SubstituteShiGuangMainPage"
    }


}
