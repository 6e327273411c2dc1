package unnamed

import kotlin.ranges.IntRange as MatchRange
import kotlin.text.MatchGroupCollection as MatchGroups

interface RegexMatch {
    val range: MatchRange

    val value: String

    /**
     * Returns a group of groups from this match, including the default group 0.
     */
    val groups: MatchGroups

    /**
     * Returns a list containing the all matched groups including the default group 0.
     */
    val groupValues: List<String>

    /**
     * Returns a [RegexMatch] instance for the next match, starting from the position at which the last match ended.
     */
    fun next(): RegexMatch?

    class Destructured(val match: RegexMatch) {
        // componentN returns groupValues[N] and skips group 0; a pattern with fewer than N groups
        // throws IndexOutOfBoundsException.
        operator fun component1(): String = match.groupValues[1]
        operator fun component2(): String = match.groupValues[2]
        operator fun component3(): String = match.groupValues[3]
        operator fun component4(): String = match.groupValues[4]
        operator fun component5(): String = match.groupValues[5]
        operator fun component6(): String = match.groupValues[6]
        operator fun component7(): String = match.groupValues[7]
        operator fun component8(): String = match.groupValues[8]
        operator fun component9(): String = match.groupValues[9]
        operator fun component10(): String = match.groupValues[10]

        // Every group except the whole match, e.g. two capture groups give a list of size 2.
        val subgroupValues: List<String> get() = match.groupValues.subList(1, match.groupValues.size)
    }

    /**
     * A new wrapper on each access that reads the match when a component is requested.
     */
    val destructured: Destructured get() = Destructured(this)
}
