/*
 * Gson serializer that writes Notify as a JSON object with when and interval keys. Gson uses it
 * only once it is registered for Notify.
 */
package com.talrenor.app.objects.events

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class NotifyObjectSerializer : JsonSerializer<Notify> {
    override fun serialize(src: Notify?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {

        val jsonObject = JsonObject()
        // The when key is always added, even as JsonNull when src or its value is null. The
        // interval key is left out entirely when interval is null.
        jsonObject.addProperty("when", src?.`when`)
        src?.interval?.let { jsonObject.addProperty("interval", it) }

        return jsonObject
    }

}
