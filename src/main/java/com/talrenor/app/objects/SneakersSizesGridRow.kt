/*
 * Holds one size label for each of the five units, a single row across the systems.
 */
package com.talrenor.app.objects

data class SneakersSizesGridRow(
    val us: String,
    val uk: String,
    val rus: String,
    val eur: String,
    val cm: String
)
