package com.talrenor.app.server

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Community tab: main-screen layout and sections, posts (CRUD, images, likes, comments), complaints, participants,
 * photos, user search, notifications, dialogs and messages. Seeded content lives under the seed's
 * "community" key (layout, users, posts, comments, likes, threads, messages, notifications); it is copied into the
 * store's "community_*" tables when the area registers, and the answers are computed from those tables, the users and
 * their follows ("follows": follower_id -> user_id, shared with the profile area).
 */
object CommunityArea : Area {

    private const val PAGE_SIZE = 10

    override fun register(router: Router, store: Store) {
        // community members join the users, notifications and follows the shared tables; the rest become the area's tables
        store.seedValue("community")?.asJsonObject?.entrySet()?.forEach { (name, value) ->
            val table = if (name == "users" || name == "notifications" || name == "follows") name else "community_$name"
            if (value.isJsonArray) store.table(table).addAll(value.asJsonArray.map { it.asJsonObject })
        }
        registerMain(router, store)
        registerPosts(router, store)
        registerPeople(router, store)
        registerMessages(router, store)
    }

    // main screen sections

    private fun registerMain(router: Router, store: Store) {
        router.get("v2", "community/main/layout") { _ ->
            store.seedValue("community")?.asJsonObject?.obj("layout") ?: throw HttpError(404, "Не найдено")
        }
        router.get("v2", "community/main/community-posts") { req ->
            json("posts" to publishedPosts(store).take(size(req)).map { post(store, it, req.user) })
        }
        router.get("v2", "community/main/followers-feed") { req ->
            json("items" to followersFeed(store, req.requireUser()).take(size(req)).map { contentItem(store, it, req.user) })
        }
        router.get("v2", "community/main/tracker-trainings") { req ->
            json("trainings" to publicTrainings(store).take(size(req)))
        }
        router.get("v2", "community/main/profiles") { req ->
            json("profiles" to otherUsers(store, req.user).take(size(req)).map { author(store, it, req.user) })
        }
        router.get("v2", "community/main/photos") { req -> json("photos" to photos(store).take(size(req))) }
        router.get("v2", "community/main/promos-v1") { req -> json("promos_v1" to store.table("promos").take(size(req))) }
        router.get("v2", "community/main/online-races") { req ->
            // the online races of the races area
            json("online_races" to store.table("happenings").take(size(req)).map { RacesArea.race(store, it, req.user) })
        }
        router.get("v2", "photos") { req -> page(req, photos(store), "photos") }
        router.get("v2", "tracker/trainings/popular") { req ->
            page(req, publicTrainings(store).sortedByDescending { likes(store, "training", it.int("training_id")).size }, "trainings")
        }
    }

    private fun size(req: Request) = req.query("size")?.toIntOrNull() ?: PAGE_SIZE

    private fun publishedPosts(store: Store) =
        store.table("community_posts").filter { it.str("status") != "deleted" }.sortedByDescending { it.str("published_at") }

    private fun publicTrainings(store: Store) =
        store.table("tracker_trainings").filter { it.get("is_public")?.asBoolean != false }.sortedByDescending { it.str("started_at") }

    /** Posts of the users the asking user follows, newest first. */
    private fun followersFeed(store: Store, me: JsonObject): List<JsonObject> {
        val followed = store.table("follows").filter { it.int("follower_id") == me.int("user_id") }.mapNotNull { it.int("user_id") }
        return publishedPosts(store).filter { it.int("user_id") in followed }
    }

    private fun photos(store: Store): List<JsonObject> = publishedPosts(store).flatMap { p ->
        p.getAsJsonArray("images")?.mapNotNull { it.asJsonObject.obj("image") } ?: emptyList()
    }

    // posts

