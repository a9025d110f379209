/*
 * Stand-in for the SimpleRun backend: the HTTP services behind network.API_V2, network.API (v1), network.RacesAPI and
 * network.Uploads, which can't be had here. An in-memory server on 127.0.0.1 (random port) built on the JDK's
 * com.sun.net.httpserver and Gson. Answers are computed from what earlier calls stored (users, tokens, ...) and from
 * seed.json (content no app call creates: training types, hello screens, promos, ...).
 *
 * Usage: val server = BackendServer(); val baseUrl = server.start()  // "http://127.0.0.1:<port>/"; server.stop()
 * Paths: the part after a version segment ("/api/v1/...", "/v2/...") is routed to that version's handlers; a path with
 * no version segment goes to v1 (Settings.domain-based services such as Uploads). Each area registers its handlers in
 * its own file (an [Area]) and is listed in [BackendServer.areas].
 * Pictures and videos: seed.json and the areas name them under [BASE] ("http://stand-in.base/images/x.jpeg"); each
 * answer carries the running server's own base instead, and a GET of a picture path (.jpg, .jpeg, .png, .gif, .webp)
 * no handler takes is answered with a placeholder PNG (a grey circle on a light ground).
 */
package com.talrenor.app.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** One area of the backend (auth, start, tracker, community, ...): registers its handlers. */
fun interface Area {
    fun register(router: Router, store: Store)
}

/** An answer that is not 200 with a JSON body: thrown by handlers, sent as a BaseResponse-shaped error. */
class HttpError(val status: Int, override val message: String, val errors: JsonObject? = null) : Exception(message)

class Reply(val status: Int, val body: JsonElement?, val headers: Map<String, String> = emptyMap())

class Request(
    val exchange: HttpExchange,
    val version: String,
    val path: String,
    private val params: Map<String, String>,
    val store: Store,
) {
    val method: String = exchange.requestMethod
    val query: Map<String, List<String>> = parseQuery(exchange.requestURI.rawQuery)
    val rawBody: ByteArray = exchange.requestBody.readBytes()

    /** The JSON body (an empty object when there is none or it isn't JSON, e.g. multipart). */
    val body: JsonObject by lazy {
        try {
            JsonParser.parseString(String(rawBody, Charsets.UTF_8)) as? JsonObject ?: JsonObject()
        } catch (e: Exception) {
            JsonObject()
        }
    }

    fun param(name: String): String = params.getValue(name)
    fun intParam(name: String): Int = param(name).toIntOrNull() ?: throw HttpError(404, "Не найдено")
    fun query(name: String): String? = query[name]?.firstOrNull()
    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    /** The token of `Authorization: Bearer <token>` (the app sends "Bearer null" when logged out). */
    val token: String? get() = header("Authorization")?.removePrefix("Bearer ")?.trim()?.takeIf { it.isNotEmpty() && it != "null" }

    /** The user the bearer token belongs to, or null. */
    val user: JsonObject? get() = token?.let { store.userByToken(it) }

    /** The user of an authorised endpoint; 401 without a valid token. */
    fun requireUser(): JsonObject = user ?: throw HttpError(401, "Unauthenticated.")

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        val map = LinkedHashMap<String, MutableList<String>>()
        raw.split("&").filter { it.isNotEmpty() }.forEach { pair ->
            val k = URLDecoder.decode(pair.substringBefore("="), "UTF-8")
            val v = URLDecoder.decode(pair.substringAfter("=", ""), "UTF-8")
            map.getOrPut(k) { mutableListOf() }.add(v)
        }
        return map
    }
}

/** Handlers by version, method and path pattern ("profiles/u{userId}/feed": `{x}` matches within one segment). */
class Router {
    private class Route(val version: String, val method: String, val regex: Regex, val names: List<String>, val handler: (Request) -> Reply)

    private val routes = mutableListOf<Route>()

