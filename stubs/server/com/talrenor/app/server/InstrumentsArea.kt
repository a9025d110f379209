package com.talrenor.app.server

import com.google.gson.JsonArray

/** Interval timers shared by link (simplerun://interval-timings/{id}): the seeded public timers, times in seconds. */
object InstrumentsArea : Area {

    override fun register(router: Router, store: Store) {
        router.get("v2", "interval-timers/{training_id}") { req ->
            val id = req.intParam("training_id")
            val timer = store.table("interval_timers").find { it.int("id") == id } ?: throw HttpError(404, "Таймер не найден")
            val intervals = timer.getAsJsonArray("intervals") ?: JsonArray()
            val totalTime = intervals.sumOf { it.asJsonObject.int("time") ?: 0 }
            json("timer" to timer.deepCopy().apply {
                addProperty("total_time", totalTime)
                addProperty("intervals_count", intervals.size())
            })
        }
    }
}
