/*
 * Serializable wrapper around one CommunityTrainingsFilterSettings value, which may be null.
 */
package com.talrenor.app.objects.community.v2

import java.io.Serializable

data class CommunityTrainingsFilterContainer (
    val filters: CommunityTrainingsFilterSettings?
) : Serializable
