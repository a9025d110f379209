package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Online events (races, "happenings/activities"), their participants, trainings and prizewinners, and donations
 * (billing orders and their payments; v2). A payment stays "pending" until something marks it paid: no call of the
 * app does, the payment page (the bank) would.
 */
object RacesArea : Area {

    private const val PAGE_SIZE = 10

    override fun register(router: Router, store: Store) {
        router.get("v2", "happenings/activities") { req ->
            val user = req.user
            json("online_races" to store.table("happenings").map { race(store, it, user) }, "meta" to null)
        }
        router.get("v2", "happenings/activities/{eventId}") { req ->
            json("online_race" to race(store, happening(store, req.intParam("eventId")), req.user))
        }
        router.get("v2", "happenings/activities/{eventId}/trainings") { req ->
            val event = happening(store, req.intParam("eventId"))
            val participants = participantIds(store, event)
            val trainings = store.table("tracker_trainings")
                .filter { it.int("user_id") in participants && inEvent(event, it) }
                .filter { t -> req.query["user_ids[]"].isNullOrEmpty() || t.int("user_id").toString() in req.query["user_ids[]"]!! }
                .sortedByDescending { it.str("started_at") ?: "" }
            val (items, meta) = page(trainings, req.query("page"))
            json("trainings" to items.map { ProfileArea.training(store, it) }, "items" to null, "meta" to meta)
        }
        router.post("v2", "happenings/activities/{eventId}/participate") { req ->
            val user = req.requireUser()
            val event = happening(store, req.intParam("eventId"))
            val now = Store.now()
            if (now < (event.str("registration_date_from") ?: "") || now >= (event.str("registration_date_to") ?: ""))
                throw HttpError(422, "Регистрация закрыта")
            if (user.int("user_id") !in participantIds(store, event))
                store.table("happening_participants").add(json("activity_id" to event.int("activity_id"), "user_id" to user.int("user_id")))
            json("online_race" to race(store, event, user))
        }
        router.post("v2", "happenings/activities/{eventId}/cancel-participation") { req ->
            val user = req.requireUser()
            val event = happening(store, req.intParam("eventId"))
            if (!store.table("happening_participants").removeAll { it.int("activity_id") == event.int("activity_id") && it.int("user_id") == user.int("user_id") })
                throw HttpError(422, "Вы не участник события")
            json("online_race" to race(store, event, user))
        }
        // all participants, or those whose name has the query (body {"query": ...}); ranked by their best time
        router.post("v2", "happenings/activities/{eventId}/participants") { req ->
            val event = happening(store, req.intParam("eventId"))
            val query = req.body.str("query")?.trim()?.lowercase()
            val rows = standings(store, event).filter { p ->
                query.isNullOrEmpty() || p.obj("name")?.let { "${it.str("first")} ${it.str("last")}" }?.lowercase()?.contains(query) == true
            }
            val (items, meta) = page(rows, req.query("page"))
            json("online_start_participants" to items, "meta" to meta)
        }
        // the first `quantity` of the standings win the reward
        router.get("v2", "happenings/activities/{eventId}/rewards/{rewardId}/users") { req ->
            val event = happening(store, req.intParam("eventId"))
            val reward = event.getAsJsonArray("rewards")?.map { it.asJsonObject }?.find { it.int("reward_id") == req.intParam("rewardId") }
                ?: throw HttpError(404, "Награда не найдена")
            json("users" to standings(store, event).filter { it.get("best_training") != null }.take(reward.int("quantity") ?: 0))
        }

        router.get("v2", "dict/donation/sums") { store.seedValue("donation_sums") ?: json("sums" to emptyList<Int>(), "default" to null) }
        router.post("v2", "billing/orders") { req ->
            val user = req.requireUser()
            val items = req.body.obj("order")?.getAsJsonArray("items")?.map { it.asJsonObject } ?: emptyList()
            if (items.isEmpty() || items.any { (it.int("price") ?: 0) <= 0 || it.obj("product")?.int("id") == null })
                throw HttpError(422, "Неверный заказ")
            val total = items.sumOf { it.int("price") ?: 0 }
            val order = json("order_id" to store.nextId("orders", "order_id"), "user_id" to user.int("user_id"), "items" to items,
                "total" to total, "due" to total, "paid" to 0, "status" to "new", "promocode" to null)
            store.table("orders").add(order)
            json("order" to order.deepCopy().apply { remove("user_id") })
        }
        router.post("v2", "billing/orders/{orderId}/pay") { req ->
            val order = ownOrder(store, req)
            val payment = req.body.obj("payment") ?: throw HttpError(422, "Не указан платёж")
            if (payment.int("amount") != order.int("due")) throw HttpError(422, "Сумма платежа не равна сумме к оплате")
            val id = store.nextId("payments", "payment_id")
            val row = json("payment_id" to id, "order_id" to order.int("order_id"), "amount" to payment.int("amount"),
                "agent" to payment.str("agent"), "status" to "pending", "gateway" to (store.seedValue("payment_gateway")?.asString ?: "tinkoff"),
                "payment_url" to "https://pay.example/payments/$id")
            store.table("payments").add(row)
            json("payment" to row)
        }
        router.get("v2", "billing/orders/{orderId}/payments/{paymentId}") { req ->
            val order = ownOrder(store, req)
            val payment = store.table("payments").find { it.int("payment_id") == req.intParam("paymentId") && it.int("order_id") == order.int("order_id") }
                ?: throw HttpError(404, "Платёж не найден")
            json("payment" to payment)
        }
    }

