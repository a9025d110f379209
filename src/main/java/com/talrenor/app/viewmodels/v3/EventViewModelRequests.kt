package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import com.talrenor.app.network.API_V2

// Registers the user in the event; on success the event is loaded again so the screen shows the new participation.
internal suspend fun participateInEventCoroutine(context: Context, eventId: Int, viewModel: EventViewModel) {
    try {
        val response = API_V2.Factory.create(context).participateInOnlineEvent(eventId)
        if (response.isSuccessful) {
            viewModel.onRefreshLayout(context, eventId)
        } else {
            Log.d("MY_TAG", "Error code: ${response.code()}")
        }
    } catch (e: Exception) {
        Log.d("MY_TAG", "ERROR: ${e.message}")
    }
}