    private fun registerPosts(router: Router, store: Store) {
        router.get("v2", "community/posts") { req ->
            page(req, publishedPosts(store).map { contentItem(store, it, req.user) }, "items")
        }
        router.get("v2", "followers/feed") { req ->
            val me = req.requireUser()
            page(req, followersFeed(store, me).map { contentItem(store, it, me) }, "items")
        }
        router.get("v2", "community/posts/{postId}") { req -> json("post" to post(store, findPost(store, req), req.user)) }
        router.post("v2", "community/posts") { req ->
            val me = req.requireUser()
            val text = req.body.obj("post")?.str("text")?.trim()
            if (text.isNullOrEmpty()) throw HttpError(422, "Текст поста не может быть пустым")
            val row = json(
                "post_id" to store.nextId("community_posts", "post_id"), "user_id" to me.int("user_id"), "text" to text,
                "published_at" to Store.now(), "status" to "published", "images" to JsonArray(),
            )
            store.table("community_posts").add(row)
            json("post" to post(store, row, me))
        }
        router.patch("v2", "community/posts/{postId}") { req ->
            val me = req.requireUser()
            val row = ownPost(store, req, me)
            val text = req.body.obj("post")?.str("text")?.trim()
            if (text.isNullOrEmpty()) throw HttpError(422, "Текст поста не может быть пустым")
            row.addProperty("text", text)
            json("post" to post(store, row, me))
        }
        router.delete("v2", "community/posts/{postId}") { req ->
            ownPost(store, req, req.requireUser()).addProperty("status", "deleted")
            success()
        }
        router.post("v2", "community/posts/{postId}/image") { req ->
            val me = req.requireUser()
            val row = ownPost(store, req, me)
            addImage(store, row)
            json("post" to post(store, row, me))
        }
        router.post("v2", "community/posts/{postId}/image/mass") { req ->
            val me = req.requireUser()
            val row = ownPost(store, req, me)
            // one image per "image_N" part of the multipart body
            val parts = Regex("name=\"image_\\d+\"").findAll(String(req.rawBody, Charsets.ISO_8859_1)).count()
            repeat(maxOf(parts, 1)) { addImage(store, row) }
            json("post" to post(store, row, me))
        }
        router.on("v2", "DELETE", "community/posts/{postId}/image/by-id") { req ->
            val me = req.requireUser()
            val row = ownPost(store, req, me)
            val imageId = req.body.int("image_id")
            row.getAsJsonArray("images")?.removeAll { it.asJsonObject.int("image_id") == imageId }
            Reply(200, json("post" to post(store, row, me)))
        }
        router.post("v2", "community/posts/{postId}/likes") { req -> like(store, req, liked = true) }
        router.delete("v2", "community/posts/{postId}/likes") { req -> like(store, req, liked = false) }
        router.get("v2", "community/posts/{postId}/likes") { req ->
            val row = findPost(store, req)
            page(req, likes(store, "post", row.int("post_id")).mapNotNull { store.userById(it.int("user_id")) }
                .map { author(store, it, req.user) }, "authors")
        }
        router.get("v2", "community/posts/{postId}/comments") { req ->
            val row = findPost(store, req)
            page(req, comments(store, row.int("post_id")).map { comment(store, it) }, "comments")
        }
        router.post("v2", "community/posts/{postId}/comments") { req ->
            val me = req.requireUser()
            val row = findPost(store, req)
            val data = req.body.obj("comment")
            val text = data?.str("text")?.trim()
            if (text.isNullOrEmpty()) throw HttpError(422, "Комментарий не может быть пустым")
            val comment = json(
                "comment_id" to store.nextId("community_comments", "comment_id"), "post_id" to row.int("post_id"),
                "user_id" to me.int("user_id"), "text" to text, "created_at" to Store.now(), "status" to "published",
                "parent" to data?.obj("parent"),
            )
            store.table("community_comments").add(comment)
            notify(store, row.int("user_id"), me, "community_post_comment", "прокомментировал(а) ваш пост", text,
                "community_post_comment" to comment(store, comment))
            json("comment" to comment(store, comment), "post" to post(store, row, me))
        }
        router.delete("v2", "community/posts/{postId}/comments/{commentId}") { req ->
            val me = req.requireUser()
            val row = findPost(store, req)
            val comment = comments(store, row.int("post_id")).find { it.int("comment_id") == req.intParam("commentId") }
                ?: throw HttpError(404, "Комментарий не найден")
            if (comment.int("user_id") != me.int("user_id")) throw HttpError(403, "Нельзя удалить чужой комментарий")
            comment.addProperty("status", "deleted")
            json("comment" to comment(store, comment), "post" to post(store, row, me))
        }
        router.post("v2", "complaints") { req ->
            val me = req.requireUser()
            val data = req.body.obj("complaint") ?: throw HttpError(422, "Не указана жалоба")
            val entity = data.obj("entity") ?: throw HttpError(422, "Не указан объект жалобы")
            if (entity.str("type") == null || entity.int("id") == null) throw HttpError(422, "Не указан объект жалобы")
            val row = json(
                "complaint_id" to store.nextId("community_complaints", "complaint_id"), "status" to "received",
                "entity" to entity, "text" to data.str("text"), "user_id" to me.int("user_id"), "created_at" to Store.now(),
            )
            store.table("community_complaints").add(row)
            json("complaint" to row.deepCopy().apply { remove("user_id"); remove("created_at") })
        }
    }

