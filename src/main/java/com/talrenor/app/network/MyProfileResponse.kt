/*
 * Gathers a profile user, statistics, followings, notifications, tracker, events info,
 * achievements and results, plus an error string; every field may be null.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.Following
import com.talrenor.app.objects.Notifications
import com.talrenor.app.objects.Statistics
import com.talrenor.app.objects.Tracker
import com.talrenor.app.objects.User
import com.talrenor.app.objects.events.Achievement
import com.talrenor.app.objects.events.EventsInfo
import com.talrenor.app.objects.results.Result
import java.util.ArrayList

/**
 * Only achievements has a default value of null, so a Kotlin caller may omit it but must still
 * pass results, by name or in position.
 */
class MyProfileResponse(
        var user: User?,
        var error: String?,
        var statistics: Statistics?,
        var followings: ArrayList<Following>?,
        var notifications: Notifications?,
        var tracker: Tracker?,
        var events: EventsInfo?,
        var achievements: ArrayList<Achievement>? = null,
        var results: ArrayList<Result>?
)
