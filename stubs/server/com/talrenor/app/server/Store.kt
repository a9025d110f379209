package com.talrenor.app.server

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The stand-in's memory: named tables of JSON objects (a table starts as the seed's array of the same name, so seeded
 * and created rows live together) and the issued bearer tokens.
 */
class Store(private val seed: JsonObject) {

    private val tables = HashMap<String, MutableList<JsonObject>>()
    private val tokens = HashMap<String, Int>()
    private val random = SecureRandom()

    fun table(name: String): MutableList<JsonObject> = tables.getOrPut(name) {
        seed.getAsJsonArray(name)?.map { it.asJsonObject.deepCopy() }?.toMutableList() ?: mutableListOf()
    }

    /** A seed value that is no table (an object or a list kept as it is). */
    fun seedValue(name: String) = seed.get(name)?.deepCopy()

    fun nextId(table: String, idKey: String): Int = (table(table).maxOfOrNull { it.int(idKey) ?: 0 } ?: 0) + 1

    // users

    fun userById(id: Int?): JsonObject? = table("users").find { it.int("user_id") == id }

    fun userByEmail(email: String?): JsonObject? =
        table("users").find { it.str("email")?.equals(email?.trim(), ignoreCase = true) == true }

    fun userByToken(token: String): JsonObject? = userById(tokens[token])

    fun issueToken(user: JsonObject): String {
        val token = ByteArray(30).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
        tokens[token] = user.int("user_id")!!
        return token
    }

    fun revokeToken(token: String) {
        tokens.remove(token)
    }

    fun revokeTokens(user: JsonObject) {
        tokens.values.removeAll { it == user.int("user_id") }
    }

    /** A user as the API shows it (no password). */
    fun publicUser(user: JsonObject): JsonObject = user.deepCopy().apply { remove("password") }

    fun randomDigits(count: Int): String = (1..count).joinToString("") { random.nextInt(10).toString() }

    companion object {
        fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
    }
}

fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()

fun JsonObject.obj(key: String): JsonObject? = get(key)?.takeIf { it.isJsonObject }?.asJsonObject
