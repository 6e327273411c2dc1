// Stand-in: a small working replacement of the app's server (the endpoints that
// com.quaronia.finevideo.http.RetrofitHelper calls), served on loopback for tests and the start command.
package appserver

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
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
 * `LoginRequest>LoginResponse`, and the user by its token (header `token`). The endpoints in [answer]
 * compute their answers from the data and the state they keep (users, their collects and sign-in days;
 * VIP only from the data's paid orders); every other endpoint answers the entry of the data file's
 * `answers` under its name. An endpoint that has neither answers HTTP 404.
 *
 * Data: `stubs/appserver/app-server.json` (system property `finevideo.server.data` to use another file).
 */
object AppServer {

    const val PORT_PROPERTY = "finevideo.server.port"
    const val DATA_PROPERTY = "finevideo.server.data"
    private const val URL_PROPERTY = "finevideo.server.url"

    /** Files are served under this path; in the data, `{server}/` stands for the server's base URL. */
    private const val FILES_PATH = "/files/"
    private const val SERVER_MARK = "{server}/"
    private val ZIP_TIME = java.time.LocalDateTime.of(2020, 1, 1, 0, 0)

    private var server: HttpServer? = null
    private var baseUrl: String? = null
    private lateinit var data: JsonObject
    private val users = LinkedHashMap<String, JsonObject>()
    private val collects = HashMap<String, MutableSet<String>>()
    private val signDays = HashMap<String, MutableList<String>>()
    private val sentCodes = HashMap<String, String>()
    private val feedback = ArrayList<JsonObject>()
    private val objects = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    private val random = java.security.SecureRandom()

    /** Starts the server once (loopback, the port of `finevideo.server.port` or any free one), points the app at it and hands back its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        baseUrl?.let { return it }
        data = JsonParser.parseString(dataFile().readText()).asJsonObject
        val port = System.getProperty(PORT_PROPERTY, "0").toInt()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.createContext(FILES_PATH) { serveFile(it) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "app-server").apply { isDaemon = true } }
        http.start()
        server = http
        val url = "http://127.0.0.1:${http.address.port}/"
        System.setProperty(URL_PROPERTY, url)
        baseUrl = url
        return url
    }

    /** The last code "sent" by text message to [phone] and not used yet: what the phone's owner would read. */
    @JvmStatic
    @Synchronized
    fun sentCode(phone: String): String? = sentCodes[phone]

    private fun handle(exchange: HttpExchange) {
        if (exchange.requestMethod == "PUT" || (exchange.requestMethod == "GET" && objects.containsKey(exchange.requestURI.path))) {
            storage(exchange)
            return
        }
        val route = exchange.requestHeaders.getFirst("X-Request-Type") + ">" + exchange.requestHeaders.getFirst("X-Answer-Type")
        val body = exchange.requestBody.bufferedReader().readText()
        val request = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject
        val answer: JsonObject? = synchronized(this) { answer(route, request, exchange.requestHeaders.getFirst("token")) }
        val bytes = (answer ?: result(404, "no endpoint $route", JsonNull.INSTANCE)).toString().replace(SERVER_MARK, baseUrl ?: "").toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (answer == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * The object storage that the app uploads to (the OSS client, path style): PUT `/<bucket>/<key>`
     * keeps the body, GET gives it back.
     */
    private fun storage(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (exchange.requestMethod == "PUT") {
            val content = exchange.requestBody.readBytes()
            objects[path] = content
            exchange.responseHeaders.add("ETag", "\"" + java.security.MessageDigest.getInstance("MD5").digest(content).joinToString("") { "%02X".format(it) } + "\"")
            exchange.sendResponseHeaders(200, -1)
        } else {
            val content = objects.getValue(path)
            exchange.sendResponseHeaders(200, content.size.toLong())
            exchange.responseBody.use { it.write(content) }
        }
        exchange.close()
    }

    private fun dataFile() = File(System.getProperty(DATA_PROPERTY, "stubs/appserver/app-server.json"))

    /**
     * GET (or HEAD) `/files/<path>`: the file at `<path>` under the data file's folder `files`; for
     * `<name>.zip` with no such file, a zip built from the folder `<name>` (its files stored under
     * `<name>/`, in name order, with fixed times, so the same folder always gives the same bytes).
     */
    private fun serveFile(exchange: HttpExchange) {
        val bytes = fileBytes(exchange.requestURI.path.removePrefix(FILES_PATH))
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1)
        } else if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders.add("Content-Length", bytes.size.toString())
            exchange.sendResponseHeaders(200, -1)
        } else {
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    private fun fileBytes(path: String): ByteArray? {
        if (path.isEmpty()) return null
        val root = File(dataFile().parentFile, "files").canonicalFile
        val file = File(root, path).canonicalFile
        val folder = File(root, path.removeSuffix(".zip")).canonicalFile
        return when {
            !file.path.startsWith(root.path + File.separator) -> null
            file.isFile -> file.readBytes()
            path.endsWith(".zip") && folder.isDirectory && folder.path.startsWith(root.path + File.separator) -> zip(folder)
            else -> null
        }
    }

    private fun zip(folder: File): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip ->
            folder.walkTopDown().filter { it.isFile }.sortedBy { it.path }.forEach { file ->
                val content = file.readBytes()
                val entry = java.util.zip.ZipEntry(folder.name + "/" + file.relativeTo(folder).invariantSeparatorsPath)
                entry.method = java.util.zip.ZipEntry.STORED
                entry.size = content.size.toLong()
                entry.crc = java.util.zip.CRC32().apply { update(content) }.value
                entry.time = ZIP_TIME.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
                zip.putNextEntry(entry)
                zip.write(content)
                zip.closeEntry()
            }
        }
        return out.toByteArray()
    }

    private fun result(code: Int, message: String, payload: JsonElement?) = JsonObject().apply {
        addProperty("code", code)
        addProperty("message", message)
        add("data", payload ?: JsonNull.INSTANCE)
    }

    private fun ok(payload: JsonElement?) = result(0, "", payload)

    private fun answer(route: String, request: JsonObject, token: String?): JsonObject? {
        val user = users[token]
        return when (route) {
            "AuthCodeRequestData>LoginResponse" -> {
                sentCodes[request.str("phone")] = String.format("%06d", random.nextInt(1000000))
                ok(null)
            }
            "LoginRequest>LoginResponse" ->
                if (request.get("type")?.asInt == 2 && !useCode(request)) result(1002, "wrong code", null)
                else ok(userView(users.values.firstOrNull { request.str("phone").isNotEmpty() && it.str("phone") == request.str("phone") }
                    ?.let { newToken(it) } ?: login(request)))
            "BaseRequestData>LogoutRespone" -> {
                if (user == null) return result(1002, "not signed in", null)
                newToken(user)
                ok(JsonObject().apply { addProperty("lastLoginType", user.get("registerType")?.asInt ?: 0) })
            }
            "UpdateUserRequest>LoginResponse" -> {
                if (user == null) return result(1002, "not signed in", null)
                for (key in listOf("avatarUrl", "nickname", "province", "city", "district", "describe")) {
                    if (request.str(key).isNotEmpty()) user.addProperty(key, request.str(key))
                }
                request.get("gender")?.let { user.addProperty("gender", it.asInt) }
                ok(userView(user))
            }
            "FeedbackRequest>Object" -> {
                if (request.str("content").isEmpty()) return result(1004, "no content", null)
                feedback.add(request.deepCopy().apply { addProperty("userId", user?.str("userId") ?: "") })
                ok(null)
            }
            "BindPhoneRequest>LoginResponse", "BindPhoneRequest>String" -> {
                val account = users.values.firstOrNull { it.str("userId") == request.str("userId") }
                when {
                    account == null -> result(1001, "unknown user", null)
                    !useCode(request) -> result(1002, "wrong code", null)
                    users.values.any { it !== account && it.str("phone") == request.str("phone") } -> result(1003, "phone already bound", null)
                    else -> {
                        account.addProperty("phone", request.str("phone"))
                        ok(if (route.endsWith("String")) null else userView(account))
                    }
                }
            }
            "UserDeRequest>LoginResponse" -> {
                val found = users.values.firstOrNull { it.str("userId") == request.str("userId") } ?: user
                if (found == null) result(1001, "unknown user", null) else ok(userView(found))
            }
            "GetConfigRequest>GetConfigResponse" ->
                ok(JsonObject().apply { add("value", data.obj("config").get(request.str("key")) ?: JsonNull.INSTANCE) })
            "BaseRequestData>Boolean" -> ok(JsonPrimitive(user != null && paidOrder(user) != null))
            "CollectRequest>*" -> {
                if (user == null) return result(1002, "not signed in", null)
                val set = collects.getOrPut(user.str("userId")) { HashSet() }
                if (request.get("status")?.asInt == 1) set.remove(request.str("templateId")) else set.add(request.str("templateId"))
                ok(null)
            }
            "VideoDetailRequest>VideoDetailResponse" -> {
                val template = templates().firstOrNull { it.str("id") == request.str("templateId") }
                    ?: return result(1003, "no such template", null)
                val collected = user != null && collects[user.str("userId")]?.contains(template.str("id")) == true
                ok(template.deepCopy().apply {
                    addProperty("videoTemplateId", template.str("id"))
                    addProperty("isCollect", collected)
                    // a served material archive carries its MD5
                    fileBytes(template.str("materialUrl").removePrefix(SERVER_MARK + FILES_PATH.trimStart('/')))?.let {
                        addProperty("verification", java.security.MessageDigest.getInstance("MD5").digest(it).joinToString("") { b -> "%02x".format(b) })
                    }
                })
            }
            "VideoListRequest>VideoListResponse", "VideoListRequest>RecommendVideoResponse" -> ok(templatePage(request))
            "SpecialEffectTopBannerRequest>List<SpecialEffectTopBannerConfig>" ->
                ok(data.obj("banners").get(request.str("type")) ?: com.google.gson.JsonArray())
            "BaseRequestData>SignConfig" -> ok(data.obj("sign").deepCopy().apply { addProperty("signDay", signed(user).size) })
            "BaseRequestData>SignReward" -> {
                if (user == null) return result(1002, "not signed in", null)
                val days = signed(user)
                val today = java.time.LocalDate.now().toString()
                if (days.lastOrNull() != today) days.add(today)
                val rewards = listOf("firstDay", "secondDay", "thirdDay", "fourthDay", "fifthDay", "sixthDay", "seventhDay")
                ok(JsonObject().apply { addProperty("money", data.obj("sign").str(rewards[(days.size - 1) % rewards.size])) })
            }
            else -> data.obj("answers").get(route)?.let { ok(it) }
        }
    }

    private fun signed(user: JsonObject?): MutableList<String> =
        if (user == null) ArrayList() else signDays.getOrPut(user.str("userId")) { ArrayList() }

    private fun templates() = data.arr("templates").map { it.asJsonObject }

    /** A page of the data's templates, of the asked category (or classify), grouped by classify. */
    private fun templatePage(request: JsonObject): JsonObject {
        val category = request.str("templateId").ifEmpty { request.str("classify") }
        val matching = templates().filter { category.isEmpty() || it.str("classifyId") == category }
        val size = request.get("pageSize")?.asInt?.takeIf { it > 0 } ?: matching.size.coerceAtLeast(1)
        val page = (request.get("pageNo")?.asInt ?: 1).coerceAtLeast(1)
        val items = matching.drop((page - 1) * size).take(size)
        val groups = com.google.gson.JsonArray()
        items.groupBy { it.str("classifyId") }.forEach { (classifyId, list) ->
            groups.add(JsonObject().apply {
                addProperty("classifyId", classifyId)
                addProperty("classifyName", list[0].str("classifyName"))
                add("videoTemplates", com.google.gson.JsonArray().apply { list.forEach { add(it) } })
            })
        }
        return JsonObject().apply {
            add("videos", groups)
            addProperty("isHasNext", page * size < matching.size)
        }
    }

    /** Whether the request's code is the one sent to its phone; a right code is used up. */
    private fun useCode(request: JsonObject): Boolean {
        val phone = request.str("phone")
        if (phone.isEmpty() || sentCodes[phone] != request.str("code")) return false
        sentCodes.remove(phone)
        return true
    }

    /** Signs [user] in again under a new token; the old one no longer works. */
    private fun newToken(user: JsonObject): JsonObject {
        users.remove(user.str("accessToken"))
        user.addProperty("accessToken", UUID.randomUUID().toString())
        users[user.str("accessToken")] = user
        return user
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
        val order = paidOrder(user)
        view.addProperty("vip", if (order != null) 1 else 0)
        view.addProperty("vipExpireTime", order?.str("expireTime") ?: "")
        return view
    }

    private fun paidOrder(user: JsonObject) =
        data.arr("paidOrders").map { it.asJsonObject }.lastOrNull { it.str("userId") == user.str("userId") }

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject()
    private fun JsonObject.arr(key: String) = getAsJsonArray(key) ?: com.google.gson.JsonArray()
}
