/*
 * Handles the Retrofit reply to a request that deletes one image from a post being edited in
 * EditPostFragment. A failure clears the adapter's processing marker and redraws row index, but
 * only when index is not negative. A response always clears the marker. If the body carries the
 * updated post, the image is removed from the adapter and the post goes to onPostUpdated. An error
 * body is parsed as BaseResponse and its message, or else its error, is logged and toasted.
 */
package com.talrenor.app.fragments.v3

import android.util.Log
import android.widget.Toast
import com.google.gson.Gson
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.network.CommunityPostResponse
import com.talrenor.app.objects.tracker.TrackerTrainingImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditPostFragmentDeleteImageClosure internal constructor(private val index: Int, private val fragment: EditPostFragment, private val image: TrackerTrainingImage) : Callback<CommunityPostResponse> {

    override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
        if (index >= 0) {
            fragment.adapter.setProcessingPosition(-1)
            fragment.adapter.notifyItemChanged(index)
        }
    }


    override fun onResponse(call: Call<CommunityPostResponse>, response: Response<CommunityPostResponse>) {
        fragment.adapter.setProcessingPosition(-1)

        val r: CommunityPostResponse? = response.body()
        if (r != null) {
            if (r.post != null) {
                fragment.adapter.deleteImage(image)
                fragment.onPostUpdated(r.post!!)
            }
        }

        if (response.errorBody() != null) {
            try {
                // string() reads the error body, which can be read only once. Any parse or read
                // failure is only logged.
                val r = Gson().fromJson(response.errorBody()!!.string(), BaseResponse::class.java)
                if (r != null) {
                    Log.d("MY_TAG", "ERROR: ${r.message ?: r.error}")
                    if (fragment.isAdded) Toast.makeText(fragment.context, r.message ?: r.error, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) { Log.d("MY_TAG", e.message ?: e.toString()) }
        }
    }
}
