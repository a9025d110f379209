/*
 * Serializable, immutable overview of a training product: id, name, images, description, link,
 * prices and participants, each nullable, with data-class equality over all of them.
 */
package com.talrenor.app.objects.tracker

import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Link
import java.io.Serializable

data class TrainingProductOverview(
    val product_id: Int?,
    val name: String?,
    val images: ArrayList<Image>?,
    val description: String?,
    val link: Link?,
    val prices: TrainingProductPrices?,
    val participants: ArrayList<Following>?
): Serializable
