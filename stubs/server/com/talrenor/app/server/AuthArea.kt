package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Registration, login (password, passcode; v2 and v1), password recovery, logout, own profile and its deletion. */
object AuthArea : Area {

    override fun register(router: Router, store: Store) {
        router.post("v2", "registration/validate") { req ->
            validate(store, req.body.obj("user") ?: JsonObject())
            success()
        }
        router.post("v2", "registration") { req ->
            val data = req.body.obj("user") ?: JsonObject()
            validate(store, data)
            val user = json(
                "user_id" to store.nextId("users", "user_id"),
                "name" to data.obj("name"),
                "email" to data.str("email")?.trim(),
                "phone" to data.str("phone"),
                "password" to data.str("password"),
                "created_at" to Store.now(),
                "updated_at" to Store.now(),
            )
            store.table("users").add(user)
            loginResponse(store, user)
        }
        router.post("v2", "auth") { req ->
            val user = if (req.body.has("passcode")) byPasscode(store, req.body.str("passcode")) else byPassword(store, req.body)
            loginResponse(store, user)
        }
        router.post("v1", "auth") { req ->
            val user = byPassword(store, req.body)
            store.publicUser(user).apply { addProperty("api_token", store.issueToken(user)) }
        }
        router.post("v2", "auth/recover") { req ->
            val email = req.body.str("email")
            val user = store.userByEmail(email) ?: throw HttpError(404, "Пользователь с email $email не найден")
            // the letter carries a one-time code for the passcode login
            store.table("passcodes").add(json("code" to store.randomDigits(6), "user_id" to user.int("user_id"), "email" to user.str("email")))
            json("status" to "success", "message" to "Мы отправили письмо для восстановления пароля на ${user.str("email")}")
        }
        router.delete("v2", "auth") { req ->
            req.requireUser()
            req.body.str("fcm_token")?.let { token -> store.table("fcm_tokens").removeAll { it.str("token") == token } }
            store.revokeToken(req.token!!)
            success("Выход выполнен")
        }
        router.get("v2", "profile") { req -> myProfile(store, req.requireUser()) }
        router.post("v2", "profile/destroy") { req ->
            val user = req.requireUser()
            if (user.str("password") == null || user.str("password") != req.body.str("password")) {
                throw HttpError(422, "Неверный пароль", json("password" to listOf("Неверный пароль")))
            }
            store.table("users").remove(user)
            store.revokeTokens(user)
            store.table("fcm_tokens").removeAll { it.int("user_id") == user.int("user_id") }
            success("Профиль удалён")
        }
    }

    private fun validate(store: Store, user: JsonObject) {
        val errors = JsonObject()
        fun fail(field: String, message: String) = errors.add(field, JsonArray().apply { add(message) })
        if (user.obj("name")?.str("first").isNullOrBlank()) fail("name", "Укажите имя")
        val email = user.str("email")?.trim()
        if (email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) fail("email", "Укажите корректный email")
        else if (store.userByEmail(email) != null) fail("email", "Пользователь с таким email уже зарегистрирован")
        if (user.str("phone").isNullOrBlank()) fail("phone", "Укажите телефон")
        if (errors.size() > 0) {
            throw HttpError(422, errors.entrySet().first().value.asJsonArray.first().asString, errors)
        }
    }

    private fun byPassword(store: Store, body: JsonObject): JsonObject {
        val user = store.userByEmail(body.str("email"))
        if (user == null || user.str("password") == null || user.str("password") != body.str("password")) {
            throw HttpError(401, "Неверный email или пароль")
        }
        return user
    }

    private fun byPasscode(store: Store, code: String?): JsonObject {
        val row = store.table("passcodes").find { it.str("code") == code } ?: throw HttpError(401, "Неверный код")
        store.table("passcodes").remove(row)
        return store.userById(row.int("user_id")) ?: throw HttpError(401, "Неверный код")
    }

    /** LoginResponse: the user, a new token, the user's FCM token, passcode screen and today's number of events. */
    private fun loginResponse(store: Store, user: JsonObject): JsonObject {
        val token = store.issueToken(user)
        return json(
            "user" to store.publicUser(user).apply { addProperty("api_token", token) },
            "api_token" to token,
            "fcm_token" to store.table("fcm_tokens").lastOrNull { it.int("user_id") == user.int("user_id") }?.str("token"),
            "passcode" to user.obj("passcode"),
            "error" to null,
            "events" to eventsInfo(store, user),
        )
    }

    fun eventsInfo(store: Store, user: JsonObject) = json(
        "today" to store.table("user_events").count { it.int("user_id") == user.int("user_id") && it.str("date") == Store.today() }
    )

    /** MyProfileResponse, computed from the user's stored follows, trainings and events. */
    fun myProfile(store: Store, user: JsonObject): JsonObject {
        val id = user.int("user_id")
        val follows = store.table("follows")
        val trainings = store.table("tracker_trainings").filter { it.int("user_id") == id }
        val usedTypes = trainings.mapNotNull { it.obj("type")?.str("code") }.toSet()
        val groups = JsonArray()
        val types = JsonArray()
        store.table("tracker_training_type_groups").forEach { group ->
            val used = group.getAsJsonArray("types")?.filter { it.asJsonObject.str("code") in usedTypes } ?: emptyList()
            if (used.isNotEmpty()) {
                groups.add(group.deepCopy().apply { add("types", JsonArray().apply { used.forEach { add(it) } }) })
                used.forEach { types.add(it) }
            }
        }
        return json(
            "user" to store.publicUser(user),
            "error" to null,
            "statistics" to json(
                "comments" to 0,
                "likes" to 0,
                "followings" to follows.count { it.int("follower_id") == id },
                "followers" to follows.count { it.int("user_id") == id },
            ),
            "followings" to follows.filter { it.int("follower_id") == id }.mapNotNull { store.userById(it.int("user_id")) }.map {
                json("type" to "user", "id" to it.int("user_id"), "name" to "${it.obj("name")?.str("first") ?: ""} ${it.obj("name")?.str("last") ?: ""}".trim(), "avatar" to it.obj("avatar"))
            },
            "notifications" to json("community" to json("unread" to store.table("notifications").count { it.int("user_id") == id && it.str("read_at") == null })),
            "tracker" to json("training" to json("has_trainings" to trainings.isNotEmpty(), "types" to types, "groups" to groups)),
            "events" to eventsInfo(store, user),
            "achievements" to ProfileArea.achievements(store, id),
            "results" to ProfileArea.results(store, id).take(3),
        )
    }
}
