/*
 * Fills one CommunityLoadingStateMachineItem from the followers-feed request and is passed to that
 * request as its Retrofit Callback. On success or failure it clears the item's request, stores the
 * content items, sets the state and then tells the view model's listener, if one is set.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log
import com.talrenor.app.network.ContentItemsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityLoadingStateViewModelGetCommunityFollowersFeedClosure internal constructor(private val item: CommunityLoadingStateMachineItem, private val viewModel: CommunityLoadingStateViewModel) : Callback<ContentItemsResponse> {
    override fun onFailure(call: Call<ContentItemsResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
        item.request = null
        // On failure the list is replaced with an empty one, so the listener never sees content
        // left over from an earlier load.
        item.contentItems = arrayListOf()
        item.state = CommunityLoadingStates.canceled
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }

    override fun onResponse(call: Call<ContentItemsResponse>, response: Response<ContentItemsResponse>) {
        item.request = null
        item.contentItems = response.body()?.items ?: arrayListOf()
        // An empty list counts as canceled. So a response with no items, or one with a null body,
        // such as a non-2xx status, ends the same way as a failure.
        item.state = if (item.contentItems.isEmpty()) CommunityLoadingStates.canceled else CommunityLoadingStates.loaded
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }
}
