/*
 * Returns a file's MD5 from EncryptUtils as lower-case hex; computeMd5 does the same.
 */
package unnamed

import com.blankj.utilcode.util.EncryptUtils
import java.io.File

/** MD5 of a file's content, in hex. Md5Util and FileMd5Util are other names for it. */
object Md5Utils {
    /**
     * Lower-cased, so the result has one case whatever EncryptUtils returns.
     */
    fun getFileMd5(file: File?): String = EncryptUtils.encryptMD5File2String(file).lowercase()
    fun computeMd5(file: File?): String = getFileMd5(file)
}

typealias Md5Util = Md5Utils
typealias FileMd5Util = Md5Utils
