/*
 * Receives the reels request result for one item. On success each reel becomes a Story, and the
 * stories are ordered and wrapped in Stories with their count; the response's features are kept
 * too. On failure both stories and features are set to null. Both paths clear the stored request,
 * then notify the view model's listener.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log
import com.talrenor.app.network.ReelsResponse
import com.talrenor.app.stories.models.Stories
import com.talrenor.app.stories.models.Story
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.comparisons.compareBy

class CommunityLoadingStateViewModelGetReelsClosure internal constructor(private val item: CommunityLoadingStateMachineItem, private val viewModel: CommunityLoadingStateViewModel) : Callback<ReelsResponse> {
    override fun onFailure(call: Call<ReelsResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
        item.request = null
        item.stories = null
        item.features = null
        item.state = if (t.message == "Canceled") CommunityLoadingStates.canceled else CommunityLoadingStates.loaded
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }

    override fun onResponse(call: Call<ReelsResponse>, response: Response<ReelsResponse>) {
        item.request = null
        val body = response.body()
        val list = body?.reels ?: arrayListOf()
        val orderedStories = list.map { it.getStory() }.toMutableList() as ArrayList<Story>
        // Unviewed stories first, newest first within each group
        orderedStories.sortWith(compareBy({ it.viewed }, { -(it.reel?.getPublishedAt()?.time ?: 0L) } ))
        item.stories = Stories(count = orderedStories.size, stories = orderedStories)
        item.features = body?.features
        // Loaded only when at least one story came back. Otherwise the state is canceled even if
        // features were returned.
        item.state = if (item.stories?.stories?.isNotEmpty() == true) CommunityLoadingStates.loaded else CommunityLoadingStates.canceled
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }
}
