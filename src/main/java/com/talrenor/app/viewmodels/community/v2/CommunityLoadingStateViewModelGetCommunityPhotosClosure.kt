/*
 * Fills one item's photos from the community photos request as its Retrofit Callback. Both paths
 * reset request to null, store a photo list (empty on failure), choose canceled or loaded, and
 * notify the view model's listener last.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log
import com.talrenor.app.network.CommunityPhotosResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityLoadingStateViewModelGetCommunityPhotosClosure internal constructor(private val item: CommunityLoadingStateMachineItem, private val viewModel: CommunityLoadingStateViewModel) : Callback<CommunityPhotosResponse> {
    override fun onFailure(call: Call<CommunityPhotosResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
        item.request = null
        item.photos = arrayListOf()
        item.state = CommunityLoadingStates.canceled
        // The listener is called only after photos and state are set, so it reads the final
        // values.
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }

    override fun onResponse(call: Call<CommunityPhotosResponse>, response: Response<CommunityPhotosResponse>) {
        item.request = null
        item.photos = response.body()?.photos ?: arrayListOf()
        // A null body gives an empty list here, so an error response is marked canceled rather
        // than loaded.
        item.state = if (item.photos.isEmpty()) CommunityLoadingStates.canceled else CommunityLoadingStates.loaded
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }
}
