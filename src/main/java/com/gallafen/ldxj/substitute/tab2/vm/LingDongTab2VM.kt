/*
 * A ViewModel that fills four lists of LingDongTab2Bean from bundled JSON assets on a background
 * coroutine, builds a parallel list of names for each, then posts true to loaded. Every list is
 * filled only while it is still empty, so calling setupList again after a successful load adds no
 * duplicates. The lists are written on an IO thread, so readers should wait for loaded before
 * using them.
 */
package com.gallafen.ldxj.substitute.tab2.vm

import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.gallafen.ldxj.substitute.tab2.bean.LingDongTab2Bean
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LingDongTab2VM : ViewModel() {

    /**
     * selectedIndex and selectedCategory are never read inside this class; they hold selection
     * state for callers and outlive configuration changes along with the ViewModel.
     */
    var selectedIndex = 0
    var selectedCategory = 0
    /**
     * Set only by setupList, after all tag, item and name lists have been filled.
     */
    val loaded = MutableLiveData<Boolean>()
    val tags = mutableListOf<String>()
    val firstItemNames = mutableListOf<String>()
    val secondItemNames = mutableListOf<String>()
    val thirdItemNames = mutableListOf<String>()
    val fourthItemNames = mutableListOf<String>()
    val firstItems = mutableListOf<LingDongTab2Bean>()
    val secondItems = mutableListOf<LingDongTab2Bean>()
    val thirdItems = mutableListOf<LingDongTab2Bean>()
    val fourthItems = mutableListOf<LingDongTab2Bean>()

    /**
     * Returns null instead of throwing when the asset cannot be opened, after printing the
     * IOException.
     */
    private fun openAssetReader(context: Context, jsonName: String): InputStreamReader? {
        return try {
            // 获取assets资源管理器
            val assetManager: AssetManager = context.resources.assets
            //通过管理器打开文件并读取
            val reader = InputStreamReader(assetManager.open(jsonName))
            reader
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Runs on Dispatchers.IO and returns the Job so a caller can join or cancel it; the work is
     * cancelled with viewModelScope.
     */
    fun setupList(context: Context): Job = viewModelScope.launch(Dispatchers.IO) {
        if (tags.isEmpty()) {
            tags.add("微整形")
            tags.add("化妆")
            tags.add("滤镜")
            tags.add("萌拍")
        }
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<LingDongTab2Bean> type at
        // runtime, so Gson builds beans rather than untyped maps.
        val type = object : TypeToken<List<LingDongTab2Bean>>() {}.type
        if (firstItems.isEmpty()) {
            firstItems.addAll(gson.fromJson(openAssetReader(context, "lingdong_tab2_list1.json"), type))
        }
        if (secondItems.isEmpty()) {
            secondItems.addAll(gson.fromJson(openAssetReader(context, "lingdong_tab2_list2.json"), type))
        }
        if (thirdItems.isEmpty()) {
            thirdItems.addAll(gson.fromJson(openAssetReader(context, "lingdong_tab2_list3.json"), type))
        }
        if (fourthItems.isEmpty()) {
            fourthItems.addAll(gson.fromJson(openAssetReader(context, "lingdong_tab2_list4.json"), type))
        }
        // Names are taken after the item lists are loaded so each name list mirrors its item list
        // in order, e.g. three beans give three names at the same indices.
        if (firstItemNames.isEmpty()) {
            firstItemNames.addAll(firstItems.map { it.name })
        }
        if (secondItemNames.isEmpty()) {
            secondItemNames.addAll(secondItems.map { it.name })
        }
        if (thirdItemNames.isEmpty()) {
            thirdItemNames.addAll(thirdItems.map { it.name })
        }
        if (fourthItemNames.isEmpty()) {
            fourthItemNames.addAll(fourthItems.map { it.name })
        }
        // postValue is used instead of setValue because this runs off the main thread.
        loaded.postValue(true)
    }

}
