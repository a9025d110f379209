package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The Simpla plus tab: the user's product usages and their feeds (v2; a usage is served only to the user holding it),
 * last articles (v2), products carousel, sneakers sizes/brands/partner banner, feedback and pulse zones (v1), and the
 * races calendar (RacesAPI: races/filter-values, races/events). Content comes from the seed's "simpla_plus" object.
 */
object SimplaPlusArea : Area {

    private const val FEED_PAGE_SIZE = 10

    override fun register(router: Router, store: Store) {
        fun seed(name: String): List<JsonObject> =
            store.seedValue("simpla_plus")?.asJsonObject?.getAsJsonArray(name)?.map { it.asJsonObject } ?: emptyList()

        fun product(id: Int?): JsonObject? = seed("products").find { it.int("product_id") == id }

        fun usageJson(usage: JsonObject) = json(
            "usage_id" to usage.int("usage_id"),
            "type" to usage.str("type"),
            "product" to product(usage.int("product_id"))?.let {
                json("product_id" to it.int("product_id"), "name" to it.str("name"), "cover_image" to it.obj("cover_image"), "summary" to it.str("summary"))
            },
            "link" to usage.obj("link"),
        )

        /** The usage [id] of the request's user: 401 without a user, 403 when somebody else (or nobody) holds it. */
        fun ownUsage(req: Request, id: Int): JsonObject {
            val user = req.requireUser()
            return seed("product_usages").find { it.int("usage_id") == id && it.int("user_id") == user.int("user_id") }
                ?: throw HttpError(403, "Нет доступа к продукту")
        }

        router.get("v2", "products/usages") { req ->
            val userId = req.requireUser().int("user_id")
            json("usages" to seed("product_usages").filter { it.int("user_id") == userId }.map { usageJson(it) })
        }
        router.get("v2", "products/usages/{usageId}") { req ->
            json("usage" to usageJson(ownUsage(req, req.intParam("usageId"))))
        }
        router.get("v2", "products/usages/{usageId}/feed") { req ->
            val usage = ownUsage(req, req.intParam("usageId"))
            val type = req.query("type")?.takeIf { it.isNotEmpty() }
            val items = (product(usage.int("product_id"))?.getAsJsonArray("feed")?.map { it.asJsonObject } ?: emptyList())
                .filter { type == null || it.str("type") == type }
            val page = (req.query("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
            val pages = (items.size + FEED_PAGE_SIZE - 1) / FEED_PAGE_SIZE
            json(
                "items" to items.drop((page - 1) * FEED_PAGE_SIZE).take(FEED_PAGE_SIZE),
                "meta" to json("page" to json("number" to page, "size" to FEED_PAGE_SIZE, "entries" to items.size, "total" to pages)),
            )
        }
        router.get("v2", "articles/last") { json("articles" to seed("articles")) }
        router.get("v1", "products/carousel") {
            val carousel = seed("carousel")
            json("carousel" to carousel.isNotEmpty(), "products" to carousel)
        }

        // sneakers: the generic size grid, brands and their grids, a partner banner for the chosen brands and size row
        router.get("v1", "sneakers/brands") {
            json("brands" to seed("sneaker_brands").map { json("code" to it.str("code"), "name" to it.str("name"), "sizes" to null) })
        }
        router.get("v1", "sneakers/sizes") { req ->
            val codes = req.query["brands[]"] ?: emptyList()
            json(
                "sizes" to store.seedValue("simpla_plus")?.asJsonObject?.obj("sneaker_sizes"),
                "brands" to seed("sneaker_brands").filter { it.str("code") in codes }.map { it.deepCopy().apply { remove("banner") } },
            )
        }
        router.get("v1", "sneakers/partner-banner") { req ->
            val codes = req.query["brands[]"] ?: emptyList()
            val row = req.query("value")?.toIntOrNull() ?: 0
            val brand = seed("sneaker_brands").filter { it.obj("banner") != null }
                .sortedByDescending { it.str("code") in codes }.firstOrNull() ?: throw HttpError(404, "Баннер не найден")
            val size = brand.obj("sizes")?.obj(req.query("gender") ?: "men")?.getAsJsonArray("eur")?.let { if (row in 0 until it.size()) it[row].asString else null }
            json("banner" to brand.obj("banner")!!.deepCopy().apply {
                size?.let { addProperty("text", "${str("text")} ${brand.str("name")}, EUR $it") }
            })
        }

        router.post("v1", "feedback") { req ->
            val user = req.user
            val text = req.body.str("text")?.trim()
            if (text.isNullOrEmpty()) throw HttpError(422, "Введите текст сообщения")
            val name = req.body.str("name")?.takeIf { it.isNotBlank() } ?: user?.obj("name")?.str("first")
            val email = req.body.str("email")?.takeIf { it.isNotBlank() } ?: user?.str("email")
            if (name == null || email == null) throw HttpError(422, "Укажите имя и email")
            val row = json("id" to store.nextId("feedback", "id"), "userID" to user?.int("user_id"), "name" to name, "email" to email,
                "text" to text, "createdAt" to Store.now(), "updatedAt" to Store.now())
            store.table("feedback").add(row)
            row
        }
        router.post("v1", "pulse-zones") { req ->
            val userId = req.requireUser().int("user_id")
            val zones = req.body.getAsJsonArray("pulse_zones") ?: throw HttpError(422, "Нет пульсовых зон")
            store.table("pulse_zones").removeAll { it.int("user_id") == userId }
            store.table("pulse_zones").add(json("user_id" to userId, "max_pulse" to req.body.str("max_pulse"), "pulse_zones" to zones))
            success("Пульсовые зоны сохранены")
        }

        // races calendar: cities and the events of a period / distance range / city; event dates are seeded as days from today
        router.get("v1", "races/filter-values") {
            json("d" to JsonArray(), "s" to JsonArray(), "c" to seed("race_cities"), "MinDistance" to 0, "MaxDistance" to 100, "MinPrice" to null, "MaxPrice" to null)
        }
        router.get("v1", "races/events") { req ->
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
            val from = req.query("date_from")?.let { format.parse(it) } ?: throw HttpError(422, "Не указан период")
            val to = req.query("date_to")?.let { format.parse(it) } ?: throw HttpError(422, "Не указан период")
            val min = req.query("min_distance")?.toDoubleOrNull()
            val max = req.query("max_distance")?.toDoubleOrNull()
            val city = req.query("city_id")
            val sport = req.query("sport")
            val events = JsonArray()
            seed("race_events").sortedByDescending { it.int("begins_in_days") }.forEach { event ->
                val begin = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 10); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0)
                    add(Calendar.DAY_OF_YEAR, event.int("begins_in_days") ?: 0)
                }.time
                val races = event.getAsJsonArray("Affichables").map { it.asJsonObject }
                    .filter { sport == null || it.str("DisciplineCode") == sport }
                    .filter { r -> (r.int("Distance") ?: 0) / 1000.0 in (min ?: 0.0)..(max ?: Double.MAX_VALUE) }
                if (begin.before(from) || begin.after(to) || races.isEmpty()) return@forEach
                if (city != null && event.str("CityId") != city) return@forEach
                events.add(event.deepCopy().apply {
                    remove("begins_in_days"); remove("CityId")
                    addProperty("BeginDate", format.format(begin))
                    addProperty("EndDate", format.format(begin))
                })
            }
            events
        }
    }
}