    fun on(version: String, method: String, pattern: String, handler: (Request) -> Reply) {
        val names = mutableListOf<String>()
        val regex = StringBuilder()
        var last = 0
        for (m in Regex("\\{([^}]+)}").findAll(pattern)) {
            regex.append(Regex.escape(pattern.substring(last, m.range.first))).append("([^/]+)")
            names.add(m.groupValues[1])
            last = m.range.last + 1
        }
        regex.append(Regex.escape(pattern.substring(last)))
        routes.add(Route(version, method, Regex(regex.toString()), names, handler))
    }

    fun get(version: String, pattern: String, handler: (Request) -> JsonElement) = on(version, "GET", pattern) { Reply(200, handler(it)) }
    fun post(version: String, pattern: String, handler: (Request) -> JsonElement) = on(version, "POST", pattern) { Reply(200, handler(it)) }
    fun patch(version: String, pattern: String, handler: (Request) -> JsonElement) = on(version, "PATCH", pattern) { Reply(200, handler(it)) }
    fun delete(version: String, pattern: String, handler: (Request) -> JsonElement) = on(version, "DELETE", pattern) { Reply(200, handler(it)) }

    /** Finds the handler for [path] (without leading "/"); returns the handler and its path parameters. */
    internal fun find(version: String, method: String, path: String): Pair<(Request) -> Reply, Map<String, String>>? {
        for (route in routes) {
            if (route.version != version || route.method != method) continue
            val m = route.regex.matchEntire(path) ?: continue
            val params = route.names.mapIndexed { i, n -> n to URLDecoder.decode(m.groupValues[i + 1], "UTF-8") }.toMap()
            return route.handler to params
        }
        return null
    }
}

/** The base the seed and the areas give picture and video URLs; answers carry the server's own base instead. */
const val BASE = "http://stand-in.base/"

class BackendServer(seedJson: String? = null) {

    val store = Store(JsonParser.parseString(seedJson ?: readSeed()).asJsonObject)
    val router = Router()
    private var http: HttpServer? = null

    init {
        areas.forEach { it.register(router, store) }
    }

