package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.temporal.IsoFields

/**
 * The "my day" tab (v2): the user's planned trainings, events and day notes, the calendar and history built from them
 * and from the user's tracker trainings and the seeded education articles, article bookmarks and hidden items.
 */
object MyDayArea : Area {

    private const val HISTORY_DAYS_PER_PAGE = 7
    private const val PAGE_SIZE = 10

    // item ids of the calendar: one range per kind of item
    private val itemIdBase = mapOf("planned_training" to 100_000, "user_event" to 200_000, "user_day_note" to 300_000,
        "tracker_training" to 400_000, "education_article" to 500_000)

    override fun register(router: Router, store: Store) {
        // calendar of a week ("2026-W05") or a month ("2026-02")
        router.get("v2", "events/calendar/{date}") { req ->
            val user = req.requireUser()
            val period = req.param("date")
            val days = when {
                period.matches(Regex("\\d{4}-W\\d{2}")) -> {
                    val monday = LocalDate.of(period.take(4).toInt(), 6, 1)
                        .with(IsoFields.WEEK_OF_WEEK_BASED_YEAR, period.takeLast(2).toLong()).with(java.time.DayOfWeek.MONDAY)
                    (0L..6L).map { monday.plusDays(it) }
                }
                period.matches(Regex("\\d{4}-\\d{2}")) -> {
                    val month = YearMonth.parse(period)
                    (1..month.lengthOfMonth()).map { month.atDay(it) }
                }
                else -> throw HttpError(422, "Неверный период")
            }
            json("days" to JsonArray().apply { days.forEach { add(day(store, user, it)) } }, "meta" to null)
        }

        // history: days with items up to start_date, newest first, a page of days at a time
        router.get("v2", "events/history") { req ->
            val user = req.requireUser()
            val start = parseDay(req.query("start_date")) ?: throw HttpError(422, "Неверная дата")
            val dates = allItemDates(store, user).filter { it <= start }.sortedDescending()
            val page = dates.take(HISTORY_DAYS_PER_PAGE)
            val next = dates.getOrNull(HISTORY_DAYS_PER_PAGE)
            json("days" to JsonArray().apply { page.forEach { add(day(store, user, it)) } },
                "meta" to json("page" to null, "cursor" to null,
                    "date" to json("next" to next?.toString(), "prev" to null, "first" to dates.firstOrNull()?.toString(), "last" to dates.lastOrNull()?.toString())))
        }

        router.delete("v2", "events/{itemId}") { req ->
            val user = req.requireUser()
            val itemId = req.intParam("itemId")
            store.table("hidden_event_items").add(json("user_id" to user.int("user_id"), "item_id" to itemId))
            success()
        }

        crud(router, store, "planned-trainings", "planned_trainings", "training_id", "training", "trainingId") { body, user ->
            if (body.str("title").isNullOrBlank()) throw HttpError(422, "Не указано название тренировки")
            body.addProperty("state", "planned")
            body.addProperty("user_id", user.int("user_id"))
        }
        crud(router, store, "user-events", "user_events", "event_id", "event", "eventId") { body, user ->
            if (body.str("title").isNullOrBlank()) throw HttpError(422, "Не указано название события")
            body.addProperty("user_id", user.int("user_id"))
        }
        crud(router, store, "user-day-notes", "user_day_notes", "note_id", "note", "noteId") { body, user ->
            if (body.str("title").isNullOrBlank() && body.str("text").isNullOrBlank()) throw HttpError(422, "Заметка пуста")
            body.addProperty("user_id", user.int("user_id"))
        }

        // the user's tracker trainings not yet linked to a planned training
        router.get("v2", "tracker/trainings/personal/unattached") { req ->
            val user = req.requireUser()
            val trainings = store.table("tracker_trainings")
                .filter { it.int("user_id") == user.int("user_id") && it.int("planned_training_id") == null }
                .sortedByDescending { it.str("started_at") ?: "" }
            val (pageItems, meta) = page(trainings, req.query("page"))
            json("trainings" to pageItems, "items" to null, "meta" to meta)
        }
        router.get("v2", "education-articles") { req ->
            val user = req.requireUser()
            val articles = store.table("education_articles").sortedByDescending { it.str("date") ?: "" }.map { article(store, user, it) }
            val (pageItems, meta) = page(articles, req.query("page"))
            json("articles" to pageItems, "meta" to meta)
        }
        router.get("v2", "education-articles/{articleId}") { req ->
            val user = req.requireUser()
            val id = req.intParam("articleId")
            val article = store.table("education_articles").find { it.int("article_id") == id } ?: throw HttpError(404, "Статья не найдена")
            json("article" to article(store, user, article))
        }

        router.get("v2", "bookmarks") { req ->
            val user = req.requireUser()
            val types = req.query["types[]"] ?: emptyList()
            val bookmarks = store.table("bookmarks")
                .filter { it.int("user_id") == user.int("user_id") && (types.isEmpty() || it.str("type") in types) }
                .sortedByDescending { it.int("bookmark_id") }
                .map { it.deepCopy().apply { remove("user_id"); addProperty("date", dateTime(str("date"))) } }
            val (pageItems, meta) = page(bookmarks, req.query("page"))
            json("bookmarks" to pageItems, "meta" to meta)
        }
        router.post("v2", "bookmarks") { req ->
            val user = req.requireUser()
            val wanted = req.body.obj("bookmark") ?: throw HttpError(422, "Не указана закладка")
            val type = wanted.str("type")
            val article = store.table("education_articles").find { it.int("article_id") == wanted.int("id") }
            if (type != "education_article" || article == null) throw HttpError(404, "Статья не найдена")
            val rows = store.table("bookmarks")
            val bookmark = rows.find { it.int("user_id") == user.int("user_id") && it.int("id") == wanted.int("id") && it.str("type") == type }
                ?: json("bookmark_id" to store.nextId("bookmarks", "bookmark_id"), "id" to wanted.int("id"), "date" to article.str("date"),
                    "title" to article.str("title"), "type" to type, "user_id" to user.int("user_id")).also { rows.add(it) }
            json("bookmark" to bookmark.deepCopy().apply { remove("user_id") })
        }
        router.on("v2", "DELETE", "bookmarks") { req ->
            val user = req.requireUser()
            val wanted = req.body.obj("bookmark") ?: throw HttpError(422, "Не указана закладка")
            val removed = store.table("bookmarks").removeAll {
                it.int("user_id") == user.int("user_id") &&
                    (it.int("bookmark_id") == wanted.int("bookmark_id") || (it.int("id") == wanted.int("id") && it.str("type") == wanted.str("type")))
            }
            if (!removed) throw HttpError(404, "Закладка не найдена")
            Reply(200, success())
        }
    }

