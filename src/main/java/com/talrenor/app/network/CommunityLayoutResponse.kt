/*
 * Groups section chips, skeleton entries and tracker trainings into one read-only data class; each
 * of the three may be null, so a caller must null-check each one before using it.
 */
package com.talrenor.app.network

import com.talrenor.app.objects.community.v2.CommunitySectionChip
import com.talrenor.app.objects.community.v2.CommunitySkeleton
import com.talrenor.app.objects.community.v2.CommunityTrainingsFilterContainer

data class CommunityLayoutResponse(
    val section_chips: ArrayList<CommunitySectionChip>?,
    val skeleton: ArrayList<CommunitySkeleton>?,
    val tracker_trainings: CommunityTrainingsFilterContainer?
)
