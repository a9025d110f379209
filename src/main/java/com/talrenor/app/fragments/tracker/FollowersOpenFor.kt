package com.talrenor.app.fragments.tracker

/**
 * Chooses which list to open: followers or followings.
 */
enum class FollowersOpenFor {
    followers,
    followings
}
