/*
 * Lists the two advertising event kinds: text and image.
 */
package com.talrenor.app.objects.events

enum class AdvertisingEventTypes {
    text,
    image
}
