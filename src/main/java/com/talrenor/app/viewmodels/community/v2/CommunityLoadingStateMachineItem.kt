/*
 * Describes one section of the community feed: its skeleton, its loading state, the content lists
 * that section fills and an optional Retrofit call tied to it.
 */
package com.talrenor.app.viewmodels.community.v2

import com.talrenor.app.objects.Author
import com.talrenor.app.objects.CommunityPost
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Image
import com.talrenor.app.objects.Promo
import com.talrenor.app.objects.ReelsFeatures
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.community.v2.CommunitySkeleton
import com.talrenor.app.objects.events.EventActivity
import com.talrenor.app.stories.models.Stories

import retrofit2.Call

/**
 * Content fields default to null or empty lists, so an item needs only id, skeleton and state. As
 * a data class, its equality and copy include every field, the lists and request among them.
 */
data class CommunityLoadingStateMachineItem(
    val id: Int,
    var skeleton: CommunitySkeleton,
    var state: CommunityLoadingStates,
    var stories: Stories? = null,
    var features: ReelsFeatures? = null,
    var trackerTrainings: ArrayList<TrackerTraining> = arrayListOf(),
    var communityPosts: ArrayList<CommunityPost> = arrayListOf(),
    var contentItems: ArrayList<ContentItem> = arrayListOf(),
    var profiles: ArrayList<Author> = arrayListOf(),
    var photos: ArrayList<Image> = arrayListOf(),
    var promos: ArrayList<Promo> = arrayListOf(),
    var challenges: ArrayList<EventActivity> = arrayListOf(),
    var request: Call<Any>? = null
)
