/*
 * Groups the integer action codes and the intent key "key_action_type" as compile-time constants,
 * so callers get the literal values inlined.
 */
package unnamed

object ActionConstants {
    const val ACTION_2 = 2
    const val ACTION_1 = 1
    const val ACTION_7 = 7
    const val ACTION_12 = 12
    const val ACTION_14 = 14
    const val ACTION_13 = 13
    const val ACTION_102 = 102
    /**
     * The only String constant here; all the others are Int codes.
     */
    const val actionTypeKey = "key_action_type"

    const val ACTION_104 = 104
    const val ACTION_101 = 101

    const val ACTION_103 = 103

    const val ACTION_9 = 9

    const val ACTION_10 = 10

    const val ACTION_11 = 11

    const val ACTION_8 = 8

    const val ACTION_3 = 3

    const val ACTION_6 = 6
    const val ACTION_5 = 5

    const val ACTION_4 = 4

}
