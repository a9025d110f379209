package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** Recorded workouts uploaded by the tracker, the count of workouts still on the device, private zones (v2). */
object TrackerArea : Area {

    override fun register(router: Router, store: Store) {
        router.post("v2", "tracker/trainings") { req ->
            val user = req.requireUser()
            val training = req.body.obj("training") ?: throw HttpError(422, "Не указана тренировка")
            if (training.str("started_at").isNullOrEmpty()) throw HttpError(422, "Не указано время начала тренировки")
            val segments = (training.obj("track")?.get("segments") as? JsonArray)?.map { it.asJsonObject } ?: emptyList()
            val points = segments.flatMap { s -> (s.get("points") as? JsonArray)?.map { it.asJsonObject } ?: emptyList() }
            if (training.get("is_manual")?.takeIf { it.isJsonPrimitive }?.asBoolean != true && points.isEmpty()) throw HttpError(422, "Трек тренировки пуст")

            val id = store.nextId("tracker_trainings", "training_id")
            val stored = training.deepCopy().apply {
                addProperty("training_id", id)
                addProperty("id", id)
                addProperty("public_id", "t$id")
                addProperty("tracker", "simplerun")
                addProperty("created_at", Store.now())
                // the author as the app's Author reads it (name and surname as strings), as the other areas answer
                add("author", CommunityArea.author(store, user, null))
                // distance in metres, duration in seconds: km and the average speed follow from them
                val distance = training.get("distance")?.takeIf { it.isJsonPrimitive }?.asDouble ?: 0.0
                val duration = training.get("duration")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L
                addProperty("distance_km", distance / 1000)
                addProperty("avg_speed", if (duration > 0) distance / 1000 / (duration / 3600.0) else 0.0)
                addProperty("points_count", points.size)
                addProperty("user_id", user.int("user_id"))
                remove("error")
            }
            store.table("tracker_trainings").add(stored)
            json("training" to stored)
        }

        router.patch("v2", "tracker/trainings/notloaded") { req ->
            val user = req.requireUser()
            val notLoaded = req.body.obj("notloaded") ?: throw HttpError(422, "Не указано количество")
            val rows = store.table("tracker_not_loaded")
            rows.removeIf { it.int("user_id") == user.int("user_id") }
            rows.add(notLoaded.deepCopy().apply { addProperty("user_id", user.int("user_id")) })
            json("notloaded" to notLoaded)
        }

        router.get("v2", "tracker/private-zones/global") { req ->
            json("zone" to zoneJson(globalZone(store, req.requireUser())))
        }
        router.patch("v2", "tracker/private-zones/global") { req ->
            val zone = globalZone(store, req.requireUser())
            zone.addProperty("radius", radius(req))
            json("zone" to zoneJson(zone))
        }
        router.get("v2", "tracker/private-zones") { req ->
            val userId = req.requireUser().int("user_id")
            val zones = store.table("private_zones").filter { it.int("user_id") == userId }
            json("zones" to JsonArray().apply { zones.forEach { add(zoneJson(it)) } },
                "meta" to json("page" to json("number" to 1, "size" to zones.size, "entries" to zones.size, "total" to 1)))
        }
        router.post("v2", "tracker/private-zones") { req ->
            val userId = req.requireUser().int("user_id")
            val zone = json("zone_id" to store.nextId("private_zones", "zone_id"), "radius" to radius(req), "user_id" to userId)
            store.table("private_zones").add(zone)
            json("zone" to zoneJson(zone))
        }
        router.patch("v2", "tracker/private-zones/{zoneId}") { req ->
            val zone = ownZone(store, req)
            zone.addProperty("radius", radius(req))
            json("zone" to zoneJson(zone))
        }
        router.delete("v2", "tracker/private-zones/{zoneId}") { req ->
            store.table("private_zones").remove(ownZone(store, req))
            success()
        }
    }

    private fun radius(req: Request): Int {
        val radius = req.body.obj("zone")?.int("radius") ?: throw HttpError(422, "Не указан радиус")
        if (radius < 0) throw HttpError(422, "Радиус не может быть отрицательным")
        return radius
    }

    private fun globalZone(store: Store, user: JsonObject): JsonObject {
        val rows = store.table("private_zones_global")
        return rows.find { it.int("user_id") == user.int("user_id") }
            ?: json("zone_id" to 0, "radius" to (store.seedValue("tracker_global_zone_radius")?.asInt ?: 0), "user_id" to user.int("user_id")).also { rows.add(it) }
    }

    private fun ownZone(store: Store, req: Request): JsonObject {
        val userId = req.requireUser().int("user_id")
        val id = req.intParam("zoneId")
        return store.table("private_zones").find { it.int("zone_id") == id && it.int("user_id") == userId }
            ?: throw HttpError(404, "Зона не найдена")
    }

    private fun zoneJson(zone: JsonObject) = json("zone_id" to zone.int("zone_id"), "radius" to zone.int("radius"))
}
