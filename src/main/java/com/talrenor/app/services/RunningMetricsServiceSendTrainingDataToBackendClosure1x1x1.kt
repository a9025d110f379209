/*
 * Handles the result of sending running training data to the backend by writing a debug log line;
 * neither the response body nor its status is checked.
 */
package com.talrenor.app.services

import android.util.Log
import com.talrenor.app.network.RunningTrainingData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RunningMetricsServiceSendTrainingDataToBackendClosure1x1x1 internal constructor() : Callback<RunningTrainingData> {

    override fun onResponse(
        call: Call<RunningTrainingData>,
        response: Response<RunningTrainingData>
    ) {
        Log.d("MY_TAG", "Тренировка отправлена")
    }

    override fun onFailure(call: Call<RunningTrainingData>, t: Throwable) {
        // Uses the localized message first, then the plain message, then an empty string.
        Log.d("MY_TAG", "Ошибка отправки тренировки: ${t.localizedMessage ?: t.message ?: ""}")
    }

}
