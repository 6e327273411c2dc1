/*
 * Lists the edit screen's styles with their converter group, shown name and converter setting.
 */
package com.gallafen.ldxj.substitute.bean

/**
 * The styles of the photo edit screen. [type] picks the converter (0 cartoon, 1 age, 2 gender,
 * 3 beauty; ORIGIN, the photo itself, has none), [option] is the converter's setting.
 */
enum class HycameraPlayWayItemType(val type: Int, val itemName: String, val option: String) {
    ORIGIN(-1, "原图", ""),
    /**
     * Styles that share a type differ only in name and option, so the option is what tells the
     * converter which of them was picked.
     */
    JPCARTOON(0, "日漫", "jpcartoon"),
    JPCARTOON_HEAD(0, "日漫头像", "jpcartoon_head"),
    HKCARTOON(0, "港漫", "hkcartoon"),
    CLASSIC_CARTOON(0, "经典漫画", "classic_cartoon"),
    TCCARTOON(0, "国漫", "tccartoon"),
    CHILD(1, "儿童", "10"),
    YOUTH(1, "青年", "25"),
    MIDDLE_AGED(1, "中年", "45"),
    MIDDLE_AGED_AND_ELDERLY(1, "中老年", "60"),
    ELDER(1, "老年", "80"),
    MASCULINE(2, "男性化", "1"),
    FEMININE(2, "女性化", "0"),
    PRETTY(3, "智能变美", ""),
}
