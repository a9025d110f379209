/*
 * Holds one SneakersSizes per unit; the companion builders give each slot its matching unit label.
 */
package com.talrenor.app.objects

data class SneakersSizesGrid(
    val us: SneakersSizes,
    val uk: SneakersSizes,
    val rus: SneakersSizes,
    val eur: SneakersSizes,
    val cm: SneakersSizes
)
