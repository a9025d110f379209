/*
 * Handles the server's answer to a promo tap report: a confirmed success marks the promo as
 * tapped, while server errors and network failures are only logged.
 */
package com.talrenor.app.fragments.v3

import android.util.Log
import com.talrenor.app.network.BaseResponse
import com.talrenor.app.objects.Promo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InstrumentsFragmentSendPromoTappedClosure internal constructor(private val promo: Promo?) : Callback<BaseResponse> {
    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        // Only an explicit success of true sets tapped; a null body or a false success leaves the
        // promo unchanged.
        if (response.body()?.success != null && response.body()?.success!!) {
            promo?.tapped = true
            Log.d("MY_TAG", "Promo tapped!")
        }
        // This check is separate from the success check, so a body that carries both a success and
        // an error is handled by both.
        if (response.body()?.error != null) {
            Log.d("MY_TAG", "ERROR promo tapped: " + response.body()?.error)
        }

    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        Log.d("MY_TAG", "ERROR promo tapped: " + (t.localizedMessage ?: t.message ?: ""))
    }
}
