/*
 * Every public entry point funnels into call. It reads the callback's generic answer type on the
 * caller's thread, then on an io thread serializes the bean with Gson and posts it through a
 * lazily built Retrofit interface. The raw body is parsed into that type and the envelope code is
 * checked. The only shared state is the Gson instance and the cached interface with the base URL
 * it was built for, both guarded by the synchronized api(); the returned Disposable lets a caller
 * drop a pending result.
 */
package com.quaronia.finevideo.http

import com.google.gson.Gson
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.AppConstants
import unnamed.CacheManager
import unnamed.HttpSuccessCallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * The app's client of its server. Every call POSTs the request bean as JSON to the base URL plus the
 * call's path, with the user's token ([TOKEN_HEADER]); as the paths are hidden strings, each request
 * also names its bean type and the answer type that its callback takes (headers [REQUEST_HEADER],
 * [ANSWER_HEADER]), which tells the server the endpoint. An answer with a code other than 0 goes to the error consumer as a [ServerError], an HTTP
 * error as a [HttpException]; callbacks run on the main thread.
 */
object RetrofitHelper {

    const val REQUEST_HEADER = "X-Request-Type"
    const val ANSWER_HEADER = "X-Answer-Type"
    const val TOKEN_HEADER = "token"

    /** The setting that points the app at its server. */
    const val BASE_URL_PROPERTY = "finevideo.server.url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8180/"

    /**
     * code is the envelope's non-zero code, or -1 when the body parsed to nothing.
     */
    class ServerError(val code: Int, message: String?) : RuntimeException(message)

    private interface AppApi {
        @POST
        fun post(
            @Url url: String,
            @Body body: RequestBody,
            @Header(REQUEST_HEADER) requestType: String,
            @Header(ANSWER_HEADER) answerType: String,
            @Header(TOKEN_HEADER) token: String
        ): Call<ResponseBody>
    }

    private val gson = Gson()
    private var api: AppApi? = null
    private var apiBaseUrl: String? = null

    @JvmStatic
    val instance: RetrofitHelper get() = this

    /**
     * Retrofit rejects a base URL whose path lacks a trailing "/", so one is appended when
     * missing. The property is read anew on every call.
     */
    fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL).let { if (it.endsWith("/")) it else "$it/" }

    /**
     * Rebuilds the interface whenever the base URL differs from the one it was built with, so a
     * changed property takes effect on the next request. Synchronized so that concurrent io
     * threads see one consistent pair of api and apiBaseUrl.
     */
    @Synchronized
    private fun api(): AppApi {
        val url = baseUrl()
        if (api == null || apiBaseUrl != url) {
            api = Retrofit.Builder().baseUrl(url).build().create(AppApi::class.java)
            apiBaseUrl = url
        }
        return api!!
    }

    /** The answer type that a callback takes: its type argument of [HttpSuccessCallback]. */
    private fun answerType(callback: HttpSuccessCallback<*>?): Type? {
        var cls: Class<*>? = callback?.javaClass
        while (cls != null) {
            for (t in listOfNotNull(cls.genericSuperclass) + cls.genericInterfaces) {
                val raw = (t as? ParameterizedType)?.rawType as? Class<*> ?: continue
                if (HttpSuccessCallback::class.java.isAssignableFrom(raw)) return t.actualTypeArguments[0]
            }
            cls = cls.superclass
        }
        return null
    }

    /** The plain name of the data type inside the answer envelope, e.g. `LoginResponse`, `List<VideoItem>`. */
    private fun answerName(type: Type?): String {
        var data = type
        if (type is ParameterizedType && IHttpResult::class.java.isAssignableFrom(type.rawType as Class<*>)) {
            data = type.actualTypeArguments[0]
        }
        if (data == null || data is WildcardType) return "*"
        return data.typeName.replace("? extends ", "").replace(Regex("\\b[a-z][\\w]*\\."), "").replace(Regex("\\w+\\$"), "")
    }

    /**
     * An error handler is always passed to subscribe, even when error is null. Failures without a
     * consumer are therefore dropped rather than sent to RxJava's global error handler.
     */
    private fun <T> call(url: String, data: Any, callback: HttpSuccessCallback<T>?, error: Consumer<in Throwable>?): Disposable {
        val type = answerType(callback)
        // RxJava 2 forbids fromCallable from emitting null, which is why the last line turns an
        // empty parse into a ServerError.
        return Observable.fromCallable {
            val body = gson.toJson(data).toRequestBody("application/json; charset=utf-8".toMediaType())
            // execute() blocks, which is why the chain subscribes on Schedulers.io(). The
            // request-type header is the bean's simple class name, so a LoginRequest bean sends
            // "LoginRequest".
            val response = api().post(url, body, data.javaClass.simpleName, answerName(type), CacheManager.getString(AppConstants.USER_TOKEN_KEY)).execute()
            if (!response.isSuccessful) throw HttpException(response)
            // The body is parsed against the callback's full type, envelope included, so the
            // callback receives the envelope. With no type, Gson yields generic maps, lists or
            // primitives, and an empty body yields null.
            val parsed: Any? = gson.fromJson<Any>(response.body()!!.string(), type ?: Any::class.java)
            // Only an IHttpResult is checked. Any code but 0, such as 401, becomes a ServerError
            // carrying the envelope's message.
            if (parsed is IHttpResult<*> && parsed.code != 0) throw ServerError(parsed.code, parsed.message)
            parsed ?: throw ServerError(-1, "empty answer")
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The cast is unchecked and erased, so a mismatched type argument surfaces only
                // where the callback reads the value.
                @Suppress("UNCHECKED_CAST")
                callback?.onSuccess(it as T)
            }, { error?.accept(it) })
    }

    fun <T> request(url: String, data: Any, callback: HttpSuccessCallback<T>? = null, errorConsumer: Consumer<in Throwable>? = null) =
        call(url, data, callback, errorConsumer)

    /**
     * This and every named pair below differ only in name, each forwarding to call; the lambda
     * forms wrap the function in RxJava's Consumer.
     */
    fun <T> request(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> post(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> post(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> postRequest(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> postRequest(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> sendRequest(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> sendRequest(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> sayPost(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> sayPost(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> requestWithErrorHandler(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> requestWithErrorHandler(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> createV2(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> createV2(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> getPlayAuth(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> getPlayAuth(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> requestPlay(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> requestPlay(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    fun <T> getAIEffectClassifyInfo(url: String, data: Any, callback: HttpSuccessCallback<T>, error: Consumer<Throwable>? = null) =
        call(url, data, callback, error)

    fun <T> getAIEffectClassifyInfo(url: String, data: Any, callback: HttpSuccessCallback<T>, error: (Throwable) -> Unit) =
        call(url, data, callback, Consumer(error))

    /**
     * With no callback, the answer header is "*" and the parsed body is discarded. Errors are
     * dropped as well, though a Disposable is still returned.
     */
    fun addPreviewNum(url: String, data: Any) = call<Any>(url, data, null, null)

    fun saveGroup(url: String, data: Any) = call<Any>(url, data, null, null)

    fun multiFaceRevoke(url: String, data: Any) = call<Any>(url, data, null, null)
}
