/*
 * Carries six integer A/B values, all but the first nullable with default 0; @Keep stops code
 * shrinking from removing or renaming the class.
 */
package com.quaronia.finevideo.module.splash.bean

import androidx.annotation.Keep

import unnamed.StringDecoder

@Keep
data class ABValueResponse(
    val newUserUseMaterialAbValue: Int,

    val eid0000465: Int? = 0,

    val adAddAbValue: Int? = 0,

    val eid0000513: Int? = 0,

    val eid0000514: Int? = 0,

    val iconAbValue: Int? = 0
) {
    /**
     * Prints the six values in declared order between decoded labels, ending with a closing
     * parenthesis.
     */
    override fun toString(): String {
        return "${StringDecoder.xDG("", "")}$newUserUseMaterialAbValue${StringDecoder.xDG("", "")}$eid0000465${StringDecoder.xDG("", "")}$adAddAbValue${StringDecoder.xDG("", "")}$eid0000513${StringDecoder.xDG("", "")}$eid0000514${StringDecoder.xDG("", "")}$iconAbValue)"
    }
}
