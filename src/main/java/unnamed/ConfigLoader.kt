/*
 * Reads JSON configuration files from a path and turns them into template beans. Moshi parses the
 * whole ConfigJson, a named node as a text or image UI spec, or an ExtraJson node, while lenient
 * Gson parses image configs. convertConfigJsonNew maps the newer ConfigJsonNew layout onto
 * ConfigJson, so callers can work with one type. Missing or empty files yield null, and
 * loadConfigJson, loadExtraJson and convertConfigJsonNew also catch parse exceptions and return
 * null. The comparators and sort helpers order materials and assets by group and then uiIndex, and
 * layers by zIndex, all ascending and in place.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.GsonBuilder
import com.quaronia.finevideo.mvp.model.bean.ConfigJson
import com.quaronia.finevideo.mvp.model.bean.ConfigJsonNew
import com.quaronia.finevideo.mvp.model.bean.ExtraJson
import com.quaronia.finevideo.mvp.model.bean.ImageConfigJson
import com.quaronia.finevideo.mvp.model.bean.ImageUIJson
import com.quaronia.finevideo.mvp.model.bean.Material
import com.quaronia.finevideo.mvp.model.bean.TextUIJson
import com.quaronia.finevideo.mvp.model.bean.UIJson
import com.quaronia.finevideo.utils.FileUtils
import com.squareup.moshi.Moshi
import java.util.ArrayList
import java.util.Collections
import org.json.JSONObject

object ConfigLoader {

    /**
     * Returns null when the file can't be read, is empty, or Moshi throws. The exception is only
     * printed, so a malformed file and a missing one look the same to the caller.
     */
    fun loadConfigJson(jsonPath: String): ConfigJson? {
        val jsonString = FileUtils.readFile(jsonPath) ?: return null
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }
        Logger2.log(StringDecoder.decode("", "") + jsonString)
        val builder = Moshi.Builder()
        val moshi = builder.build()
        val configJson = moshi.adapter(ConfigJson::class.java)
        var configJson2: ConfigJson? = null
        try {
            configJson2 = configJson.fromJson(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return configJson2
    }


    /**
     * 按类型解析配置文件中指定节点的 UI 配置
     */
    fun loadUiJson(type: Int, jsonPath: String, node: String): UIJson? {
        // The type code picks the bean: 4 parses the node as TextUIJson, while 1 and 3 parse it as
        // ImageUIJson. Any other type, or a file without the node, returns null. getString hands
        // Moshi the node's JSON text, and !! turns a null parse result into an exception.
        val jsonString = FileUtils.readFile(jsonPath) ?: return null
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }
        // JSONObject throws JSONException on malformed text, and nothing here catches it, so it
        // reaches the caller.
        val uiJsonJsonObject = JSONObject(jsonString)
        var uiJson: UIJson? = null
        if (uiJsonJsonObject.has(node)) {
            val moshi = Moshi.Builder().build()
            when (type) {
                4 -> {
                    val adapter = moshi.adapter(TextUIJson::class.java)
                    uiJson = adapter.fromJson(uiJsonJsonObject.getString(node))!!
                }
                1 -> {
                    val adapter = moshi.adapter(ImageUIJson::class.java)
                    uiJson = adapter.fromJson(uiJsonJsonObject.getString(node))!!
                    Logger2.log(StringDecoder.decode("", "") + uiJsonJsonObject.getString(node))
                }
                3 -> {
                    val adapter = moshi.adapter(ImageUIJson::class.java)
                    uiJson = adapter.fromJson(uiJsonJsonObject.getString(node))!!
                    Logger2.log(StringDecoder.decode("", "") + uiJsonJsonObject.getString(node))
                }
            }
        }
        return uiJson
    }

    /**
     * 使用 Gson 宽松模式解析图片配置
     */
    fun loadImageConfigJson(jsonPath: String): ImageConfigJson? {
        // Lenient Gson accepts looser syntax than strict JSON, such as unquoted names or
        // single-quoted strings. Parse errors are not caught here, so they reach the caller.
        var configJson: ImageConfigJson? = null
        val jsonString = FileUtils.readFile(jsonPath) ?: return configJson
        if (TextUtils.isEmpty(jsonString)) {
            return configJson
        }
        Logger2.log(StringDecoder.decode("", "") + jsonString)
        configJson = GsonBuilder().setLenient().create().fromJson(jsonString, ImageConfigJson::class.java)
        return configJson
    }

    /**
     * 解析配置文件中指定节点的扩展信息，解析不到时提示
     */
    fun loadExtraJson(activity: Activity, jsonPath: String, node: String): ExtraJson? {
        // Every path except a successful lookup of the node falls through to the toast and null.
        // That covers an unreadable or empty file, a missing node and a caught exception.
        val jsonString = FileUtils.readFile(jsonPath)
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                val uiJsonJsonObject = JSONObject(jsonString)
                if (uiJsonJsonObject.has(node)) {
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(ExtraJson::class.java)
                    Logger2.log(StringDecoder.decode("", "") + uiJsonJsonObject.getString(node))
                    return adapter.fromJson(uiJsonJsonObject.getString(node))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // runOnUiThread posts the toast to the main thread, so this method can also be called from
        // a worker thread.
        if (ChannelConfig.isNonTestBuild()) {
            activity.runOnUiThread {
                showToast()
            }
        }
        return null
    }

    /**
     * 检查传递的link参数是否正确
     */
    fun isLinkEqual(link1: List<Int>?, link2: List<Int>?): Boolean {
        // Two lists match only when both are non-null, non-empty, of the same length and equal
        // element by element. For example, [1,2] and [1,2] give true, [1,2] and [1,3] give false,
        // and two empty lists give false.
        if (link1 == null || link2 == null) {
            return false
        }
        if (link1.size <= 0 || link1.size != link2.size) {
            return false
        }
        var result = true
        // The loop runs over every element, but once result is false the && skips the remaining
        // comparisons.
        for ((j, value) in link1.withIndex()) {
            result = result && link2[j] == value
        }
        return result
    }




    /**
     * 将新格式的配置 JSON 转换为 ConfigJson
     */
    fun convertConfigJsonNew(jsonString: String): ConfigJson? {
        // An empty string returns null, and so does a parse failure, which is printed first.
        if (TextUtils.isEmpty(jsonString)) {
            return null
        }
        Logger2.log(StringDecoder.decode("", "") + jsonString)
        val builder = Moshi.Builder()
        val moshi = builder.build()
        val configJson = moshi.adapter(ConfigJsonNew::class.java)
        var configJsonNew: ConfigJsonNew? = null
        try {
            configJsonNew = configJson.fromJson(jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (configJsonNew == null) {
            return null
        }
        // fps and snap carry over directly. size comes from the first ui_group entry and is set
        // once, when the loop visits its first entry, so a config with a null or empty assets list
        // keeps a null size.
        val configJson2 = ConfigJson()
        configJson2.fps = configJsonNew.fps
        configJson2.snap = configJsonNew.snap
        val assetsList: MutableList<ConfigJson.Assets> = ArrayList()
        val assetsBeanList = configJsonNew.assets
        if (assetsBeanList != null) {
            for (assetsBean in assetsBeanList) {
                if (configJson2.size == null) {
                    if (configJsonNew.ui_group != null && configJsonNew.ui_group.size > 0) {
                        configJson2.size = configJsonNew.ui_group[0].size
                    }
                }
                // Entries without a ui block are dropped, so the output list can be shorter than
                // the input.
                if (assetsBean == null || assetsBean.ui == null) {
                    continue
                }
                val assets = ConfigJson.Assets()
                assets.duration = assetsBean.ui.duration
                // Both assetIndex and uiIndex take ui.index, and uiIndex is the second key the
                // sort helpers read.
                assets.assetIndex = assetsBean.ui.index
                assets.group = assetsBean.ui.group
                assets.link = assetsBean.ui.link
                assets.uiIndex = assetsBean.ui.index
                assets.uiFile = assetsBean.ui.f
                assets.key = assetsBean.key
                assets.name = assetsBean.name
                // Type 2 in the new format is stored as 4, the code that loadUiJson parses as
                // TextUIJson. Other values pass through unchanged, so 1 stays 1.
                assets.type = if (assetsBean.ui.type == 2) 4 else assetsBean.ui.type
                assets.ui = assetsBean.ui
                val editSizes = assetsBean.ui.editSize
                assetsList.add(assets)
            }
        }
        configJson2.assets = assetsList
        return configJson2
    }





    /**
     * Shows the short toast that loadExtraJson raises when no extra info could be parsed.
     */
    private fun showToast() {
        ToastUtils.showShort(StringDecoder.decode("", ""))
    }
    // material、layer 与 assets 列表排序

    fun compareMaterials(m1: Material?, m2: Material?): Int {
        // Sorts ascending by group, then by uiIndex within a group. For example, (group 1, uiIndex
        // 5) sorts before (group 2, uiIndex 0), and (group 1, uiIndex 2) before (group 1, uiIndex
        // 4). A null on either side compares as 0.
        if (m1 != null && m2 != null) { // 升序
            if (m1.group < m2.group || (m1.group == m2.group && m1.uiIndex < m2.uiIndex)) {
                return -1
            } else if (m1.group > m2.group || (m1.group == m2.group && m1.uiIndex > m2.uiIndex)) {
                return 1
            }
        }
        return 0
    }

    fun sortMaterials(materials: List<Material?>) {
        // Collections.sort is stable, so materials with equal group and uiIndex keep their input
        // order.
        Collections.sort(materials, Comparator { obj: Material?, material: Material? -> compareMaterials(obj, material) })
    }

    /**
     * Orders by zIndex only, lowest first, so zIndex 0 comes before 3. Null layers compare as
     * equal to anything.
     */
    fun compareLayersByZIndex(l1: ImageConfigJson.LayersBean?, l2: ImageConfigJson.LayersBean?): Int {
        if (l1 != null && l2 != null) { // 升序
            if (l1.zIndex < l2.zIndex) {
                return -1
            } else if (l1.zIndex > l2.zIndex) {
                return 1
            }
        }
        return 0
    }

    fun sortLayers(layers: MutableList<ImageConfigJson.LayersBean?>) {
        Collections.sort(layers, Comparator { obj: ImageConfigJson.LayersBean?, layer: ImageConfigJson.LayersBean? -> compareLayersByZIndex(obj, layer) })
    }

    /**
     * Uses the same ordering as compareMaterials, applied to assets: group first, then uiIndex.
     */
    fun compareAssetsByGroup(a1: ConfigJson.Assets?, a2: ConfigJson.Assets?): Int {
        if (a1 != null && a2 != null) { // 升序
            if (a1.group < a2.group || (a1.group == a2.group && a1.uiIndex < a2.uiIndex)) {
                return -1
            } else if (a1.group > a2.group || (a1.group == a2.group && a1.uiIndex > a2.uiIndex)) {
                return 1
            }
        }
        return 0
    }

    fun sortAssets(assets: MutableList<ConfigJson.Assets?>) {
        // Sorts in place, and ties keep their input order.
        Collections.sort(assets, Comparator { obj: ConfigJson.Assets?, assets1: ConfigJson.Assets? -> compareAssetsByGroup(obj, assets1) })
    }
}
