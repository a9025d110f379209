/*
 * A distance filter option with a label and optional lower and upper bounds.
 */
package com.talrenor.app.fragments

data class RaceDistance(
    val title: String,
    val min: Double?,
    val max: Double?
)
