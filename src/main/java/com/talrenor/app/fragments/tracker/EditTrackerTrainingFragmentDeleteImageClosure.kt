/*
 * Handles the API reply to deleting one image from a training being edited, using the image's
 * adapter position and the editing fragment. A reply that carries a training removes the image
 * from the adapter and passes the updated training to the fragment. An error body is read as
 * BaseResponse JSON and shown in a toast while the fragment is attached. On a network failure the
 * processing marker is cleared and the image's row is redrawn.
 */
package com.talrenor.app.fragments.tracker

import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.TrackerTrainingResponse
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditTrackerTrainingFragmentDeleteImageClosure(
    private val index: Int,
    private val fragment: EditTrackerTrainingFragment,
    private val image: TrackerTrainingImage
) : Callback<TrackerTrainingResponse> {
    override fun onResponse(
        call: Call<TrackerTrainingResponse>,
        response: Response<TrackerTrainingResponse>
    ) {
        // The processing marker is cleared for every HTTP reply, before the body is checked.
        fragment.adapter.setProcessingPosition(-1)
        response.body()?.training?.let { updatedTraining ->
            fragment.adapter.deleteImage(image)
            fragment.onTrainingUpdated(updatedTraining)
        }

        response.errorBody()?.let {
            try {
                // The error body can be read only once, and a parse failure is caught and just
                // logged.
                val errorResponse = Gson().fromJson(it.string(), BaseResponse::class.java)
                errorResponse?.let { error ->
                    Log.d("MY_TAG", "ERROR: " + (error.message ?: error.error))

                    if (fragment.isAdded) {
                        Toast.makeText(
                            fragment.context,
                            error.message ?: error.error,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
    }

    override fun onFailure(call: Call<TrackerTrainingResponse>, t: Throwable) {
        // A negative index means there is no row to redraw, so nothing is done.
        if (this.index >= 0) {
            this.fragment.adapter.setProcessingPosition(-1)
            this.fragment.adapter.notifyItemChanged(this.index)
        }
    }
}
