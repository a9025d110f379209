/*
 * Pairs an optional integer id with a display title for challenge filtering.
 */
package com.talrenor.app.fragments.community.v2

/**
 * Equality compares both fields, so two null ids with equal titles match.
 */
data class ChallengesFilter(
    val id: Int?,
    val title: String
)
