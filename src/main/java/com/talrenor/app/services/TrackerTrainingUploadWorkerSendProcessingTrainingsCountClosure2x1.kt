/*
 * Retrofit callback for the request that reports the processing-trainings count; it only logs the
 * outcome and changes no state.
 */
package com.talrenor.app.services

import android.util.Log
import com.talrenor.app.network.ProcessingTrainingsData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackerTrainingUploadWorkerSendProcessingTrainingsCountClosure2x1 internal constructor() : Callback<ProcessingTrainingsData> {
    /**
     * Called when the request ends in an exception instead of an HTTP reply; a null message falls
     * back to the localized one.
     */
    override fun onFailure(call: Call<ProcessingTrainingsData>, t: Throwable) {
        Log.d("MY_TAG", "Processing trainings count was sent with error: ${t.message ?: t.localizedMessage}")
    }

    override fun onResponse(call: Call<ProcessingTrainingsData>, response: Response<ProcessingTrainingsData>) {
        Log.d("MY_TAG", "Processing trainings count was sent successfully!")
    }
}
