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
import java.time.LocalDate
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The app server. Each request names its endpoint by the request bean's type and the answer type that
 * the caller expects (headers `X-Request-Type`, `X-Answer-Type`, see RetrofitHelper), e.g.
 * `LoginRequest>LoginResponse`, and the user by its token (header `token`). The endpoints in [answer]
 * compute their answers from the data and the state they keep (users, their collects, sign-in days, new-user
 * cash and wheel draws; VIP only from the data's paid orders); every other endpoint answers the entry of the data file's
 * `answers` under its name. An endpoint that has neither answers HTTP 404.
 *
 * Data: `stubs/appserver/app-server.json` (system property `finevideo.server.data` to use another file).
 */
object AppServer {

    const val PORT_PROPERTY = "finevideo.server.port"
    const val DATA_PROPERTY = "finevideo.server.data"
    private const val NEW_USER = 1
    private const val TEMPLATE_MAKE = 2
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
    private val sentCodes = HashMap<String, String>()
    private val feedback = ArrayList<JsonObject>()
    private val objects = java.util.concurrent.ConcurrentHashMap<String, ByteArray>()
    private val random = java.security.SecureRandom()
    private val rewards = HashMap<String, Rewards>()

    /** A user's reward state: sign-in days and the sign-in pool, new-user cash claims and balance, wheel draws. */
    private class Rewards {
        val signDays = ArrayList<LocalDate>()
        var signDoubled: LocalDate? = null
        var signPool = -1.0
        var cash = 0.0
        val cashClaims = HashMap<Int, LocalDate>()
        val cashDoubled = HashMap<Int, LocalDate>()
        var tasksDone = 0
        var drawDay: LocalDate? = null
        var drawsToday = 0
        var drawsEver = 0
        var pending: JsonObject? = null
        var lastDraw: JsonObject? = null
        var multiplied = false
        var timesCards = 0
        var vipWins = 0
    }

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
        // A GET for a path that was never PUT is not sent to storage. It falls through to the JSON
        // routes and gets a JSON 404 body, unlike OSS, which answers an XML NoSuchKey error.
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
            // Every PUT is kept, whatever its authorization headers hold. OSS instead checks the
            // request's signature and refuses a mismatch with 403.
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
            "BindAccountRequest>LoginResponse" -> {
                if (user == null) return result(1002, "not signed in", null)
                val account = request.str("unionId").ifEmpty { request.str("openId") }
                if (account.isEmpty()) return result(500, "no social account to bind", null)
                user.addProperty("unionId", account)
                ok(userView(user))
            }
            "BaseRequestData>CollectListResponse" -> {
                val ids = user?.let { collects[it.str("userId")] }.orEmpty()
                val list = com.google.gson.JsonArray()
                templates().filter { it.str("id") in ids }.forEach { list.add(it) }
                ok(JsonObject().apply { add("list", list); addProperty("isHasNext", false) })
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
            "VideoListRequest>VideoListResponse", "VideoListRequest>RecommendVideoResponse", "VideoListRequest>VideoCategoryResponse" ->
                ok(templatePage(request))
            "SpecialEffectTopBannerRequest>List<SpecialEffectTopBannerConfig>" ->
                ok(data.obj("banners").get(request.str("type")) ?: com.google.gson.JsonArray())
            "BaseRequestData>SignConfig" -> ok(signConfig(rewardsOf(user)))
            "BaseRequestData>SignReward" -> if (user == null) notSignedIn() else signIn(rewardsOf(user)!!)
            "BaseRequestData>NewUserCashActivityConfig" -> if (user == null) notSignedIn() else ok(cashConfig(rewardsOf(user)!!))
            "NewUserCashRewardTypeRequest>NewUserCashRewardResponse" ->
                if (user == null) notSignedIn() else cashReward(rewardsOf(user)!!, request.get("type")?.asInt ?: 0)
            "BaseRequestData>AdFocusedUserActivityWheelConfig" -> if (user == null) notSignedIn() else ok(wheelConfig(rewardsOf(user)!!))
            "BaseRequestData>AdFocusedUserWheelReward" -> if (user == null) notSignedIn() else wheelReward(rewardsOf(user)!!)
            else -> data.obj("answers").get(route)?.let { ok(it) }
        }
    }

    private fun notSignedIn() = result(1002, "not signed in", null)

    private fun rewardsOf(user: JsonObject?) = user?.let { rewards.getOrPut(it.str("userId")) { Rewards() } }

    private fun money(amount: Double) = String.format(Locale.US, "%.2f", amount)

    private val dayKeys = listOf("firstDay", "secondDay", "thirdDay", "fourthDay", "fifthDay", "sixthDay", "seventhDay")

    /** The day of the seven-day board that the user is on: the run of consecutive days signed, by cycles of seven. */
    private fun signDay(r: Rewards, today: LocalDate): Int {
        val signedToday = r.signDays.lastOrNull() == today
        var day = if (signedToday) today else today.minusDays(1)
        var run = 0
        for (signed in r.signDays.asReversed()) {
            if (signed != day) break
            run++
            day = day.minusDays(1)
        }
        return if (signedToday) (run - 1) % 7 + 1 else run % 7
    }

    private fun signConfig(r: Rewards?): JsonObject {
        val config = data.obj("sign").deepCopy()
        val today = LocalDate.now()
        if (r != null && r.signPool < 0) r.signPool = config.str("signMoney").toDoubleOrNull() ?: 0.0
        config.addProperty("signDay", if (r == null) 0 else signDay(r, today))
        config.addProperty("userStatus", if (r?.signDays?.lastOrNull() == today) 1 else 0)
        if (r != null) config.addProperty("signMoney", money(r.signPool))
        return config
    }

    /** The day's sign-in: the first request of a day signs in, the second doubles that day's reward, any more is refused. */
    private fun signIn(r: Rewards): JsonObject {
        val today = LocalDate.now()
        signConfig(r)
        val doubling = r.signDays.lastOrNull() == today
        if (doubling && r.signDoubled == today) return result(1004, "signed in today already", null)
        if (doubling) r.signDoubled = today else r.signDays.add(today)
        val reward = data.obj("sign").str(dayKeys[signDay(r, today) - 1]).toDoubleOrNull() ?: 0.0
        r.signPool += reward
        return ok(JsonObject().apply { addProperty("money", money(if (doubling) reward * 2 else reward)) })
    }

    /** Whether a new-user cash reward can be claimed now: a template make once a day up to the task's count, each other kind once. */
    private fun cashClaimable(r: Rewards, type: Int): Boolean =
        if (type == TEMPLATE_MAKE) r.cashClaims[type] != LocalDate.now() && r.tasksDone < data.obj("cash").get("taskTargetNum").asInt
        else r.cashClaims[type] == null

    private fun cashConfig(r: Rewards): JsonObject {
        val cash = data.obj("cash")
        val status = { type: Int -> if (cashClaimable(r, type)) 1 else 0 }
        val joined = if (r.cashClaims.containsKey(NEW_USER)) 1 else 0
        return JsonObject().apply {
            addProperty("indexCashStatus", joined)
            addProperty("materialCashStatus", 1 - status(TEMPLATE_MAKE))
            addProperty("taskCash", cash.get("taskCash").asDouble)
            addProperty("taskTargetNum", cash.get("taskTargetNum").asInt)
            addProperty("userCashMoney", money(r.cash).toDouble())
            addProperty("userCompleteTaskNum", r.tasksDone)
            addProperty("userStatus", joined)
            addProperty("userDesktopPushPopWindowCashStatus", status(3))
            addProperty("userFixedPushCashStatus", status(4))
            addProperty("userMsgPushCashStatus", status(5))
            addProperty("userLevitatedSphereCashStatus", status(6))
            addProperty("userDesktopUnloadToolCashStatus", status(7) or status(8))
        }
    }

    /** A new-user cash reward of one kind: a claim adds it to the balance; a second request the same day doubles it; any more is refused. */
    private fun cashReward(r: Rewards, type: Int): JsonObject {
        val amount = data.obj("cash").obj("rewards").str(type.toString()).toDoubleOrNull()
            ?: return result(1005, "no such reward", null)
        val today = LocalDate.now()
        val doubling = !cashClaimable(r, type) && r.cashClaims[type] == today && r.cashDoubled[type] != today
        when {
            doubling -> r.cashDoubled[type] = today
            cashClaimable(r, type) -> {
                r.cashClaims[type] = today
                if (type == TEMPLATE_MAKE) r.tasksDone++
            }
            else -> return result(1005, "reward received already", null)
        }
        r.cash += amount
        return ok(JsonObject().apply { addProperty("money", money(if (doubling) amount * 2 else amount)) })
    }

    private fun wheelDay(r: Rewards) {
        val today = LocalDate.now()
        if (r.drawDay != today) {
            r.drawDay = today
            r.drawsToday = 0
        }
    }

    /** A slot of the wheel's reward table, drawn by the slots' weights (slots of weight 0 are shown but never drawn). */
    private fun draw(): JsonObject {
        val slots = data.obj("wheel").arr("slots").map { it.asJsonObject }
        var pick = random.nextInt(slots.sumOf { it.get("weight").asInt })
        return slots.first { pick -= it.get("weight").asInt; pick < 0 }
    }

    private fun wheelConfig(r: Rewards): JsonObject {
        val wheel = data.obj("wheel")
        wheelDay(r)
        val pending = r.pending ?: draw().also { r.pending = it }
        return JsonObject().apply {
            add("lotteryResponses", com.google.gson.JsonArray().apply { wheel.arr("slots").forEach { add(slotView(it.asJsonObject)) } })
            addProperty("remainDraw", wheel.get("totalDrawNum").asInt - r.drawsToday)
            addProperty("totalDrawNum", wheel.get("totalDrawNum").asInt)
            addProperty("haveDrawVip", if (r.vipWins > 0) 1 else 0)
            addProperty("haveNeedVipNum", maxOf(0, wheel.get("drawsForVip").asInt - r.drawsEver))
            addProperty("haveVipNum", r.vipWins)
            addProperty("freeUseMaterial", r.timesCards)
            add("winConfigResponse", slotView(pending))
            addProperty("newUserStatus", if (r.drawsEver == 0) 0 else 1)
        }
    }

    private fun slotView(slot: JsonObject) = JsonObject().apply {
        listOf("type", "name", "position", "imgUrl", "configValue").forEach { key -> slot.get(key)?.let { add(key, it) } }
    }

    /**
     * A wheel draw: while draws are left, the request claims the drawn reward (the config's winConfigResponse) and
     * draws the next; the last draw of the day may then be multiplied once by one more request; any more is refused.
     */
    private fun wheelReward(r: Rewards): JsonObject {
        val wheel = data.obj("wheel")
        val total = wheel.get("totalDrawNum").asInt
        val multiple = wheel.get("multiple").asInt
        wheelConfig(r)
        val slot: JsonObject
        if (r.drawsToday < total) {
            slot = r.pending!!
            r.pending = draw()
            r.drawsToday++
            r.drawsEver++
            r.lastDraw = slot
            r.multiplied = false
            r.timesCards += slot.get("awardNum").asInt
            if (slot.get("vipDay").asInt > 0) r.vipWins++
        } else {
            slot = r.lastDraw?.takeIf { !r.multiplied && r.drawsEver > 0 && multiple > 1 }
                ?: return result(1006, "no draws left today", null)
            r.multiplied = true
            r.timesCards += slot.get("awardNum").asInt * (multiple - 1)
        }
        return ok(JsonObject().apply {
            addProperty("awardNum", slot.get("awardNum").asInt)
            addProperty("havaDouble", if (r.drawsToday == total && !r.multiplied && multiple > 1) 1 else 0)
            addProperty("remainNum", total - r.drawsToday)
            addProperty("vipDay", slot.get("vipDay").asInt)
            addProperty("type", slot.get("type").asInt)
            addProperty("multiple", multiple)
        })
    }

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

    /** The user as answered, with the VIP state of the paid order on record for them: its expiry and the days left. */
    private fun userView(user: JsonObject): JsonObject {
        val view = user.deepCopy()
        val order = paidOrder(user)
        view.addProperty("vip", if (order != null) 1 else 0)
        view.addProperty("collectCount", collects[user.str("userId")]?.size ?: 0)
        view.addProperty("vipExpireTime", order?.str("expireTime") ?: "")
        view.addProperty("vipExpireTimeStr", order?.str("expireTime") ?: "")
        view.addProperty("vipExpireDay", order?.let { java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), expiry(it)) } ?: 0)
        return view
    }

    /**
     * Puts a paid order on record for [userId] until [expireTime], as the payment service tells the app
     * server of an order it was paid for. Nothing in the app calls it: the billing stand-in pays nothing,
     * so only a test that sets it paid tells the server of the order too.
     */
    @JvmStatic
    @Synchronized
    fun recordPaidOrder(userId: String, expireTime: String) {
        if (!data.has("paidOrders")) data.add("paidOrders", com.google.gson.JsonArray())
        data.getAsJsonArray("paidOrders").add(JsonObject().apply {
            addProperty("userId", userId)
            addProperty("expireTime", expireTime)
        })
    }

    /** The user's last paid order whose expiry (`yyyy-MM-dd`, the form the data uses) has not passed. */
    private fun paidOrder(user: JsonObject) = data.arr("paidOrders").map { it.asJsonObject }
        .lastOrNull { it.str("userId") == user.str("userId") && !expiry(it).isBefore(LocalDate.now()) }

    private fun expiry(order: JsonObject): LocalDate = LocalDate.parse(order.str("expireTime"))

    private fun JsonObject.str(key: String): String = get(key)?.takeUnless { it.isJsonNull }?.asString ?: ""
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject()
    private fun JsonObject.arr(key: String) = getAsJsonArray(key) ?: com.google.gson.JsonArray()
}
