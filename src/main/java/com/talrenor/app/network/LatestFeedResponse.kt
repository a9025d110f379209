/*
 * Holds the latest Feed and an error string; either may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Feed

class LatestFeedResponse(
        var latest: Feed?,
        var error: String?
)
