// Stand-in for EasyFloat's SidePattern (not served here): how a floating view settles against the
// screen's sides; the app asks for the nearer horizontal side when the drag ends.
package com.lzf.easyfloat.enums

enum class SidePattern {
    /**
     * EasyFloat's enum has more patterns; this stub keeps only this one.
     */
    RESULT_HORIZONTAL
}
