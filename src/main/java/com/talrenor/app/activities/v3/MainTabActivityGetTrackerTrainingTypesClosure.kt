/*
 * Stores the server's tracker training types in Settings and defaults the selected type to the
 * first one if none is chosen yet.
 */
package com.talrenor.app.activities.v3

import android.util.Log
import com.talrenor.app.common.Settings
import com.talrenor.app.network.TrackerTrainingTypesResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MainTabActivityGetTrackerTrainingTypesClosure internal constructor() : Callback<TrackerTrainingTypesResponse> {
    override fun onFailure(call: Call<TrackerTrainingTypesResponse>, t: Throwable) {
        // On failure, Settings keep their earlier values.
        Log.d("MY_TAG", t.message ?: t.toString())
    }

    override fun onResponse(call: Call<TrackerTrainingTypesResponse>, response: Response<TrackerTrainingTypesResponse>) {
        // A null body from an unsuccessful reply clears the stored list.
        com.talrenor.app.common.Settings.trackerTrainingTypes = response.body()
        if (Settings.selectedTrackerTrainingType == null) {
            // An empty or missing list leaves the selection null.
            Settings.selectedTrackerTrainingType = response.body()?.types?.firstOrNull()
        }
    }
}
