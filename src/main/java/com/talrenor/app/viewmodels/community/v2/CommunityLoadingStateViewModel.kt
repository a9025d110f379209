/*
 * Loads the community screen in two stages: a layout of skeleton sections is fetched into
 * LiveData, then each section gets its own Retrofit request, tracked as a small state machine.
 * prepareViewModelLoadData builds its items from the layout's current value, so getCommunityLayout
 * must have delivered a layout first. Each section item moves from idle to loading to loaded or
 * canceled, and every move is reported to the single listener. The item list and the calls stored
 * on its items are shared state: cancelAllRequests walks the list, while updateReels and getItem
 * look items up by section type.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.network.API_V2
import com.talrenor.app.network.CommunityLayoutResponse
import com.talrenor.app.network.CommunityPostsResponse
import com.talrenor.app.network.EventsResponse
import com.talrenor.app.objects.Reel
import com.talrenor.app.objects.community.v2.CommunitySectionChip
import com.talrenor.app.objects.community.v2.CommunitySkeleton
import com.talrenor.app.stories.models.Stories

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityLoadingStateViewModel : ViewModel() {
    /**
     * Stays null until the first getCommunityLayout call creates it, so observers should get it
     * through that method.
     */
    var communityLayoutResponse: MutableLiveData<CommunityLayoutResponse>? = null
    /**
     * A non-null value marks a layout call as outstanding and stops getCommunityLayout from
     * sending another. Failure clears it, but success leaves it set.
     */
    private var getCommunityLayoutRequest: Call<CommunityLayoutResponse>? = null
    /**
     * Replaced on every prepareViewModelLoadData; the old list is cleared in place first, so
     * anyone still holding it sees it empty.
     */
    var communityLoadingStateMachineItems: ArrayList<CommunityLoadingStateMachineItem> = arrayListOf()

    private val apiServiceV2: API_V2 = API_V2.create()

    /**
     * Told about every state change, including the move to loading, which is reported before the
     * request is enqueued.
     */
    var onCommunityItemStateChangeListener: OnCommunityItemStateChangeListener? = null

    /**
     * The first call creates the LiveData and starts a request. Later calls send again only when
     * no value has arrived and no call is outstanding, for example after onFailure cleared the
     * request field. Every call after the first returns the same LiveData instance.
     */
    fun getCommunityLayout(): MutableLiveData<CommunityLayoutResponse>? {
        if (communityLayoutResponse == null) {
            communityLayoutResponse = MutableLiveData()
            requestCommunityLayout()
        } else if (communityLayoutResponse?.value == null && getCommunityLayoutRequest == null) {
            requestCommunityLayout()
        }
        return communityLayoutResponse
    }

    private fun requestCommunityLayout() {
        getCommunityLayoutRequest = API_V2.create().getCommunityLayout()?.also {
            it.enqueue(object : Callback<CommunityLayoutResponse> {
                override fun onResponse(
                    call: Call<CommunityLayoutResponse?>,
                    response: Response<CommunityLayoutResponse?>
                ) {
                    // A response without a body, such as an HTTP error status, posts null as the
                    // value.
                    communityLayoutResponse?.postValue(response.body())
                }

                override fun onFailure(
                    call: Call<CommunityLayoutResponse?>,
                    t: Throwable
                ) {
                    Log.d("MY_TAG", t.message ?: t.toString())
                    // The identity check keeps a failure of an older call from clearing the marker
                    // of a newer one.
                    if (call === getCommunityLayoutRequest) getCommunityLayoutRequest = null
                }
            })
        }
    }

    /**
     * Items must exist before loading starts, because the loaders walk the list that
     * prepareStateViewModelItems builds.
     */
    fun prepareViewModelLoadData() {
        prepareStateViewModelItems()
        loadCommunitySkeletonsData()
    }

    private fun prepareStateViewModelItems() {
        // Cancelling has to come before clearing, because cancelAllRequests reaches the item calls
        // through the list. In the other order, the old calls would keep running and their
        // callbacks would update discarded items.
        cancelAllRequests()
        removeAllData()
        // A missing layout value or skeleton gives an empty list, so nothing loads. Three
        // skeletons become items indexed 0, 1 and 2 in sorted order, all idle.
        communityLoadingStateMachineItems = communityLayoutResponse?.value?.skeleton
            ?.sortedWith(CommunityLoadingStateViewModelPrepareStateViewModelItemsInlinedSortedByClosure<CommunitySkeleton>())
            ?.mapIndexedTo(ArrayList()) { index, skeletonItem ->
                CommunityLoadingStateMachineItem(index, skeletonItem, CommunityLoadingStates.idle)
            } ?: arrayListOf()
    }

    private fun loadCommunitySkeletonsData() {
        // Each known type goes to its own loader; every other type ends as canceled at once.
        communityLoadingStateMachineItems.forEach { item ->
            when (item.skeleton.type) {
                "followers_feed" -> getCommunityFollowersFeed(item)
                "profiles" -> getCommunityProfiles(item)
                "promo_v1" -> getCommunityPromos(item)
                "photos" -> getCommunityPhotos(item)
                "reels" -> getReels(item)
                "community_posts" -> getCommunityCommunityPosts(item)
                "tracker_trainings" -> getCommunityTrackerTrainings(item)
                "online_races" -> getCommunityChallenges(item)
                else -> {
                    // Unknown section types are reported as canceled, so the listener treats them
                    // like sections that failed.
                    item.state = CommunityLoadingStates.canceled
                    onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
                }
            }
        }
    }

    private fun getReels(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val reels = apiServiceV2.getReels(1)
            // The loaded or canceled result is applied by the closure object, which receives both
            // the item and this ViewModel.
            reels.enqueue(CommunityLoadingStateViewModelGetReelsClosure(item, this@CommunityLoadingStateViewModel))
            // The call is kept on the item so cancelAllRequests can reach it. The cast only
            // changes the static type.
            request = reels as? Call<Any>
        }
    }

    private fun getCommunityTrackerTrainings(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            // The skeleton's size is passed straight to the endpoint, as in the other section
            // loaders.
            val communityTrackerTrainings = apiServiceV2.getCommunityTrackerTrainings(skeleton.size)
            communityTrackerTrainings.enqueue(
                CommunityLoadingStateViewModelGetCommunityTrackerTrainingsClosure(item, this@CommunityLoadingStateViewModel)
            )
            request = communityTrackerTrainings as? Call<Any>
        }
    }

    private fun getCommunityCommunityPosts(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val communityCommunityPosts = apiServiceV2.getCommunityCommunityPosts(skeleton.size)
            communityCommunityPosts.enqueue(object : Callback<CommunityPostsResponse> {
                override fun onResponse(
                    call: Call<CommunityPostsResponse?>,
                    response: Response<CommunityPostsResponse?>
                ) {
                    // The finished call is dropped from the item, so a later cancelAllRequests no
                    // longer touches it.
                    this@apply.request = null
                    communityPosts = response.body()?.posts ?: arrayListOf()
                    // A null body or an empty post list both end as canceled, so an empty section
                    // is handled like a failed one.
                    state = if (communityPosts.isEmpty()) CommunityLoadingStates.canceled
                    else CommunityLoadingStates.loaded
                    onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
                }

                override fun onFailure(
                    call: Call<CommunityPostsResponse?>,
                    t: Throwable
                ) {
                    // The failure path mirrors the empty case: empty data, canceled state, and one
                    // listener call.
                    Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                    this@apply.request = null
                    communityPosts = arrayListOf()
                    this@apply.state = CommunityLoadingStates.canceled
                    onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
                }
            })
            // This runs right after enqueue, before the callback has set request back to null.
            request = communityCommunityPosts as? Call<Any>
        }
    }

    private fun getCommunityProfiles(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val communityProfiles = apiServiceV2.getCommunityProfiles(skeleton.size)
            communityProfiles.enqueue(
                CommunityLoadingStateViewModelGetCommunityProfilesClosure(item, this@CommunityLoadingStateViewModel)
            )
            request = communityProfiles as? Call<Any>
        }
    }

    private fun getCommunityFollowersFeed(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val communityFollowersFeed = apiServiceV2.getCommunityFollowersFeed(skeleton.size)
            communityFollowersFeed.enqueue(
                CommunityLoadingStateViewModelGetCommunityFollowersFeedClosure(item, this@CommunityLoadingStateViewModel)
            )
            request = communityFollowersFeed as? Call<Any>
        }
    }

    private fun getCommunityPhotos(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val communityPhotos = apiServiceV2.getCommunityPhotos(skeleton.size)
            communityPhotos.enqueue(
                CommunityLoadingStateViewModelGetCommunityPhotosClosure(item, this@CommunityLoadingStateViewModel)
            )
            request = communityPhotos as? Call<Any>
        }
    }

    private fun getCommunityPromos(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val communityPromos = apiServiceV2.getCommunityPromos(skeleton.size)
            communityPromos.enqueue(
                CommunityLoadingStateViewModelGetCommunityPromosClosure(item, this@CommunityLoadingStateViewModel)
            )
            request = communityPromos as? Call<Any>
        }
    }

    /**
     * Follows the same loading, then loaded or canceled, steps as the other loaders, but unlike
     * them it is internal rather than private.
     */
    internal fun getCommunityChallenges(item: CommunityLoadingStateMachineItem) {
        item.apply {
            state = CommunityLoadingStates.loading
            onCommunityItemStateChangeListener?.onCommunityItemStateChange(this)
            val communityChallenges = apiServiceV2.getCommunityChallenges(skeleton.size)
            communityChallenges.enqueue(object : Callback<EventsResponse> {
                override fun onResponse(
                    call: Call<EventsResponse?>,
                    response: Response<EventsResponse?>
                ) {
                    this@apply.request = null
                    // The section's data is the response's onlineRaces list; a missing body gives
                    // an empty list.
                    challenges = response.body()?.onlineRaces ?: arrayListOf()
                    state = if (challenges.isEmpty()) CommunityLoadingStates.canceled
                    else CommunityLoadingStates.loaded
                    onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
                }

                override fun onFailure(
                    call: Call<EventsResponse?>,
                    t: Throwable
                ) {
                    Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                    this@apply.request = null
                    challenges = arrayListOf()
                    // Failure clears the data and cancels the item, so the listener never sees a
                    // stale challenge list.
                    this@apply.state = CommunityLoadingStates.canceled
                    onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
                }
            })
            request = communityChallenges as? Call<Any>
        }
    }

    /**
     * Merges fresh reel data into the stories of the first reels section. Reels that match no
     * story are ignored, and nothing happens if there is no reels item or its stories are null.
     */
    fun updateReels(reels: ArrayList<Reel>) {
        val reelsSkeletonItem =
            communityLoadingStateMachineItems.firstOrNull { it.skeleton.type == "reels" }

        reels.forEach { reel ->
            reelsSkeletonItem?.stories?.stories?.firstOrNull { it.reel?.reel_id == reel.reel_id }
                ?.let { story ->
                    story.viewed = reel.personal?.viewed ?: false
                    story.reel = reel
                }
        }
        // Unviewed stories first, then newest first
        reelsSkeletonItem?.stories?.stories?.sortedWith(compareBy({ it.viewed },
            { -(it.reel?.getPublishedAt()?.time ?: 0L) })
        )?.let { sortedStories -> reelsSkeletonItem.stories = Stories(sortedStories.size, ArrayList(sortedStories)) }
    }

    /**
     * Returns null when no section has the chip's type, including before any items are prepared.
     */
    fun getItem(chip: CommunitySectionChip): CommunityLoadingStateMachineItem? =
        communityLoadingStateMachineItems.firstOrNull { it.skeleton.type == chip.type }

    private fun removeAllData() {
        communityLoadingStateMachineItems.clear()
    }

    /**
     * Only cancels the calls; item states and request fields stay as they were. Retrofit reports a
     * cancelled enqueued call through onFailure, so each of those callbacks still runs.
     */
    fun cancelAllRequests() {
        getCommunityLayoutRequest?.cancel()
        communityLoadingStateMachineItems.forEach {
            it.request?.cancel()
        }
    }

    /**
     * The argument is the item itself, so the listener reads its state and data fields directly.
     */
    interface OnCommunityItemStateChangeListener {
        fun onCommunityItemStateChange(item: CommunityLoadingStateMachineItem)
    }
}
