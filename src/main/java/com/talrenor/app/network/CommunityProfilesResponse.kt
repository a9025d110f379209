/*
 * Holds a list of Author profiles, which may be null, in a read-only data class.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Author

data class CommunityProfilesResponse (
    val profiles: ArrayList<Author>?
)