    private fun findPost(store: Store, req: Request): JsonObject =
        publishedPosts(store).find { it.int("post_id") == req.intParam("postId") } ?: throw HttpError(404, "Пост не найден")

    private fun ownPost(store: Store, req: Request, me: JsonObject): JsonObject =
        findPost(store, req).also { if (it.int("user_id") != me.int("user_id")) throw HttpError(403, "Это не ваш пост") }

    private fun addImage(store: Store, row: JsonObject) {
        val images = row.getAsJsonArray("images") ?: JsonArray().also { row.add("images", it) }
        val id = (store.table("community_posts").flatMap { p -> p.getAsJsonArray("images")?.mapNotNull { it.asJsonObject.int("image_id") } ?: emptyList() }
            .maxOrNull() ?: 0) + 1
        images.add(json(
            "image_id" to id, "position" to images.size(),
            "image" to json("url" to "${BASE}images/post_$id.jpeg",
                "width" to 1024, "height" to 768, "type" to "image/jpeg", "training_id" to null),
            "published_at" to Store.now(),
        ))
    }

    private fun like(store: Store, req: Request, liked: Boolean): JsonObject {
        val me = req.requireUser()
        val row = findPost(store, req)
        val rows = store.table("community_likes")
        val mine = rows.filter { it.str("entity") == "post" && it.int("id") == row.int("post_id") && it.int("user_id") == me.int("user_id") }
        if (liked && mine.isEmpty()) {
            rows.add(json("entity" to "post", "id" to row.int("post_id"), "user_id" to me.int("user_id")))
            notify(store, row.int("user_id"), me, "community_post", "оценил(а) ваш пост", row.str("text"),
                "community_post" to post(store, row, null))
        }
        if (!liked) rows.removeAll(mine)
        return json("post" to post(store, row, me))
    }

    private fun likes(store: Store, entity: String, id: Int?) =
        store.table("community_likes").filter { it.str("entity") == entity && it.int("id") == id }

    private fun comments(store: Store, postId: Int?) =
        store.table("community_comments").filter { it.int("post_id") == postId }.sortedBy { it.str("created_at") }

    /** A post as the app reads it (CommunityPost), with counters and the asking user's like. */
    private fun post(store: Store, row: JsonObject, me: JsonObject?): JsonObject {
        val id = row.int("post_id")
        val text = row.str("text") ?: ""
        return json(
            "post_id" to id,
            "published_at" to row.str("published_at"),
            "author" to store.userById(row.int("user_id"))?.let { author(store, it, me) },
            "images" to (row.getAsJsonArray("images") ?: JsonArray()),
            "text" to text,
            "lead" to text.take(300),
            "is_lead_trimmed" to (text.length > 300),
            "statistics" to json("comments" to comments(store, id).count { it.str("status") != "deleted" },
                "likes" to likes(store, "post", id).size, "followings" to null, "followers" to null),
            "personal" to json("liked" to (me != null && likes(store, "post", id).any { it.int("user_id") == me.int("user_id") }),
                "viewed" to null, "follower" to null, "bookmark" to null, "link" to null),
            "share" to json("web_url" to "https://simplerun.example/community/posts/$id"),
            "status" to row.str("status"),
        )
    }

