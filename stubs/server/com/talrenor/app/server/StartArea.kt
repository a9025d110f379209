package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** What the app asks for on start: onboarding pages, FCM token, hello screens and promo (v1), tracker training types and groups (v2). */
object StartArea : Area {

    override fun register(router: Router, store: Store) {
        router.post("v1", "fcm-tokens") { req ->
            val token = req.body.str("token") ?: throw HttpError(422, "Не указан токен")
            val rows = store.table("fcm_tokens")
            val userId = req.user?.int("user_id")
            val row = rows.find { it.str("token") == token }
            if (row != null && row.int("user_id") == userId) {
                json("token" to null, "error" to "Токен уже добавлен", "exist" to true)
            } else {
                rows.remove(row)
                rows.add(json("token" to token, "user_id" to userId, "created_at" to Store.now()))
                json("token" to token, "error" to null, "exist" to false)
            }
        }

        router.get("v1", "onboarding") {
            json("onboarding_entries" to store.table("onboarding_entries"))
        }

        router.get("v1", "hello-screens") { req ->
            json("hello_screen" to helloScreens(store, req).firstOrNull(), "error" to null)
        }
        router.get("v1", "hello-screens/{helloScreenId}") { req ->
            val id = req.intParam("helloScreenId")
            json("hello_screen" to (helloScreens(store, req).find { it.int("id") == id } ?: throw HttpError(404, "Экран не найден")), "error" to null)
        }
        router.delete("v1", "hello-screens/{helloScreenId}") { req ->
            val id = req.intParam("helloScreenId")
            if (helloScreens(store, req).none { it.int("id") == id }) throw HttpError(404, "Экран не найден")
            store.table("hello_screens_closed").add(json("id" to id, "uuid" to req.query("uuid"), "closed_at" to Store.now()))
            success()
        }

        router.get("v1", "promo") { req ->
            json("promo" to store.table("promos").firstOrNull()?.let { promoFor(store, it, req.query("uuid")) })
        }
        router.get("v1", "promo/{promoId}") { req ->
            val id = req.intParam("promoId")
            val promo = store.table("promos").find { it.int("id") == id } ?: throw HttpError(404, "Промо не найдено")
            json("promo" to promoFor(store, promo, req.query("uuid")))
        }
        router.post("v1", "promo/{promoId}/tapped") { req ->
            val id = req.intParam("promoId")
            if (store.table("promos").none { it.int("id") == id }) throw HttpError(404, "Промо не найдено")
            store.table("promo_taps").add(json("promo_id" to id, "uuid" to req.query("uuid"), "tapped_at" to Store.now()))
            success()
        }

        router.get("v2", "dict/tracker/training-types") {
            json("types" to JsonArray().apply { store.table("tracker_training_type_groups").forEach { g -> g.getAsJsonArray("types")?.let { addAll(it) } } })
        }
        router.get("v2", "dict/tracker/training-type-groups") {
            val groups = store.table("tracker_training_type_groups")
            val byCode = groups.flatMap { it.getAsJsonArray("types")?.map { t -> t.asJsonObject } ?: emptyList() }.associateBy { it.str("code") }
            val shortcuts = store.seedValue("tracker_shortcuts")?.asJsonArray?.mapNotNull { byCode[it.asString] } ?: emptyList()
            json("groups" to groups, "shortcuts" to shortcuts)
        }
    }

    /** Hello screens this device hasn't closed: for everybody, or for the logged-in user when a screen names one. */
    private fun helloScreens(store: Store, req: Request): List<JsonObject> {
        val uuid = req.query("uuid")
        val userId = req.user?.int("user_id")
        val closed = store.table("hello_screens_closed").filter { it.str("uuid") == uuid }.mapNotNull { it.int("id") }.toSet()
        return store.table("hello_screens").filter { (it.int("user_id") == null || it.int("user_id") == userId) && it.int("id") !in closed }
    }

    private fun promoFor(store: Store, promo: JsonObject, uuid: String?) = promo.deepCopy().apply {
        addProperty("tapped", store.table("promo_taps").any { it.int("promo_id") == promo.int("id") && it.str("uuid") == uuid })
    }
}
