/*
 * Sends Umeng analytics events through MobclickAgent, using the application context. Each method
 * turns its arguments into a String-to-String map, replacing nulls with 0 or an empty string, and
 * posts it under a fixed event name from AnalyticsEvents with keys from ReportKeys.
 */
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
        // Nulls become 0 or "" so every one of the 15 keys below is always sent with a non-null
        // string value, never left out.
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
        // All values are sent as strings, so numbers arrive as their decimal text.
        MobclickAgent.onEvent(
            AppContext.getContext(),
            AnalyticsEvents.opusMake,
            java.util.HashMap<String, String>().apply {
                put(ReportKeys.templateId, tTemplateId)
                put(ReportKeys.templateType, "$tTemplateType")
                put(ReportKeys.templateName, tTemplateName)
                put(ReportKeys.picNums, "$tPicNum")
                put(ReportKeys.textNums, "$tTextNum")
                put(ReportKeys.videoNums, "$tVideoNum")
                put(ReportKeys.alignEditCount, "$tAlignNum")
                put(ReportKeys.colorEditCount, "$tColorNum")
                put(ReportKeys.fontEditCount, "$tFontNum")
                // A Boolean in a string template becomes "true" or "false".
                put(ReportKeys.makeResult, "$makeResult")
                put(ReportKeys.makeTime, "$makeTime")
                put(ReportKeys.templateLockType, "$tLockType")
                put(ReportKeys.templateIndex, "$tIndex")
                put(ReportKeys.categoryName, tCategory)
                put(ReportKeys.templateSource, "$tSource")
            }
        )
    }

    /**
     * Example: reportEvent(3) sends count "1" and type "3" and leaves out templateName;
     * reportEvent(3, 2, "x") also sends templateName "x".
     */
    fun reportEvent(type: Int, count: Int = 1, name: String? = null) {
        val tName: String = name ?: ""
        MobclickAgent.onEvent(
            AppContext.getContext(),
            AnalyticsEvents.buyVip,
            HashMap<String, String>().apply {
                put(ReportKeys.count, "$count")
                // TextUtils.isEmpty is true for an empty string, so a null name (already turned
                // into "") or an empty name leaves the key out of the map.
                if (!TextUtils.isEmpty(tName)) {
                    put(ReportKeys.templateName, tName)
                }
                put(ReportKeys.type, "$type")
            }
        )
    }
}
