package unnamed

/**
 * Invokes the given completion [handler] with the given [cause].
 */
fun invokeIt(handler: (Throwable?) -> Unit, cause: Throwable?) {
    handler.invoke(cause)
}

/**
 * No wrapper is created; the node itself is returned as the handler.
 */
fun HandlerNode.asHandler(): (Throwable?) -> Unit {
    return this
}

fun HandlerBase.asHandler(): (Throwable?) -> Unit {
    return this
}