    /** Starts on 127.0.0.1 with a free port; returns the base URL ("http://127.0.0.1:<port>/"). */
    fun start(): String {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.executor = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        server.start()
        http = server
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    private fun handle(exchange: HttpExchange) {
        val segments = exchange.requestURI.rawPath.trim('/').split("/").filter { it.isNotEmpty() }
        val versionIndex = segments.indexOfFirst { it.matches(Regex("v\\d+")) }
        val version = if (versionIndex >= 0) segments[versionIndex] else "v1"
        val rest = if (versionIndex >= 0) segments.drop(versionIndex + 1) else segments
        // a base URL may carry a prefix of its own ("api/"): try the path, then without its leading segments
        if (exchange.requestMethod == "GET" && segments.lastOrNull()?.matches(PICTURE) == true && router.find(version, "GET", rest.joinToString("/")) == null) {
            exchange.responseHeaders.add("Content-Type", "image/png")
            exchange.sendResponseHeaders(200, PLACEHOLDER_PNG.size.toLong())
            exchange.responseBody.write(PLACEHOLDER_PNG)
            return
        }
        val found = (0 until maxOf(rest.size, 1)).asSequence().map { rest.drop(it).joinToString("/") }
            .firstNotNullOfOrNull { path -> router.find(version, exchange.requestMethod, path)?.let { path to it } }
        val reply = try {
            if (found == null) throw HttpError(404, "Не найдено")
            val (path, match) = found
            synchronized(store) { match.first(Request(exchange, version, path, match.second, store)) }
        } catch (e: HttpError) {
            Reply(e.status, errorBody(e))
        } catch (e: Exception) {
            Reply(500, errorBody(HttpError(500, e.toString())))
        }
        val ownBase = "http://127.0.0.1:${exchange.localAddress.port}/"
        val bytes = reply.body?.let { gson.toJson(it).replace(BASE, ownBase).toByteArray(Charsets.UTF_8) } ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.responseHeaders.add("SimpleRun-Backend-Version", "2")
        reply.headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }

    private fun errorBody(e: HttpError) = JsonObject().apply {
        addProperty("status", "error")
        addProperty("success", false)
        addProperty("error", e.message)
        addProperty("message", e.message)
        e.errors?.let { add("errors", it) }
    }

    companion object {
        /** The areas served; each later area adds its own. */
        val areas: List<Area> = listOf(
            AuthArea,
            StartArea,
            ProfileArea,
            TrackerArea,
            InstrumentsArea,
            RacesArea,
            SimplaPlusArea,
            TrainingsArea,
            MyDayArea,
            CommunityArea,
            ReelsArea,
            LegacyArea,
        )

        val gson = GsonBuilder().serializeNulls().create()

        private val PICTURE = Regex("(?i).+\\.(jpe?g|png|gif|webp)")

        /** A 256x256 PNG, a grey circle on a light ground: the placeholder for every picture. */
        private val PLACEHOLDER_PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAQAAAAEACAIAAADTED8xAAADXElEQVR42u3bQQ2AMBQFwUrFCAoqjisHxOCBS1N2khVA+t8cGdf9SNmGJxAAEg" +
            "ASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIA" +
            "EgASABIAEgDrOs75Ie8GQGjuSABg8TwAYPckAGD3JABg9yQAYPckAGD6GABg+hgAYPoYAGD6GABg/QwAYPoYAGD9DABg+hgAYP0MAGD6GABg/Q" +
            "wAYP0MAGD9DKQB2DEDUQDmi0EXgNUy0AVgrwx0AVgqA10ANsoAAAIgCcA6GegCsEsGugAskoEuAFtkoAvAChkAQAAkAdgfA10AlscAAAIgCcDm" +
            "GOgCsDYGABAASQB2xkAXgIUxAIAASAKwLQYAEABJAFbFAAACIAnAnhgAQAAkAVgSAwAIAAAEQA2ADTEAgAAAQADUAFgPAwAIAAAEQA2A3TAAgA" +
            "AAQADUAFgMAwAIAAAEAAACAAAB0ABgKwwAIAAAEAAACAAABAAAAuD3AKyEAQAEAAACAAABAIAAAEAAACAAABAAAAgAAAQAAAIAAAEAgAAAQAAA" +
            "IAAAEAAACAAABIBfImX9AAgAAAQAAAIAAAEAgABgQMH1AyAAABAAAAgAAAQAA8qsHwABAIAAYEDB9QMgAAAQAAwouH4ABAAAAoABBdcPgAAAQA" +
            "AwoOD6ARAAO3wlA9YPgFUBEAbAgPUDYFsAhAEwYP0AWBgAYQAMWH8dAAPWD4C1ARAGwID11wEwYP0AWB4AYQAMWH8dAAPWD4AVAhAGwID11wEw" +
            "YP11AAxYfx0AA9ZfB8CA9QNgowCEATBg/XUADFh/HQAD1l8HwID11wFgYPoAMGD9eQAMWH8dAAPWXwfAgPXXAWBg+gAwYP15ABiYPgAM1NcPQJ" +
            "qBuwPQNeDiAEQZuDIAUQYuC0CUgWsCEGXgggAUJbgXAEUJrgNAUYJbAFCU4OUBaHnwtgCESHg3ACQAJAAkACQAJAAkACQAJAAkACQAJAAkACQA" +
            "JAAkACQAJAAkACQABIAnEAASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIAEgASABIA0pJeX9dL0QFcu8QAAA" +
            "AASUVORK5CYII="
        )

        private fun readSeed(): String {
            val file = listOf(System.getProperty("backend.seed"), "stubs/server/seed.json").filterNotNull()
                .map { File(it) }.firstOrNull { it.isFile }
            return file?.readText()
                ?: BackendServer::class.java.getResourceAsStream("/seed.json")?.bufferedReader()?.readText()
                ?: "{}"
        }
    }
}

/** JSON building helpers for the areas. */
fun json(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().apply {
    pairs.forEach { (k, v) -> add(k, toJson(v)) }
}

fun toJson(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    else -> BackendServer.gson.toJsonTree(value)
}

fun success(message: String? = null): JsonObject = json("status" to "success", "success" to true, "message" to message)
