/*
 * Plain holder of an error code and its display message, both fixed at construction.
 */
package unnamed

/** A failure of a making or of a cloud AI request: its code (tracked) and the message shown. */
class TCErrorInfo(val code: String, val message: String)

typealias SaveUploadVideo = TCErrorInfo

typealias saveUploadVideo = TCErrorInfo
