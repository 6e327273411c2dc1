package unnamed

import android.text.TextUtils

import com.quaronia.finevideo.AppContext
import com.umeng.analytics.MobclickAgent

object EventReporter {
    fun reportTemplateMake(
        makeResult: Boolean, makeTime: Long, templateId: String?,
        templateType: Int?, templateName: String?, picNums: Int?, textNums: Int?, videoNums: Int?,
        alignEditCount: Int?, colorEditCount: Int?, fontEditCount: Int?, templateLockType: Int?, categoryName: String?,
        templateIndex: Int?, templateSource: Int?
    ) {
        val tTemplateType: Int = templateType ?: 0
        val tTemplateId: String = templateId ?: ""
        val tTemplateName: String = templateName ?: ""
        val tPicNum: Int = picNums ?: 0
        val tTextNum: Int = textNums ?: 0
        val tVideoNum: Int = videoNums ?: 0
        val tAlignNum: Int = alignEditCount ?: 0
        val tColorNum: Int = colorEditCount ?: 0
        val tFontNum: Int = fontEditCount ?: 0
        val tLockType: Int = templateLockType ?: 0
        val tIndex: Int = templateIndex ?: 0
        val tSource: Int = templateSource ?: 0
        val tCategory: String = categoryName ?: ""
        MobclickAgent.onEvent(
            AppContext.g.xDG(),
            AnalyticsEvents.opusMake,
            java.util.HashMap<String, String>().apply {
                put(ReportKeys.templateIdKey(), tTemplateId)
                put(ReportKeys.templateTypeKey(), "$tTemplateType")
                put(ReportKeys.templateNameKey(), tTemplateName)
                put(ReportKeys.picNumsKey(), "$tPicNum")
                put(ReportKeys.textNumsKey(), "$tTextNum")
                put(ReportKeys.videoNumsKey(), "$tVideoNum")
                put(ReportKeys.alignEditCountKey(), "$tAlignNum")
                put(ReportKeys.colorEditCountKey(), "$tColorNum")
                put(ReportKeys.fontEditCountKey(), "$tFontNum")
                put(ReportKeys.makeResultKey(), "$makeResult")
                put(ReportKeys.makeTimeKey(), "$makeTime")
                put(ReportKeys.templateLockTypeKey(), "$tLockType")
                put(ReportKeys.templateIndexKey(), "$tIndex")
                put(ReportKeys.categoryNameKey(), tCategory)
                put(ReportKeys.templateSourceKey(), "$tSource")
            }
        )
    }

    fun reportEvent(type: Int, count: Int = 1, name: String? = null) {
        val tName: String = name ?: ""
        MobclickAgent.onEvent(
            AppContext.g.xDG(),
            AnalyticsEvents.buyVip,
            HashMap<String, String>().apply {
                put(ReportKeys.countKey(), "$count")
                if (!TextUtils.isEmpty(tName)) {
                    put(ReportKeys.templateNameKey(), tName)
                }
                put(ReportKeys.typeKey(), "$type")
            }
        )
    }
}
