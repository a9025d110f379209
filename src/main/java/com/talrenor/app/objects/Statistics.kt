/*
 * Serializable mutable counters; comments and likes are required, while the follow counts may be
 * null.
 */
package com.talrenor.app.objects

import java.io.Serializable

data class Statistics (
    var comments: Int,
    var likes: Int,
    var followings: Int?,
    var followers: Int?
): Serializable
