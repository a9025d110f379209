/*
 * Retrofit callback for a request returning a TrackerTrainingResponse. It reads the training from
 * the body when present, and on failure it writes the throwable's localized message to the debug
 * log under MY_TAG.
 */
package com.talrenor.app.fragments

import android.util.Log
import com.talrenor.app.network.TrackerTrainingResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleRunContentItemsFragmentDislikeTrainingClosure internal constructor() : Callback<TrackerTrainingResponse> {

    override fun onResponse(call: Call<TrackerTrainingResponse>, response: Response<TrackerTrainingResponse>) {
        val training = response.body()?.training
    }

    override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: " + t.localizedMessage)
    }
}
