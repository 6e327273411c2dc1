/*
 * Only the view side is declared; a presenter reports request failures through onDiyMessage.
 */
package unnamed

/** The emoji (DIY) pages' side of DiyPresenter. */
class DiyContract {
    interface DiyView {
        /** A request failed with [message]. */
        fun onDiyMessage(message: String)
    }
}
