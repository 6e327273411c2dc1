/*
 * List of groups under @Keep; each override only calls the ArrayList version, so lookups still use
 * the data class equality over list and name.
 */
package com.gallafen.ldxj.substitute.tab2.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class LingDongTab2List : ArrayList<LingDongTab2Bean>() {
    override fun contains(element: LingDongTab2Bean): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: LingDongTab2Bean): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: LingDongTab2Bean): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: LingDongTab2Bean): Boolean {
        return super.remove(element)
    }
}
