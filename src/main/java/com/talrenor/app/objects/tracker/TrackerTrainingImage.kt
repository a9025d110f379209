/*
 * Holds a training image with its text, position, publish time and author; only likes_count and
 * personal can be reassigned.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Personal
import java.io.Serializable

data class TrackerTrainingImage(
    val image_id: Int?,
    val position: Int?,
    val image: Image?,
    val text: String?,
    val published_at: String?,
    var likes_count: Int?,
    var personal: Personal?

): Serializable
