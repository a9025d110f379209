/*
 * Keeps two independent data sets for a community screen: a stories strip built from reels, and a
 * paged list of content items from one of three feeds. For stories, getReels creates its LiveData
 * and fires one request, and the sorted result is cached in stories; setStoryViewed and
 * updateReels then edit that cache, re-sort it and post it again. For content items, each get call
 * swaps in a new LiveData and cancels any request still in flight through the shared
 * contentItemsRequest. Pages pile up in totalContentItems, and a page-1 response starts that list
 * over. The clear methods drop the cached state so the next get call fetches again.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.R
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ContentItemsResponse
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.objects.ContentItem
import com.talrenor.app.objects.Reel
import com.talrenor.app.objects.ReelsFeatures
import com.talrenor.app.reels.ReelsItemAdapter
import com.talrenor.app.stories.StoriesItemAdapter
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityViewModel : ViewModel() {

    var checkedId: Int = R.id.btnSubscriptions
    var onStoryClickListener: StoriesItemAdapter.OnStoryClickListener? = null
    var onAddStoryClickListener: ReelsItemAdapter.OnAddStoryClickListener? = null
    var onMoreReelsClickListener: ReelsItemAdapter.OnMoreReelsClickListener? = null

    // Stories & Reels
    var stories: Stories? = null
    /**
     * Null means there is nothing to reuse: no request yet, the last one failed, or the data was
     * cleared. getReels uses null as its signal to fetch.
     */
    var storiesData: MutableLiveData<Pair<Stories?, Throwable?>>? = null
    var features: ReelsFeatures? = null
    var error: String? = null

    // Content items
    var contentItems: MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? = null
    /**
     * One field serves all three feeds, so starting any feed cancels whichever request is still
     * running.
     */
    private var contentItemsRequest: Call<ContentItemsResponse>? = null
    /**
     * Holds every page received so far, while contentItems only carries the most recent page.
     */
    var totalContentItems = ArrayList<ContentItem>()
    /**
     * Set from the response's meta.page.total and left as it was when a response lacks that value.
     */
    var totalPages = 0


    // Stories & Reels
    fun getReels(context: Context): MutableLiveData<Pair<Stories?, Throwable?>>? {
        // The first call creates the LiveData and requests reels. Later calls return the same
        // object without a new request, until a failure or clearStoriesData sets it back to null.
        if (storiesData == null) {
            storiesData = MutableLiveData()
            requestReels(context)
        }
        return storiesData
    }

    private fun requestReels(context: Context) {
        API_V2.Factory.create(context).getReels(1).enqueue(object : Callback<ReelsResponse> {
            override fun onResponse(
                call: Call<ReelsResponse>,
                response: Response<ReelsResponse>
            ) {
                // A missing body becomes an empty list, so the result is Stories(0, empty) rather
                // than an error.
                val reels = response.body()?.reels ?: arrayListOf()
                val storiesList = ArrayList<Story>()
                for (reel in reels) {
                    storiesList += reel.getStory()
                }
                // Unviewed first, then newest first
                storiesList.sortWith(
                    compareBy({ it.viewed },
                        { -(it.reel?.getPublishedAt()?.time ?: 0L) })
                )
                stories = Stories(storiesList.size, storiesList)
                features = response.body()?.features
                error = null
                storiesData?.postValue(Pair(stories, null))
            }

            override fun onFailure(call: Call<ReelsResponse>, t: Throwable) {
                Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
                error = t.message ?: t.localizedMessage
                // The error is posted to current observers before the field is cleared, so the
                // next getReels builds a fresh LiveData and retries.
                storiesData?.postValue(Pair(null, t))
                storiesData = null
                features = null
            }
        })
    }

    fun setStoryViewed(id: Int) {
        // After the flag is set, the list is re-sorted and reposted, so the viewed story drops
        // behind the unviewed ones.
        stories?.stories?.first { it.id == id }?.viewed = true
        stories?.stories?.let {
            val storiesList =
                it.sortedWith(compareBy({ story -> story.viewed },
                    { story -> -(story.reel?.getPublishedAt()?.time ?: 0L) }))
            stories = Stories(storiesList.size, ArrayList(storiesList))
            storiesData?.postValue(Pair(stories, null))
        }
    }

    fun updateReels(reels: ArrayList<Reel>) {
        for (reel in reels) {
            // Matching is by reel_id, so reels with no story already in the list are ignored and
            // no new stories are added. viewed is taken from personal and becomes false when that
            // is missing.
            stories?.stories?.firstOrNull {
                it.reel?.reel_id == reel.reel_id
            }?.let {
                it.viewed = reel.personal?.viewed ?: false
                it.reel = reel
            }
        }
        stories?.stories?.let {
            val storiesList = it.sortedWith(
                compareBy({ story -> story.viewed },
                    { story -> -(story.reel?.getPublishedAt()?.time ?: 0L) })
            )
            stories = Stories(storiesList.size, ArrayList(storiesList))
            storiesData?.postValue(Pair(stories, null))
        }
    }


    // Content items
    fun getTrackerTrainings(page: Int): MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? {
        // A new LiveData is created on each call, so observers of the previous one receive nothing
        // more.
        contentItems = MutableLiveData()
        requestTrackerTrainings(page)
        return contentItems
    }

    private fun requestTrackerTrainings(page: Int) {
        // contentItems already points at the new LiveData here, so a failure from the cancelled
        // call would land on it. The message check in onFailure keeps that cancellation from being
        // reported.
        contentItemsRequest?.cancel()
        contentItemsRequest = API_V2.Factory.create().getTrackerTrainings(page)
        contentItemsRequest?.enqueue(object : Callback<ContentItemsResponse> {
            override fun onResponse(
                call: Call<ContentItemsResponse>,
                response: Response<ContentItemsResponse>
            ) {
                response.body()?.meta?.page?.total?.let { totalPages = it.toInt() }
                // Page 1 starts the list over, and other pages append to it. For example, pages 1
                // and 2 with 10 items each give 20, and loading page 1 again brings it back to 10.
                if (page == 1)
                    totalContentItems.clear()
                val contentItemsList = response.body()?.items ?: arrayListOf()
                totalContentItems.addAll(contentItemsList)
                contentItems?.postValue(Pair(contentItemsList, null))
            }

            override fun onFailure(call: Call<ContentItemsResponse>, t: Throwable) {
                // Cancelled requests are not reported as errors
                if (t.message != "Canceled" && t.message != "Socket closed")
                    contentItems?.postValue(Pair(null, t))
            }
        })
    }

    /**
     * Follows the same flow as getTrackerTrainings and shares its request field and accumulated
     * list, so switching feeds cancels the other feed's request.
     */
    fun getCommunityPosts(page: Int): MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? {
        contentItems = MutableLiveData()
        requestCommunityPosts(page)
        return contentItems
    }

    private fun requestCommunityPosts(page: Int) {
        contentItemsRequest?.cancel()
        contentItemsRequest = API_V2.Factory.create().getCommunityPosts(page)
        contentItemsRequest?.enqueue(object : Callback<ContentItemsResponse> {
            override fun onResponse(
                call: Call<ContentItemsResponse>,
                response: Response<ContentItemsResponse>
            ) {
                response.body()?.meta?.page?.total?.let { totalPages = it.toInt() }
                if (page == 1)
                    totalContentItems.clear()
                val contentItemsList = response.body()?.items ?: arrayListOf()
                totalContentItems.addAll(contentItemsList)
                contentItems?.postValue(Pair(contentItemsList, null))
            }

            override fun onFailure(call: Call<ContentItemsResponse>, t: Throwable) {
                if (t.message != "Canceled" && t.message != "Socket closed")
                    contentItems?.postValue(Pair(null, t))
            }
        })
    }

    /**
     * Same pattern again, for the followers feed.
     */
    fun getFollowersFeed(page: Int): MutableLiveData<Pair<ArrayList<ContentItem>?, Throwable?>>? {
        contentItems = MutableLiveData()
        requestFollowersFeed(page)
        return contentItems
    }

    private fun requestFollowersFeed(page: Int) {
        contentItemsRequest?.cancel()
        contentItemsRequest = API_V2.Factory.create().getFollowersFeed(page)
        contentItemsRequest?.enqueue(object : Callback<ContentItemsResponse> {
            override fun onResponse(
                call: Call<ContentItemsResponse>,
                response: Response<ContentItemsResponse>
            ) {
                response.body()?.meta?.page?.total?.let { totalPages = it.toInt() }
                if (page == 1)
                    totalContentItems.clear()
                val contentItemsList = response.body()?.items ?: arrayListOf()
                totalContentItems.addAll(contentItemsList)
                contentItems?.postValue(Pair(contentItemsList, null))
            }

            override fun onFailure(call: Call<ContentItemsResponse>, t: Throwable) {
                if (t.message != "Canceled" && t.message != "Socket closed")
                    contentItems?.postValue(Pair(null, t))
            }
        })
    }

    /**
     * With these fields null, the next getReels call requests reels again.
     */
    fun clearStoriesData(updateAdapter: Boolean) {
        stories = null
        storiesData = null
        features = null
    }

    fun clearContentItemsData() {
        // A new list is assigned rather than clearing the old one, so any earlier reference to the
        // old list keeps its items.
        totalPages = 0
        contentItems = null
        totalContentItems = ArrayList()
    }

    /**
     * Resets both the stories data and the content-item data.
     */
    fun clearAllData() {
        clearStoriesData(false)
        clearContentItemsData()
    }
}
