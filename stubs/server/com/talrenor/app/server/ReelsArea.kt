package com.talrenor.app.server

import com.google.gson.JsonObject

/**
 * Reels: the list (page by page, newest first, with the "create" button features), one reel, upload (a multipart
 * "video" part makes a new published reel of the user), likes and comments. Seeded reels live under the seed's
 * "reels" key (the "reels" table starts as them); likes go to "reel_likes", comments to "reel_comments",
 * views (a reel fetched by a user to watch) to "reel_views".
 */
object ReelsArea : Area {

    private const val PAGE_SIZE = 10

    override fun register(router: Router, store: Store) {

        router.get("v2", "reels") { req ->
            val rows = published(store)
            val number = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            json(
                "reels" to rows.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE).map { reel(store, it, req.user) },
                "features" to json("banner" to null, "buttons" to json("create" to json("thumbnail" to null))),
                "meta" to json("page" to json("number" to number, "size" to PAGE_SIZE, "entries" to rows.size,
                    "total" to maxOf(1, (rows.size + PAGE_SIZE - 1) / PAGE_SIZE))),
            )
        }
        router.get("v2", "reels/{reelId}") { req ->
            val row = find(store, req)
            req.user?.let { me -> store.table("reel_views").add(json("reel_id" to row.int("reel_id"), "user_id" to me.int("user_id"), "created_at" to Store.now())) }
            json("reel" to reel(store, row, req.user), "last_comments" to comments(store, row).takeLast(3))
        }
        router.post("v2", "reels") { req ->
            val me = req.requireUser()
            if (!String(req.rawBody, Charsets.ISO_8859_1).contains("name=\"video")) throw HttpError(422, "Нет видео")
            val id = store.nextId("reels", "reel_id")
            val row = json(
                "reel_id" to id, "user_id" to me.int("user_id"), "status" to "published", "published_at" to Store.now(),
                "video" to json("url" to "${BASE}videos/reel_$id.mp4", "type" to "video/mp4"),
                "thumbnail" to null,
            )
            store.table("reels").add(row)
            json("reel" to reel(store, row, me), "last_comments" to emptyList<JsonObject>())
        }
        router.post("v2", "reels/{reelId}/likes") { req -> like(store, req, true) }
        router.delete("v2", "reels/{reelId}/likes") { req -> like(store, req, false) }
        router.get("v2", "reels/{reelId}/comments") { req ->
            val row = find(store, req)
            val all = comments(store, row)
            val number = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            json(
                "comments" to all.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE), "reel" to reel(store, row, req.user),
                "meta" to json("page" to json("number" to number, "size" to PAGE_SIZE, "entries" to all.size,
                    "total" to maxOf(1, (all.size + PAGE_SIZE - 1) / PAGE_SIZE))),
            )
        }
        router.post("v2", "reels/{reelId}/comments") { req ->
            val me = req.requireUser()
            val row = find(store, req)
            val text = req.body.obj("comment")?.str("text")?.trim()
            if (text.isNullOrEmpty()) throw HttpError(422, "Комментарий не может быть пустым")
            val comment = json(
                "comment_id" to store.nextId("reel_comments", "comment_id"), "reel_id" to row.int("reel_id"),
                "user_id" to me.int("user_id"), "text" to text, "created_at" to Store.now(),
            )
            store.table("reel_comments").add(comment)
            json("comment" to comment(store, comment), "reel" to reel(store, row, me))
        }
    }

    private fun published(store: Store) =
        store.table("reels").filter { it.str("status") == "published" }.sortedByDescending { it.str("published_at") }

    private fun find(store: Store, req: Request): JsonObject =
        store.table("reels").find { it.int("reel_id") == req.intParam("reelId") } ?: throw HttpError(404, "Рилс не найден")

    private fun like(store: Store, req: Request, liked: Boolean): JsonObject {
        val me = req.requireUser()
        val row = find(store, req)
        val likes = store.table("reel_likes")
        likes.removeAll { it.int("reel_id") == row.int("reel_id") && it.int("user_id") == me.int("user_id") }
        if (liked) likes.add(json("reel_id" to row.int("reel_id"), "user_id" to me.int("user_id"), "created_at" to Store.now()))
        return json("reel" to reel(store, row, me), "last_comments" to comments(store, row).takeLast(3))
    }

    private fun comments(store: Store, row: JsonObject) =
        store.table("reel_comments").filter { it.int("reel_id") == row.int("reel_id") }.sortedBy { it.str("created_at") }
            .map { comment(store, it) }

    private fun comment(store: Store, row: JsonObject): JsonObject = json(
        "comment_id" to row.int("comment_id"), "status" to "published",
        "author" to store.userById(row.int("user_id"))?.let { CommunityArea.author(store, it, null) },
        "text" to row.str("text"), "created_at" to row.str("created_at"), "published_at" to row.str("created_at"),
        "parent" to null, "training_id" to null, "post_id" to null,
    )

    private fun reel(store: Store, row: JsonObject, me: JsonObject?): JsonObject {
        val likes = store.table("reel_likes").filter { it.int("reel_id") == row.int("reel_id") }
        return json(
            "id" to row.int("reel_id"), "status" to row.str("status"), "published_at" to row.str("published_at"),
            "video" to row.obj("video"), "thumbnail" to row.obj("thumbnail"),
            "author" to store.userById(row.int("user_id"))?.let { CommunityArea.author(store, it, me) },
            "statistics" to json("comments" to store.table("reel_comments").count { it.int("reel_id") == row.int("reel_id") },
                "likes" to likes.size, "followings" to null, "followers" to null),
            "personal" to json("liked" to (me != null && likes.any { it.int("user_id") == me.int("user_id") }),
                "viewed" to (me != null && store.table("reel_views").any { it.int("reel_id") == row.int("reel_id") && it.int("user_id") == me.int("user_id") }),
                "follower" to null, "bookmark" to null, "link" to null),
            "last_comments" to comments(store, row).takeLast(3),
        )
    }
}
