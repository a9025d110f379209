/*
 * Holds a product's previous and current price and a note, all as nullable strings.
 */
package com.talrenor.app.objects.tracker

import java.io.Serializable

data class TrainingProductPrices(
    val previous: String?,
    val current: String?,
    val note: String?
): Serializable
