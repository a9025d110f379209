/*
 * Fetches unattached trainings for a planned training page by page through Retrofit callbacks.
 * Every loaded page is kept in totalUnattachedTrainings and the server's page total in totalPages.
 * Each page is reported together with its error through a LiveData of (trainings, throwable)
 * pairs.
 */
package com.talrenor.app.viewmodels.v3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.TrackerTrainingsResponse
import com.talrenor.app.objects.TrackerTraining
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnattachedTrainingsViewModel : ViewModel() {

    private var unattachedTrainings: MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? = null
    private var totalUnattachedTrainings: ArrayList<TrackerTraining> = arrayListOf()
    private var totalPages = 0
    private var request: Call<TrackerTrainingsResponse>? = null

    fun getTotalUnattachedTrainings(): ArrayList<TrackerTraining> = totalUnattachedTrainings

    fun getTotalPages(): Int = totalPages

    fun getUnattachedTrainings(plannedTrainingId: Int, page: Int): LiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? {
        // A fresh LiveData per call means observers of an earlier call receive nothing from this
        // request.
        unattachedTrainings = MutableLiveData()
        requestUnattachedTrainings(plannedTrainingId, page)
        return unattachedTrainings
    }

    private fun requestUnattachedTrainings(plannedTrainingId: Int, page: Int) {
        request?.cancel()
        request = API_V2.create().getUnattachedTrainings(plannedTrainingId, page)
        request?.enqueue(object : Callback<TrackerTrainingsResponse> {
            override fun onFailure(call: Call<TrackerTrainingsResponse>, t: Throwable) {
                // Failures caused by cancelling the previous request are dropped so they do not
                // surface as errors.
                if (t.message == "Canceled" || t.message == "Socket closed") return
                unattachedTrainings?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<TrackerTrainingsResponse>, response: Response<TrackerTrainingsResponse>) {
                response.body()?.meta?.page?.total?.let { totalPages = it }
                // Page 1 restarts the accumulated list; an unsuccessful response has no body in
                // Retrofit, so it adds nothing and is reported with its HTTP message.
                if (page == 1) totalUnattachedTrainings.clear()
                val trainings = response.body()?.trainings ?: arrayListOf()
                totalUnattachedTrainings.addAll(trainings)
                unattachedTrainings?.postValue(Pair(trainings, if (response.isSuccessful) null else Throwable(response.message())))
            }
        })
    }
}
