/*
 * Wraps a single Author in the follower field, which may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Author

class FollowUserResponse(
        var follower: Author?
)
