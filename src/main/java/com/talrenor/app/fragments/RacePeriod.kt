/*
 * A race period option: a label and the date-time range it covers.
 */
package com.talrenor.app.fragments

import java.time.LocalDateTime

data class RacePeriod(
    val title: String,
    val dateFrom: LocalDateTime,
    val dateTo: LocalDateTime
)