    private fun contentItem(store: Store, row: JsonObject, me: JsonObject?): JsonObject {
        val post = post(store, row, me)
        return json(
            "type" to "community_post", "id" to row.int("post_id"), "author" to post.get("author"),
            "is_public" to true, "published_at" to row.str("published_at"), "statistics" to post.get("statistics"),
            "personal" to post.get("personal"), "community_post" to post,
        )
    }

    private fun comment(store: Store, row: JsonObject): JsonObject = json(
        "comment_id" to row.int("comment_id"),
        "status" to row.str("status"),
        "author" to store.userById(row.int("user_id"))?.let { author(store, it, null) },
        "text" to if (row.str("status") == "deleted") null else row.str("text"),
        "created_at" to row.str("created_at"),
        "published_at" to row.str("created_at"),
        "parent" to row.obj("parent"),
        "training_id" to null,
        "post_id" to row.int("post_id"),
    )

    // participants, search, notifications

    private fun registerPeople(router: Router, store: Store) {
        router.get("v2", "profiles/recommended") { req ->
            // people the user doesn't follow yet, the most followed first
            val me = req.user
            val followed = store.table("follows").filter { it.int("follower_id") == me?.int("user_id") }.mapNotNull { it.int("user_id") }
            page(req, otherUsers(store, me).filter { it.int("user_id") !in followed }
                .sortedByDescending { u -> store.table("follows").count { it.int("user_id") == u.int("user_id") } }
                .map { author(store, it, me) }, "authors")
        }
        router.get("v2", "profiles/most-active") { req ->
            page(req, otherUsers(store, req.user)
                .sortedByDescending { u -> store.table("community_posts").count { it.int("user_id") == u.int("user_id") } }
                .map { author(store, it, req.user) }, "authors")
        }
        router.get("v2", "profiles/new-members") { req ->
            page(req, otherUsers(store, req.user).sortedByDescending { it.str("created_at") }.map { author(store, it, req.user) }, "authors")
        }
        router.get("v2", "profiles/search") { req ->
            val query = req.query("query")?.trim()?.lowercase()
            val found = otherUsers(store, req.user).filter { u ->
                query.isNullOrEmpty() || "${u.obj("name")?.str("first") ?: ""} ${u.obj("name")?.str("last") ?: ""}".lowercase().contains(query)
            }.map { author(store, it, req.user) }
            if (req.query("pagination") == "cursor") cursorPage(req, found, "authors") else page(req, found, "authors")
        }
        router.get("v2", "notifications") { req ->
            val me = req.requireUser()
            val rows = store.table("notifications").filter { it.int("user_id") == me.int("user_id") }
                .sortedByDescending { it.str("created_at") }
            val answer = cursorPage(req, rows.map { row ->
                row.deepCopy().apply { remove("user_id"); remove("read_at"); addProperty("is_read", row.str("read_at") != null) }
            }, "notifications")
            // what was shown is read now
            rows.filter { it.str("read_at") == null }.forEach { it.addProperty("read_at", Store.now()) }
            answer.add("statistics", json("community" to json("unread" to rows.count { it.str("read_at") == null })))
            answer
        }
    }

    private fun otherUsers(store: Store, me: JsonObject?) =
        store.table("users").filter { it.int("user_id") != me?.int("user_id") }

    /** Records a notification for the author of a post when somebody else acts on it. */
    private fun notify(store: Store, userId: Int?, actor: JsonObject, type: String, title: String, quote: String?,
                       entity: Pair<String, JsonObject>) {
        if (userId == null || userId == actor.int("user_id")) return
        store.table("notifications").add(json(
            "uuid" to java.util.UUID.randomUUID().toString(), "user_id" to userId, "type" to type,
            "title" to "${actor.obj("name")?.str("first") ?: ""} ${actor.obj("name")?.str("last") ?: ""}".trim(),
            "text" to title, "quote" to quote, "author" to author(store, actor, null), "created_at" to Store.now(),
            "read_at" to null, entity.first to entity.second,
        ))
    }