    /** POST <path>, GET/PATCH/DELETE <path>/{id}: the user's own rows of [table], sent and answered under [key]. */
    private fun crud(router: Router, store: Store, path: String, table: String, idKey: String, key: String, param: String,
                     validate: (JsonObject, JsonObject) -> Unit) {
        router.post("v2", path) { req ->
            val user = req.requireUser()
            val row = req.body.obj(key)?.deepCopy() ?: throw HttpError(422, "Нет данных")
            if (parseDay(row.str("date")) == null) throw HttpError(422, "Неверная дата")
            validate(row, user)
            row.addProperty(idKey, store.nextId(table, idKey))
            store.table(table).add(row)
            json(key to shown(store, table, row))
        }
        router.get("v2", "$path/{$param}") { req ->
            val row = ownRow(store, table, idKey, req.intParam(param), req.requireUser()) ?: throw HttpError(404, "Не найдено")
            json(key to shown(store, table, row))
        }
        router.patch("v2", "$path/{$param}") { req ->
            val user = req.requireUser()
            val row = ownRow(store, table, idKey, req.intParam(param), user) ?: throw HttpError(404, "Не найдено")
            val changes = req.body.obj(key)?.deepCopy() ?: throw HttpError(422, "Нет данных")
            if (parseDay(changes.str("date") ?: row.str("date")) == null) throw HttpError(422, "Неверная дата")
            validate(changes, user)
            changes.entrySet().filter { it.key != idKey }.forEach { row.add(it.key, it.value) }
            json(key to shown(store, table, row))
        }
        router.delete("v2", "$path/{$param}") { req ->
            val row = ownRow(store, table, idKey, req.intParam(param), req.requireUser()) ?: throw HttpError(404, "Не найдено")
            store.table(table).remove(row)
            success()
        }
    }

    private fun ownRow(store: Store, table: String, idKey: String, id: Int, user: JsonObject) =
        store.table(table).find { it.int(idKey) == id && it.int("user_id") == user.int("user_id") }

