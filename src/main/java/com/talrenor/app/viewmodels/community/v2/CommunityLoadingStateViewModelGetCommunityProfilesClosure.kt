/*
 * Fills one item's profiles when the community profiles request ends, as its Retrofit Callback.
 * Each path clears the stored request, writes the profile list, sets the loading state and then
 * passes the item to the view model's listener, if there is one.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log
import com.talrenor.app.network.CommunityProfilesResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityLoadingStateViewModelGetCommunityProfilesClosure internal constructor(private val item: CommunityLoadingStateMachineItem, private val viewModel: CommunityLoadingStateViewModel) : Callback<CommunityProfilesResponse> {
    override fun onFailure(call: Call<CommunityProfilesResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
        item.request = null
        // A failed request leaves profiles as an empty list rather than null.
        item.profiles = arrayListOf()
        item.state = CommunityLoadingStates.canceled
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }

    override fun onResponse(call: Call<CommunityProfilesResponse>, response: Response<CommunityProfilesResponse>) {
        item.request = null
        item.profiles = response.body()?.profiles ?: arrayListOf()
        // Loaded only with at least one profile. Zero profiles or a missing body give canceled,
        // the same as a failed call.
        item.state = if (item.profiles.isEmpty()) CommunityLoadingStates.canceled else CommunityLoadingStates.loaded
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }
}
