/*
 * Takes the tracker trainings result for one item as its Retrofit Callback. The item's request is
 * reset, trackerTrainings is set from the body's trainings or an empty list, and the state becomes
 * loaded or canceled. After that the view model's listener, if set, gets the item.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log
import com.talrenor.app.network.TrackerTrainingsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityLoadingStateViewModelGetCommunityTrackerTrainingsClosure internal constructor(private val item: CommunityLoadingStateMachineItem, private val viewModel: CommunityLoadingStateViewModel) : Callback<TrackerTrainingsResponse> {
    override fun onFailure(call: Call<TrackerTrainingsResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
        // Clearing request first means the item no longer holds the finished call when the
        // listener runs.
        item.request = null
        item.trackerTrainings = arrayListOf()
        item.state = CommunityLoadingStates.canceled
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }

    override fun onResponse(call: Call<TrackerTrainingsResponse>, response: Response<TrackerTrainingsResponse>) {
        item.request = null
        item.trackerTrainings = response.body()?.trainings ?: arrayListOf()
        // Loaded needs at least one training. For example, a body whose trainings list is empty is
        // set to canceled.
        item.state = if (item.trackerTrainings.isEmpty()) CommunityLoadingStates.canceled else CommunityLoadingStates.loaded
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }
}
