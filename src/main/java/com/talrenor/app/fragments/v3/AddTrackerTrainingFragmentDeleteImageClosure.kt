/*
 * Handles the Retrofit reply to an image deletion for AddTrackerTrainingFragment. Every response
 * clears the adapter's processing marker; the image is removed and the fragment told of the update
 * only when the body holds a training. An error body is parsed as BaseResponse, and its message,
 * or its error when message is null, is logged and shown as a toast while the fragment is added.
 */
package com.talrenor.app.fragments.v3

import android.util.Log
import android.widget.Toast

import com.google.gson.Gson
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.tracker.TrackerTrainingImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddTrackerTrainingFragmentDeleteImageClosure internal constructor(
    private val index: Int,
    private val fragment: AddTrackerTrainingFragment,
    private val image: TrackerTrainingImage
) : Callback<TrackerTrainingResponse> {
    override fun onResponse(
        call: Call<TrackerTrainingResponse>,
        response: Response<TrackerTrainingResponse>
    ) {
        fragment.adapter.processingPosition = -1
        response.body()?.let { body ->
            body.training?.let {
                fragment.adapter
                    .deleteImage(image)
                fragment.onTrainingUpdated(it)
            }
        }
        response
            .errorBody()
            ?.let { errorBody ->
                try {
                    Gson()
                        .fromJson(
                            errorBody.string(),
                            BaseResponse::class.java
                        )
                        ?.apply {
                            Log.d("MY_TAG", "ERROR: ${if (message == null) error else message}")
                            if (fragment.isAdded)
                                Toast.makeText(
                                    fragment.context,
                                    if (message == null) error else message,
                                    Toast.LENGTH_LONG
                                ).show()
                        }
                } catch (e: java.lang.Exception) {
                    Log.d("MY_TAG", e.message ?: e.toString())
                }
            }
    }

    override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
        // With a negative index, a failed call leaves the processing marker and every row as they
        // are.
        if (index >= 0) {
            fragment.adapter.processingPosition = -1
            fragment.adapter.notifyItemChanged(index)
        }
    }

}
