// Stand-in for Drake Net (not served): how far a download has come.
package com.drake.net.component

class Progress(val currentByteCount: Long, val totalByteCount: Long) {
    /** The percentage done, 0 to 100 (0 while the size is unknown). */
    fun progress(): Int = if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()
}
