package com.quaronia.finevideo.http.header

/** The body of a request to the app server; request beans extend it, and calls without parameters send it bare. */
open class BaseRequestData
