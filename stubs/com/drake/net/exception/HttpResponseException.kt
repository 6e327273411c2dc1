// Stand-in for Drake Net (not served): a download whose server answered an HTTP error.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

class HttpResponseException(val response: Response) : IOException("HTTP ${response.code} ${response.message}")
