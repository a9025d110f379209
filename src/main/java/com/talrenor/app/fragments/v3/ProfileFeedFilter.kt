package com.talrenor.app.fragments.v3

/**
 * Holds an optional numeric id with a title; equality and hashing compare both fields.
 */
data class ProfileFeedFilter(
    public val id: Int?,
    public val title: String
)