    /** The user as an Author with `personal.follower` (whether the asking user follows them). */
    fun author(store: Store, user: JsonObject, me: JsonObject?): JsonObject = json(
        "id" to user.int("user_id"),
        "name" to user.obj("name")?.str("first"),
        "surname" to user.obj("name")?.str("last"),
        "about" to user.str("about"),
        "avatar" to user.obj("avatar"),
        "membership_level" to user.str("membership_level"),
        "created_at" to user.str("created_at"),
        "personal" to json("follower" to (me != null && store.table("follows")
            .any { it.int("follower_id") == me.int("user_id") && it.int("user_id") == user.int("user_id") })),
    )

    // dialogs and messages

    private fun registerMessages(router: Router, store: Store) {
        router.get("v2", "conversations/threads") { req ->
            val me = req.requireUser()
            val type = req.query("type")
            json("threads" to store.table("community_threads").filter { type == null || it.str("type") == type }.map { t ->
                val messages = threadMessages(store, t, me)
                json(
                    "thread_id" to t.str("thread_id"), "title" to t.str("title"), "type" to t.str("type"),
                    "statistics" to json("messages" to json("total" to messages.size,
                        "unread" to messages.count { it.str("direction") == "in" && it.str("status") != "read" })),
                )
            })
        }
        router.get("v2", "conversations/threads/{dialogId}/messages") { req ->
            val me = req.requireUser()
            val thread = findThread(store, req)
            // newest first (the list is drawn bottom-up)
            val messages = threadMessages(store, thread, me).sortedByDescending { it.int("message_id") }.map { m ->
                json("message_id" to m.int("message_id"), "date" to m.str("date"), "direction" to m.str("direction"),
                    "status" to m.str("status"), "text" to m.str("text"))
            }
            val answer = cursorPage(req, messages, "messages")
            answer.getAsJsonObject("meta").add("page", json("entries" to messages.size, "size" to PAGE_SIZE))
            answer.getAsJsonObject("meta").addProperty("path", "conversations/threads/${thread.str("thread_id")}/messages")
            threadMessages(store, thread, me).filter { it.str("direction") == "in" }.forEach { it.addProperty("status", "read") }
            answer
        }
        router.on("v2", "POST", "conversations/threads/{dialogId}/messages") { req ->
            val me = req.requireUser()
            val thread = findThread(store, req)
            val text = req.body.obj("message")?.str("text")?.trim()
            if (text.isNullOrEmpty()) throw HttpError(422, "Сообщение не может быть пустым")
            val row = json(
                "message_id" to store.nextId("community_messages", "message_id"), "thread_id" to thread.str("thread_id"),
                "user_id" to me.int("user_id"), "direction" to "out", "status" to "sent", "text" to text, "date" to Store.now(),
            )
            store.table("community_messages").add(row)
            Reply(201, json("message_id" to row.int("message_id"), "date" to row.str("date"), "direction" to "out",
                "status" to "sent", "text" to text))
        }
    }

    private fun findThread(store: Store, req: Request) =
        store.table("community_threads").find { it.str("thread_id") == req.param("dialogId") } ?: throw HttpError(404, "Диалог не найден")

    /** A thread's messages for the user: the channel's messages to everybody and the user's own. */
    private fun threadMessages(store: Store, thread: JsonObject, me: JsonObject) =
        store.table("community_messages").filter {
            it.str("thread_id") == thread.str("thread_id") && (it.int("user_id") == null || it.int("user_id") == me.int("user_id"))
        }

    // paging

    private fun page(req: Request, items: List<JsonObject>, key: String): JsonObject {
        val number = req.query("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val total = maxOf(1, (items.size + PAGE_SIZE - 1) / PAGE_SIZE)
        return json(
            key to items.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE),
            "meta" to json("page" to json("number" to number, "size" to PAGE_SIZE, "entries" to items.size, "total" to total)),
        )
    }

    /** Cursor paging: the cursor is the offset of the next page ("" or none = the first page). */
    private fun cursorPage(req: Request, items: List<JsonObject>, key: String): JsonObject {
        val from = req.query("cursor")?.toIntOrNull() ?: 0
        val next = (from + PAGE_SIZE).takeIf { it < items.size }?.toString()
        return json(
            key to items.drop(from).take(PAGE_SIZE),
            "meta" to json("cursor" to json("prev" to null, "next" to next)),
        )
    }
}