    private fun ownOrder(store: Store, req: Request): JsonObject {
        val user = req.requireUser()
        return store.table("orders").find { it.int("order_id") == req.intParam("orderId") && it.int("user_id") == user.int("user_id") }
            ?: throw HttpError(404, "Заказ не найден")
    }

    private fun happening(store: Store, id: Int) =
        store.table("happenings").find { it.int("activity_id") == id } ?: throw HttpError(404, "Событие не найдено")

    private fun participantIds(store: Store, event: JsonObject) =
        store.table("happening_participants").filter { it.int("activity_id") == event.int("activity_id") }.mapNotNull { it.int("user_id") }

    private fun inEvent(event: JsonObject, training: JsonObject): Boolean {
        val started = training.str("started_at") ?: return false
        return started >= (event.str("date_from") ?: "") && started <= (event.str("date_to") ?: "")
    }

    /** The participants as EventParticipants, best (shortest) event training first, those without one last. */
    private fun standings(store: Store, event: JsonObject): List<JsonObject> {
        // a participant is an app user, or a seeded one whose name and avatar are on the participation row
        val rows = store.table("happening_participants").filter { it.int("activity_id") == event.int("activity_id") }
            .map { store.userById(it.int("user_id")) ?: it }.map { user ->
            val best = store.table("tracker_trainings")
                .filter { it.int("user_id") == user.int("user_id") && inEvent(event, it) && (it.get("duration")?.asLong ?: 0L) > 0 }
                .minByOrNull { it.get("duration").asLong }
            json("user_id" to user.int("user_id"), "name" to user.get("name"), "gender" to null,
                "avatar" to json("url" to user.obj("avatar")?.str("url"), "type" to null),
                "best_training" to best?.let { json("duration" to it.get("duration").asLong, "training_id" to it.int("training_id")) })
        }.sortedWith(compareBy({ it.get("best_training").isJsonNull }, { it.obj("best_training")?.get("duration")?.asLong ?: 0L }))
        rows.forEachIndexed { i, row -> row.addProperty("position", i + 1); row.addProperty("place", i + 1) }
        return rows
    }

    /** The event as the API shows it to [user]: participation, counts and donation computed from the store. */
    fun race(store: Store, event: JsonObject, user: JsonObject?): JsonObject = event.deepCopy().apply {
        val ids = participantIds(store, event)
        addProperty("is_participant", user?.int("user_id") in ids)
        addProperty("users_count", ids.size)
        add("random_participants", JsonArray().apply { standings(store, event).take(3).forEach { add(it) } })
        val paidOrders = store.table("orders").filter { o ->
            o.int("user_id") == user?.int("user_id") && store.table("payments").any { it.int("order_id") == o.int("order_id") && it.str("status") == "paid" }
        }
        addProperty("is_donated", paidOrders.any { o -> o.getAsJsonArray("items")?.any { it.asJsonObject.obj("product")?.int("id") == event.int("activity_id") } == true })
        addProperty("registration_expires_in_string", (event.str("registration_date_to") ?: "").let { to ->
            runCatching {
                val left = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(to)!!.time - Date().time
                "${maxOf(0L, left / 86_400_000L)} д."
            }.getOrNull()
        })
    }

    private fun page(rows: List<JsonObject>, pageParam: String?): Pair<List<JsonObject>, JsonObject> {
        val number = pageParam?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val total = maxOf(1, (rows.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return rows.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE) to
            json("page" to json("number" to number, "size" to PAGE_SIZE, "entries" to rows.size, "total" to total), "date" to null, "cursor" to null)
    }
}
