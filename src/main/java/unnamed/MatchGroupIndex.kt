/*
 * Names integer constants in two nested objects: slot indexes 0 to 3 plus slotNone at -1, and
 * group indexes 0 to 8, 13 and 14.
 */
package unnamed

object MatchGroupIndex {
    internal object SlotIndex {
        const val slotZero = 0
        const val slotOne = 1
        const val slotTwo = 2
        const val slotThree = 3
        const val slotNone = -1
    }

    internal object GroupIndex {
        const val groupZero = 0
        const val groupOne = 1
        const val groupTwo = 2
        const val groupThree = 3
        const val groupFour = 4
        const val groupFive = 5
        const val groupSix = 6
        const val groupSeven = 7
        const val groupEight = 8
        const val groupThirteen = 13
        const val groupFourteen = 14
    }

}
