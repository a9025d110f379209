package com.talrenor.app.objects

/**
 * Optional entries for five menu sections; any of them may be null.
 */
data class UserMenu(
    val trainings: UserMenuItem?,
    val feed: UserMenuItem?,
    val profile: UserMenuItem?,
    val community: UserMenuItem?,
    val all_programs: UserMenuItem?
)
