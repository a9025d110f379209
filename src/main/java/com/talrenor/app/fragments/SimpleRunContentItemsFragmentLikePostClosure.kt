/*
 * Retrofit callback for a request returning a CommunityPostResponse. It reads the post from the
 * body when present, and on failure it writes the throwable's localized message to the debug log
 * under MY_TAG.
 */
package com.talrenor.app.fragments

import android.util.Log
import com.talrenor.app.network.CommunityPostResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SimpleRunContentItemsFragmentLikePostClosure internal constructor() : Callback<CommunityPostResponse> {

    override fun onResponse(call: Call<CommunityPostResponse>, response: Response<CommunityPostResponse>) {
        val post = response.body()?.post
    }

    override fun onFailure(call: Call<CommunityPostResponse>, t: Throwable) {
        Log.d("MY_TAG", "Error: " + t.localizedMessage)
    }
}
