/*
 * Community section kinds, matched to raw type strings through each constant's name.
 */
package com.talrenor.app.objects.community.v2

enum class CommunityItemTypes {
    tracker_trainings,
    community_posts,
    profiles,
    followers_feed,
    photos,
    events,
    reels,
    promo_v1,
    online_races
}
