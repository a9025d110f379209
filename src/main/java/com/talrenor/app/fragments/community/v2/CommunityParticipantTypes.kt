/*
 * Enumerates three participant categories. Ordinals follow their declaration order.
 */
package com.talrenor.app.fragments.community.v2

enum class CommunityParticipantTypes {
    recommended, mostActive, newMembers
}
