/*
 * Handles the community promos request for one item as a Retrofit Callback. It keeps at most one
 * promo, or none on failure. It then marks the item loaded or canceled and notifies the view
 * model's listener after clearing the stored request.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log
import com.talrenor.app.network.CommunityPromosResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityLoadingStateViewModelGetCommunityPromosClosure internal constructor(private val item: CommunityLoadingStateMachineItem, private val viewModel: CommunityLoadingStateViewModel) : Callback<CommunityPromosResponse> {
    override fun onFailure(call: Call<CommunityPromosResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: ${t.message ?: t.localizedMessage}")
        item.request = null
        item.promos = arrayListOf()
        // Failure always gives canceled, whatever the error was.
        item.state = CommunityLoadingStates.canceled
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }

    override fun onResponse(call: Call<CommunityPromosResponse>, response: Response<CommunityPromosResponse>) {
        item.request = null
        // Only the first promo of the response is shown
        val promo = response.body()?.promos_v1?.firstOrNull()
        // Wrapping the single promo in a list keeps promos at zero or one entries. A null body, a
        // null promos_v1 or an empty promos_v1 all leave it empty.
        if (promo != null) item.promos = arrayListOf(promo) else item.promos = arrayListOf()
        // With one promo the item is loaded. With none it is canceled, so an empty promo response
        // looks like a failure to the listener.
        item.state = if (item.promos.isEmpty()) CommunityLoadingStates.canceled else CommunityLoadingStates.loaded
        viewModel.onCommunityItemStateChangeListener?.onCommunityItemStateChange(item)
    }
}
