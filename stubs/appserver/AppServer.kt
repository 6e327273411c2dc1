// Stand-in: a small working replacement of the app's server (the endpoints that
// com.quaronia.finevideo.http.RetrofitHelper calls), served on loopback for tests and the start command.
package appserver

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The app server. Each request names its endpoint by the request bean's type and the answer type that
 * the caller expects (headers `X-Request-Type`, `X-Answer-Type`, see RetrofitHelper), e.g.
 * `LoginRequest>LoginResponse`. The endpoints below that keep state (users, their collects and sign-in
 * days, paid orders) compute their answers; every other endpoint answers the entry of the data file's
 * `answers` under its name. An endpoint that has neither answers HTTP 404.
 *
 * Data: `stubs/appserver/app-server.json` (system property `finevideo.server.data` to use another file).
 */
object AppServer {

    const val PORT_PROPERTY = "finevideo.server.port"
    const val DATA_PROPERTY = "finevideo.server.data"
    private const val URL_PROPERTY = "finevideo.server.url"

    private var server: HttpServer? = null
    private var baseUrl: String? = null
    private lateinit var data: JsonObject
    private val users = LinkedHashMap<String, JsonObject>()

    /** Starts the server once (loopback, the port of `finevideo.server.port` or any free one), points the app at it and hands back its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        data = JsonParser.parseString(File(System.getProperty(DATA_PROPERTY, "stubs/appserver/app-server.json")).readText()).asJsonObject
        val port = System.getProperty(PORT_PROPERTY, "0").toInt()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "app-server").apply { isDaemon = true } }
        http.start()
        server = http
        val url = "http://127.0.0.1:${http.address.port}/"
        System.setProperty(URL_PROPERTY, url)
        baseUrl = url
        return url
    }

    private fun handle(exchange: HttpExchange) {
        val route = exchange.requestHeaders.getFirst("X-Request-Type") + ">" + exchange.requestHeaders.getFirst("X-Answer-Type")
        val body = exchange.requestBody.bufferedReader().readText()
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val answer: JsonObject? = synchronized(this) { answer(route, request, exchange.requestHeaders.getFirst("token")) }
        val bytes = (answer ?: result(404, "no endpoint $route", JsonNull.INSTANCE)).toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun result(code: Int, message: String, payload: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", payload ?: JsonNull.INSTANCE)
    }

    private fun ok(payload: JsonElement?) = result(0, "", payload)

    private fun answer(route: String, request: JsonObject, token: String?): JsonObject? = when (route) {
        "LoginRequest>LoginResponse" -> ok(userView(login(request)))
        "UserDeRequest>LoginResponse" -> {
            val user = users.values.firstOrNull { it.str("userId") == request.str("userId") } ?: users[token]
            if (user == null) result(1001, "unknown user", null) else ok(userView(user))
        }
        "GetConfigRequest>GetConfigResponse" ->
            ok(JsonObject().apply { add("value", data.obj("config").get(request.str("key")) ?: JsonNull.INSTANCE) })
        else -> data.obj("answers").get(route)?.let { ok(it) }
    }

    /** A new account: a guest (type 0) or a phone login (type 2), from the data file's `newUser`. */
    private fun login(request: JsonObject): JsonObject {
        val user = data.obj("newUser").deepCopy()
        val userId = (100000 + users.size + 1).toString()
        user.addProperty("userId", userId)
        user.addProperty("accessToken", UUID.randomUUID().toString())
        user.addProperty("registerType", request.get("type")?.asInt ?: 0)
        if (request.str("phone").isNotEmpty()) user.addProperty("phone", request.str("phone"))
        users[user.str("accessToken")] = user
        return user
    }

    /** The user as answered, with the VIP state of the paid orders on record for them. */
    private fun userView(user: JsonObject): JsonObject {
        val view = user.deepCopy()
        val order = data.arr("paidOrders").map { it.asJsonObject }.lastOrNull { it.str("userId") == user.str("userId") }
        view.addProperty("vip", if (order != null) 1 else 0)
        view.addProperty("vipExpireTime", order?.str("expireTime") ?: "")
        return view
    }

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject()
    private fun JsonObject.arr(key: String) = getAsJsonArray(key) ?: com.google.gson.JsonArray()
}
