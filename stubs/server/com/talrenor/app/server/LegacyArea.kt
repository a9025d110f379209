package com.talrenor.app.server

import com.google.gson.JsonArray

/**
 * The legacy main screen (activities.MainActivity / MainFragment): the partner banners of its slider, a static upload
 * (Uploads: "uploads/app-sale.json", no version segment) listing the seed's "app_sale" banners with their date ranges
 * (the app keeps those running today).
 */
object LegacyArea : Area {

    override fun register(router: Router, store: Store) {
        router.get("v1", "uploads/app-sale.json") {
            JsonArray().apply { store.table("app_sale").forEach { add(it) } }
        }
    }
}
