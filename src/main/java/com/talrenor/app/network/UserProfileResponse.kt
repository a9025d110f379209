/*
 * Profile response with an author, statistics, followings, tracker, achievements, results and an
 * error text. Every field is nullable, so a key missing from the JSON leaves its field null. Gson
 * builds this class without running its constructor, so the null default on achievements has no
 * effect.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Author
import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Statistics
import com.talrenor.app.objects.Tracker
import com.talrenor.app.objects.events.Achievement
import com.talrenor.app.objects.results.Result
import java.util.ArrayList

class UserProfileResponse(
        var author: Author?,
        var error: String?,
        var statistics: Statistics?,
        var followings: ArrayList<Following>?,
        var tracker: Tracker?,
        var achievements: ArrayList<Achievement>? = null,
        var results: ArrayList<Result>?
)
