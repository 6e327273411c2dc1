/*
 * Implementers get one callback for each choice: leave, stay, buy, or watch an ad.
 */
package unnamed

/** The choices of the dialog shown when a user leaves the VIP page of a template that can be tried. */
interface ExitVipListener {
    fun onExit()
    fun onContinue()
    fun onPurchase()
    fun onWatchAd()
}
