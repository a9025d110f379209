package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Profile tab: profile edits, other users' profiles, follow/unfollow, followers/followings, results, password, avatar,
 * timezones. Follows are rows {follower_id, user_id}; results rows {result_id, user_id, title, type, type_id, date,
 * prize_place, is_pinned, training_id, distance, duration}.
 */
object ProfileArea : Area {

    private const val PAGE_SIZE = 20

    override fun register(router: Router, store: Store) {
        router.patch("v2", "profile") { req ->
            val user = req.requireUser()
            val data = req.body.obj("user") ?: JsonObject()
            data.obj("name")?.let { user.add("name", it) }
            listOf("email", "phone", "timezone", "about").forEach { key -> data.str(key)?.let { user.addProperty(key, it) } }
            user.addProperty("updated_at", Store.now())
            AuthArea.myProfile(store, user)
        }
        router.post("v2", "profile/password") { req ->
            val user = req.requireUser()
            val data = req.body.obj("password") ?: req.body
            when {
                user.str("password") != data.str("current") -> json("status" to "error", "error" to "Неверный текущий пароль")
                data.str("new").isNullOrEmpty() || data.str("new") != data.str("confirm") ->
                    json("status" to "error", "error" to "Пароли не совпадают")
                else -> {
                    user.addProperty("password", data.str("new"))
                    success("Пароль изменён")
                }
            }
        }
        router.post("v1", "profile/avatar") { req ->
            val user = req.requireUser()
            if (req.rawBody.isEmpty()) throw HttpError(422, "Файл не передан")
            val id = store.nextId("avatars", "avatar_id")
            store.table("avatars").add(json("avatar_id" to id, "user_id" to user.int("user_id"), "size" to req.rawBody.size))
            user.add("avatar", json("url" to "${BASE}avatars/$id.jpg"))
            json("user" to author(store, user, null))
        }
        router.get("v2", "profile/subscriptions") { req -> json("subscriptions" to subscriptions(req.requireUser())) }
        router.patch("v2", "profile/subscriptions") { req ->
            val user = req.requireUser()
            val current = subscriptions(user)
            req.body.obj("subscriptions")?.entrySet()?.forEach { (kind, value) ->
                if (current.has(kind) && value.isJsonObject) current.add(kind, value)
            }
            user.add("subscriptions", current)
            json("subscriptions" to current)
        }
        router.get("v2", "dict/timezones") { _ ->
            json("timezones" to (store.seedValue("profile")?.asJsonObject?.get("timezones") ?: JsonArray()))
        }

        router.get("v2", "profiles/u{userId}") { req ->
            val me = req.user
            val user = store.userById(req.intParam("userId")) ?: throw HttpError(404, "Пользователь не найден")
            val id = user.int("user_id")
            val follows = store.table("follows")
            json(
                "author" to author(store, user, me),
                "error" to null,
                "statistics" to json(
                    "comments" to 0, "likes" to 0,
                    "followings" to follows.count { it.int("follower_id") == id },
                    "followers" to follows.count { it.int("user_id") == id },
                ),
                "followings" to follows.filter { it.int("follower_id") == id }.mapNotNull { store.userById(it.int("user_id")) }
                    .map { following(it) },
                "tracker" to null,
                "achievements" to achievements(store, id),
                "results" to results(store, id).take(3),
            )
        }
        router.post("v2", "followers/{userId}") { req ->
            val me = req.requireUser()
            val user = store.userById(req.intParam("userId")) ?: throw HttpError(404, "Пользователь не найден")
            if (user.int("user_id") == me.int("user_id")) throw HttpError(422, "Нельзя подписаться на себя")
            val follows = store.table("follows")
            if (follows.none { it.int("follower_id") == me.int("user_id") && it.int("user_id") == user.int("user_id") }) {
                follows.add(json("follower_id" to me.int("user_id"), "user_id" to user.int("user_id")))
            }
            json("follower" to author(store, user, me))
        }
        router.delete("v2", "followers/{userId}") { req ->
            val me = req.requireUser()
            val user = store.userById(req.intParam("userId")) ?: throw HttpError(404, "Пользователь не найден")
            store.table("follows").removeAll { it.int("follower_id") == me.int("user_id") && it.int("user_id") == user.int("user_id") }
            json("follower" to author(store, user, me))
        }
        router.get("v2", "followers") { req -> follows(store, req, req.requireUser().int("user_id"), followers = true) }
        router.get("v2", "followings") { req -> follows(store, req, req.requireUser().int("user_id"), followers = false) }
        router.get("v2", "profiles/u{userId}/followers") { req -> follows(store, req, req.intParam("userId"), followers = true) }
        router.get("v2", "profiles/u{userId}/followings") { req -> follows(store, req, req.intParam("userId"), followers = false) }

        router.get("v2", "profile/feed") { req -> feed(store, req, req.requireUser().int("user_id")) }
        router.get("v2", "profiles/u{userId}/feed") { req -> feed(store, req, req.intParam("userId"), onlyPublic = true) }
        router.get("v2", "products/{productId}/overview") { req ->
            val id = req.intParam("productId")
            val product = products(store).find { it.int("product_id") == id } ?: throw HttpError(404, "Программа не найдена")
            val participants = store.table("users").filter { it.int("active_product_id") == id }.map { following(it) }
            json("overview" to product.deepCopy().apply { add("participants", toJson(participants)) })
        }
        router.get("v2", "products/{productId}/overview/tracker/trainings") { req ->
            val id = req.intParam("productId")
            val trainings = store.table("tracker_trainings")
                .filter { it.obj("product_training")?.obj("product")?.int("product_id") == id }
                .sortedByDescending { it.str("started_at") ?: "" }
                .map { training(store, it) }
            page(req, trainings, "trainings")
        }
        router.get("v2", "profiles/{userId}/results") { req ->
            val id = req.param("userId").removePrefix("u").toIntOrNull() ?: throw HttpError(404, "Не найдено")
            page(req, results(store, id), "results")
        }
        router.get("v2", "result/{resultId}") { req -> json("result" to result(store, findResult(store, req)), "error" to null, "message" to null) }
        router.post("v2", "result") { req ->
            val user = req.requireUser()
            val data = resultData(req)
            val row = json("result_id" to store.nextId("results", "result_id"), "user_id" to user.int("user_id"), "is_pinned" to false)
            data.entrySet().forEach { (k, v) -> row.add(k, v) }
            store.table("results").add(row)
            json("result" to result(store, row), "error" to null, "message" to "Результат добавлен")
        }
        router.patch("v2", "result/{resultId}") { req ->
            val row = ownResult(store, req)
            resultData(req).entrySet().forEach { (k, v) -> row.add(k, v) }
            json("result" to result(store, row), "error" to null, "message" to "Результат обновлён")
        }
        router.delete("v2", "result/{resultId}") { req ->
            store.table("results").remove(ownResult(store, req))
            success()
        }
        router.post("v2", "result/{resultId}/pin") { req ->
            val row = ownResult(store, req)
            if (results(store, row.int("user_id")).count { it.get("is_pinned")?.asBoolean == true } >= 3) {
                throw HttpError(422, "Можно закрепить не больше трёх результатов")
            }
            row.addProperty("is_pinned", true)
            success()
        }
        router.post("v2", "result/{resultId}/unpin") { req ->
            ownResult(store, req).addProperty("is_pinned", false)
            success()
        }
    }

