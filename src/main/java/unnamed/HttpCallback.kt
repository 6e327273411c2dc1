/*
 * Declares the success callback for a parsed answer twice: as an interface, and as an abstract
 * class that implements it and leaves onSuccess to subclasses.
 */
package unnamed

/** The answer handler that [com.quaronia.finevideo.http.RetrofitHelper] calls with the parsed answer. */
interface HttpSuccessCallback<T> {
    fun onSuccess(t: T)
}

/** The usual form of [HttpSuccessCallback]: callers subclass it with the answer type as its type argument. */
abstract class HttpCallback<T> : HttpSuccessCallback<T> {
    abstract override fun onSuccess(t: T)
}
