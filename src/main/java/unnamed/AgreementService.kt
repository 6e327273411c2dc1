/*
 * Two abstract calls do the work, and the four default methods only forward to them. Implementers
 * override just those two, and every alias follows.
 */
package unnamed

import android.content.Context

/**
 * Opens the user agreement and the privacy policy pages; looked up in [ServiceLocator] under this
 * type (PageNavigator is its other name). The callers' other member names hand on to the two.
 */
interface AgreementService {
    fun openUserAgreement(context: Context)
    fun openPrivacyPolicy(context: Context)

    fun openUserProtocol(context: Context) = openUserAgreement(context)
    fun showUserProtocol(context: Context) = openUserAgreement(context)
    fun showPrivacyPolicy(context: Context) = openPrivacyPolicy(context)
    fun openPrivacy(context: Context) = openPrivacyPolicy(context)
}

typealias PageNavigator = AgreementService