    private val subscriptionKinds = listOf("new_feed_item", "new_question_answer", "new_training_log_comment",
        "training_missed", "training_reminder", "stage_payment")

    /** The user's stored subscriptions; a new user gets every kind by email and push. */
    private fun subscriptions(user: JsonObject): JsonObject = user.obj("subscriptions")?.deepCopy()
        ?: json(*subscriptionKinds.map { it to json("email" to true, "push" to true) }.toTypedArray())

    private fun resultData(req: Request): JsonObject {
        val data = req.body.obj("result") ?: req.body
        if (data.str("title").isNullOrBlank()) throw HttpError(422, "Укажите название результата")
        val date = data.str("date") ?: throw HttpError(422, "Укажите дату")
        return JsonObject().apply {
            listOf("title", "type", "type_id", "training_id", "prize_place", "distance", "duration").forEach { key ->
                data.get(key)?.let { add(key, it) }
            }
            addProperty("date", date)
        }
    }

    private fun findResult(store: Store, req: Request): JsonObject =
        store.table("results").find { it.int("result_id") == req.intParam("resultId") } ?: throw HttpError(404, "Результат не найден")

    private fun ownResult(store: Store, req: Request): JsonObject {
        val user = req.requireUser()
        return findResult(store, req).also { if (it.int("user_id") != user.int("user_id")) throw HttpError(403, "Нет доступа") }
    }

