/*
 * Fetches one planned training by id and posts either the training or the failure as a pair on a
 * LiveData. That LiveData is reused across calls until clear drops it. attachedTimerTraining is
 * only held here and reset by clear.
 */
package com.talrenor.app.viewmodels.v3

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.PlannedTrainingResponse
import com.talrenor.app.objects.TimerTraining
import com.talrenor.app.objects.events.PlannedTraining
import kotlin.Pair
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PlannedTrainingViewModel : ViewModel() {

    var plannedTraining: MutableLiveData<Pair<PlannedTraining?, Throwable?>?>? = null

    var attachedTimerTraining: TimerTraining? = null

    fun getPlannedTraining(trainingId: Int): MutableLiveData<Pair<PlannedTraining?, Throwable?>?>? {
        // The existing LiveData is reused, so observers from an earlier call also receive this
        // request's result.
        if (plannedTraining == null) {
            plannedTraining = MutableLiveData()
        }

        requestPlannedTraining(trainingId)

        return plannedTraining
    }

    private fun requestPlannedTraining(trainingId: Int) {
        API_V2.create().getPlannedTraining(trainingId).enqueue(
            object : Callback<PlannedTrainingResponse> {
                override fun onFailure(call: Call<PlannedTrainingResponse>, t: Throwable) {
                    Log.d("MY_TAG", t.message ?: t.toString())
                    plannedTraining?.postValue(Pair(null, t))
                }

                override fun onResponse(
                    call: Call<PlannedTrainingResponse>,
                    response: Response<PlannedTrainingResponse>
                ) {
                    // This is posted for any response status. A response without a body posts a
                    // pair of two nulls.
                    plannedTraining?.postValue(Pair(response.body()?.training, null))
                }
            })
    }

    fun clear(){
       // After this, the next getPlannedTraining call creates a new LiveData, and observers of the
       // old one receive nothing further.
       plannedTraining = null
       attachedTimerTraining = null
    }
}
