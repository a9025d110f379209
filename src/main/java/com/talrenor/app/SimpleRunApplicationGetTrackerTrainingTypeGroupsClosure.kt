/*
 * Retrofit callback for the tracker training type groups request. A response with a body replaces
 * Settings.trackerTrainingTypeGroups, and a failure is only logged.
 */
package com.talrenor.app

import android.util.Log
import com.talrenor.app.common.Settings
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleRunApplicationGetTrackerTrainingTypeGroupsClosure internal constructor() : Callback<TrackerTrainingTypeGroupsResponse> {

    override fun onResponse(call: Call<TrackerTrainingTypeGroupsResponse>, response: Response<TrackerTrainingTypeGroupsResponse>) {
        // A response without a body, such as an error status, leaves the previous groups
        // unchanged.
        response.body()?.let { Settings.trackerTrainingTypeGroups = it }
    }

    override fun onFailure(call: Call<TrackerTrainingTypeGroupsResponse>, t: Throwable) {
        Log.d("MY_TAG", t.message ?: t.localizedMessage ?: "")
    }
}