    /** Achievements: the online events the user takes part in and has a workout within their dates. */
    fun achievements(store: Store, userId: Int?): List<JsonObject> = store.table("happenings").filter { event ->
        store.table("happening_participants").any { it.int("activity_id") == event.int("activity_id") && it.int("user_id") == userId } &&
            store.table("tracker_trainings").any {
                it.int("user_id") == userId && (it.str("started_at") ?: "") in (event.str("date_from") ?: "")..(event.str("date_to") ?: "")
            }
    }.map { event ->
        json(
            "achievement_id" to event.int("activity_id"),
            "title" to event.str("title"),
            "image" to event.get("avatar"),
            "relation" to json("id" to event.int("activity_id"), "type" to "online_race", "online_race" to event),
        )
    }

    /** A user's results as the app shows them: pinned first, then the latest. */
    fun results(store: Store, userId: Int?): List<JsonObject> = store.table("results")
        .filter { it.int("user_id") == userId }
        .sortedWith(compareByDescending<JsonObject> { it.get("is_pinned")?.asBoolean == true }
            .thenByDescending { it.str("date") ?: "" }.thenByDescending { it.int("result_id") ?: 0 })
        .map { result(store, it) }

    private fun result(store: Store, row: JsonObject): JsonObject {
        val user = store.userById(row.int("user_id"))
        return json(
            "result_id" to row.int("result_id"),
            "title" to row.str("title"),
            "date" to row.str("date"),
            "is_pinned" to (row.get("is_pinned")?.asBoolean == true),
            "prize_place" to row.int("prize_place"),
            "distance" to row.get("distance"),
            "duration" to row.get("duration"),
            "training" to store.table("tracker_trainings").find { it.int("training_id") != null && it.int("training_id") == row.int("training_id") },
            "type" to null,
            "user" to user?.let { json("user_id" to it.int("user_id"), "name" to it.obj("name"), "email" to it.str("email"), "avatar" to null) },
        )
    }

    private fun follows(store: Store, req: Request, userId: Int?, followers: Boolean): JsonObject {
        val me = req.user
        val users = store.table("follows")
            .filter { if (followers) it.int("user_id") == userId else it.int("follower_id") == userId }
            .mapNotNull { store.userById(if (followers) it.int("follower_id") else it.int("user_id")) }
            .map { author(store, it, me) }
        return page(req, users, "followers")
    }

    private fun products(store: Store): List<JsonObject> =
        store.seedValue("profile")?.asJsonObject?.getAsJsonArray("products")?.map { it.asJsonObject } ?: emptyList()

    fun training(store: Store, row: JsonObject): JsonObject = row.deepCopy().apply {
        store.userById(row.int("user_id"))?.let { add("author", author(store, it, null)) }
    }

    /** Profile feed: the user's workouts, newest first; `is_public` 0/1 keeps only private/public ones. */
    private fun feed(store: Store, req: Request, userId: Int?, onlyPublic: Boolean = false): JsonObject {
        val wanted = req.query("is_public")?.toIntOrNull()
        val items = store.table("tracker_trainings")
            .filter { it.int("user_id") == userId }
            .filter {
                val isPublic = it.get("is_public")?.takeIf { v -> v.isJsonPrimitive }?.asBoolean != false
                (!onlyPublic || isPublic) && (wanted == null || isPublic == (wanted == 1))
            }
            .sortedByDescending { it.str("started_at") ?: "" }
            .map { json("type" to "tracker_training", "id" to it.int("training_id"), "tracker_training" to training(store, it)) }
        return page(req, items, "items")
    }

    private fun page(req: Request, items: List<JsonObject>, key: String): JsonObject {
        val number = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val total = maxOf(1, (items.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return json(
            key to items.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE),
            "meta" to json("page" to json("number" to number, "total" to total)),
        )
    }

    /** The user as an Author (id, name, surname, about, avatar) with `personal.follower` for the asking user. */
    fun author(store: Store, user: JsonObject, me: JsonObject?): JsonObject = json(
        "id" to user.int("user_id"),
        "name" to user.obj("name")?.str("first"),
        "surname" to user.obj("name")?.str("last"),
        "about" to user.str("about"),
        "email" to user.str("email"),
        "timezone" to user.str("timezone"),
        "avatar" to user.obj("avatar"),
        "share" to json("web_url" to "https://simplerun.example/u${user.int("user_id")}"),
        "personal" to json("follower" to (me != null && store.table("follows")
            .any { it.int("follower_id") == me.int("user_id") && it.int("user_id") == user.int("user_id") })),
    )

    private fun following(user: JsonObject) = json(
        "type" to "user", "id" to user.int("user_id"),
        "name" to "${user.obj("name")?.str("first") ?: ""} ${user.obj("name")?.str("last") ?: ""}".trim(),
        "avatar" to user.obj("avatar"),
    )
}
