/*
 * Callbacks the privacy dialog reports to: onAgree after consent, and onButtonClick with a code
 * for every other touch.
 */
package unnamed

/** What the privacy dialog reports: consent, and each button or box the user touches. */
interface PrivacyDialogCallback {
    fun onAgree()

    /** 0: disagree pressed; 1: "read" box ticked; 2: "read" box cleared. */
    fun onButtonClick(continueBtnType: Int)
}
