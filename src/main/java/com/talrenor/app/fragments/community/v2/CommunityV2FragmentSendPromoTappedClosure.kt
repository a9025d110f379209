/*
 * Retrofit callback for the promo-tap report; it only logs the outcome and changes no state.
 */
package com.talrenor.app.fragments.community.v2

import android.util.Log
import com.talrenor.app.network.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityV2FragmentSendPromoTappedClosure internal constructor() : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        // Success and error are checked separately, so a body with both logs twice and a null body
        // logs nothing.
        if (response.body()?.success != null)
            Log.d("MY_TAG", "Promo tapped!")

        if (response.body()?.error != null)
            Log.d("MY_TAG", "ERROR promo tapped: ${response.body()?.error}")

    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        // Uses the localized message first, then the plain message, and finally an empty string.
        Log.d("MY_TAG", "ERROR promo tapped: ${t.localizedMessage ?: t.message ?: ""}")
    }
}
