/*
 * An entry of the sign-in board. As a MultiItemEntity it lets the adapter pick one of four layouts
 * per item through getItemType; the accessors return the constructor values unchanged.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quaronia.finevideo.module.sign.view.SignDashBoardAdapter

/**
 * One day of the seven-day sign-in board: its day (1-7), the days signed in a row, its reward and whether
 * today is signed (1) or not (0). Its item type picks the board's layout: the seventh day has its own, and
 * a day already signed shows as received.
 */
class SignInfo(
    private val day: Int,
    private val signDay: Int,
    private val reward: String,
    private val todaySignStatus: Int
) : MultiItemEntity {

    fun day(): Int = day

    fun continuousDays(): Int = signDay

    fun reward(): String = reward

    fun todaySignStatus(): Int = todaySignStatus

    override fun getItemType(): Int {
        // A day counts as received when it falls within the signed streak: with signDay 3, days
        // 1-3 are received and days 4-7 are not. Day 7 maps to its own pair of types.
        val received = day <= signDay
        return if (day == 7) {
            if (received) SignDashBoardAdapter.TYPE_SEVENTH_DAY_RECEIVED else SignDashBoardAdapter.TYPE_SEVENTH_DAY
        } else {
            if (received) SignDashBoardAdapter.TYPE_NORMAL_RECEIVED else SignDashBoardAdapter.TYPE_NORMAL
        }
    }
}
