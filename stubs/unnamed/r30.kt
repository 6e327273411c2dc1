// Stand-in for the ad SDK's payment failure (the SDK is not served): a code and a message.
// PayError is this class.
package unnamed

class r30(val code: Int, val errorMessage: String?) {
    fun Dh4sd(): String? = errorMessage
}

typealias PayError = r30
