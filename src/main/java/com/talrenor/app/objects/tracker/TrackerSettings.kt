/*
 * Two required flags, is_public and in_statistics, with no nullable values or defaults.
 */
package com.talrenor.app.objects.tracker

data class TrackerSettings(
    val is_public: Boolean,
    val in_statistics: Boolean,
)