    /** A row as the API shows it; a planned training's state follows from its date and linked trainings. */
    private fun shown(store: Store, table: String, row: JsonObject): JsonObject = row.deepCopy().apply {
        remove("user_id")
        if (table == "planned_trainings") {
            val id = row.int("training_id")
            val completed = store.table("tracker_trainings").any { it.int("planned_training_id") == id }
            val day = parseDay(row.str("date"))
            addProperty("state", when {
                completed -> "completed"
                day != null && day < LocalDate.now() -> "passed"
                else -> "planned"
            })
        }
    }

    // the app reads article and bookmark dates as server date-times
    private fun dateTime(date: String?): String? = if (date?.length == 10) "$date 00:00:00" else date

    private fun article(store: Store, user: JsonObject, article: JsonObject): JsonObject = article.deepCopy().apply {
        val bookmark = store.table("bookmarks").find {
            it.int("user_id") == user.int("user_id") && it.str("type") == "education_article" && it.int("id") == article.int("article_id")
        }
        addProperty("bookmark_id", bookmark?.int("bookmark_id"))
        addProperty("date", dateTime(str("date")))
        add("personal", json("liked" to null, "viewed" to null, "follower" to null, "bookmark" to (bookmark != null), "link" to null))
    }

    /** The user's items of [date] (hidden ones left out) with the day's markers. */
    private fun day(store: Store, user: JsonObject, date: LocalDate): JsonObject {
        val items = items(store, user).filter { it.first == date }.map { it.second }
        val trainings = items.count { it.str("type") == "planned_training" || it.str("type") == "tracker_training" }
        val markers = JsonArray().apply {
            if (trainings > 0) add(json("type" to "training", "quantity" to trainings))
            if (items.size > trainings) add(json("type" to "other", "quantity" to items.size - trainings))
        }
        return json("date" to date.toString(), "items" to items, "markers" to markers, "highlight" to null)
    }

    private fun allItemDates(store: Store, user: JsonObject) = items(store, user).map { it.first }.toSet()

    private fun items(store: Store, user: JsonObject): List<Pair<LocalDate, JsonObject>> {
        val userId = user.int("user_id")
        val hidden = store.table("hidden_event_items").filter { it.int("user_id") == userId }.mapNotNull { it.int("item_id") }.toSet()
        val result = mutableListOf<Pair<LocalDate, JsonObject>>()
        fun add(type: String, table: String, idKey: String, extra: (JsonObject) -> Boolean = { it.int("user_id") == userId }) {
            store.table(table).filter(extra).forEach { row ->
                val date = parseDay(row.str("date") ?: row.str("started_at")) ?: return@forEach
                val itemId = itemIdBase.getValue(type) + (row.int(idKey) ?: 0)
                if (itemId in hidden) return@forEach
                val summary = if (type == "education_article") null else row.str("summary") ?: row.str("text")
                val item = json("item_id" to itemId, "type" to type, "id" to row.int(idKey), "title" to row.str("title"),
                    "summary" to summary, "date" to date.toString(), type to shown(store, table, row),
                    "is_hiddable" to (type == "education_article"))
                result.add(date to item)
            }
        }
        add("planned_training", "planned_trainings", "training_id")
        add("user_event", "user_events", "event_id")
        add("user_day_note", "user_day_notes", "note_id")
        add("tracker_training", "tracker_trainings", "training_id")
        add("education_article", "education_articles", "article_id") { true }
        return result
    }

    private fun page(rows: List<JsonObject>, pageParam: String?): Pair<List<JsonObject>, JsonObject> {
        val number = pageParam?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val total = maxOf(1, (rows.size + PAGE_SIZE - 1) / PAGE_SIZE)
        val items = rows.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return items to json("page" to json("number" to number, "size" to PAGE_SIZE, "entries" to rows.size, "total" to total),
            "date" to null, "cursor" to null)
    }

    /** A day from "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or the app's "dd.MM.yyyy". */
    fun parseDay(value: String?): LocalDate? {
        if (value.isNullOrBlank()) return null
        return runCatching { LocalDate.parse(value.take(10)) }.getOrNull()
            ?: runCatching { LocalDate.parse(value, DateTimeFormatter.ofPattern("dd.MM.yyyy")) }.getOrNull()
    }
}
