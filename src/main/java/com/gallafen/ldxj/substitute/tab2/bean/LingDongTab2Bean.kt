/*
 * Named group of tab items; @Keep stops code shrinking from renaming it.
 */
package com.gallafen.ldxj.substitute.tab2.bean

import androidx.annotation.Keep

@Keep
data class LingDongTab2Bean(
    val list: List<LingDongTab2Item>,
    val name: String
)
