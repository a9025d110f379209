/*
 * Loads the race filter values once per ViewModel lifetime and hands them to the UI through
 * LiveData holding a (body, error) pair. The getter creates the LiveData and starts the request on
 * first use, and the Retrofit callback fills it in. clearData drops the LiveData, so the next
 * getter call requests again.
 */
package com.talrenor.app.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.common.parseErrorResponse
import com.talrenor.app.network.RacesAPI
import com.talrenor.app.network.RacesFilterValuesResponse
import com.talrenor.app.objects.RacesFilterValue
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RaceCalendarViewModel : ViewModel() {

    var racesFilterValuesResponse: MutableLiveData<Pair<RacesFilterValuesResponse?, Throwable?>>? = null

    /**
     * Repeat calls return the same LiveData without a new request, so new observers receive the
     * cached pair.
     */
    fun getRaceFilterValues(context: Context?): MutableLiveData<Pair<RacesFilterValuesResponse?, Throwable?>>? {
        if (racesFilterValuesResponse == null) {
            racesFilterValuesResponse = MutableLiveData()
            requestRaceFilterValues(context)
        }
        return racesFilterValuesResponse
    }

    private fun requestRaceFilterValues(context: Context?) {
        RacesAPI.Factory.create()
            .getRacesFilterValues("ru")
            .enqueue(object : Callback<RacesFilterValuesResponse> {
                override fun onFailure(call: Call<RacesFilterValuesResponse>, t: Throwable) {
                    Log.d("MY_TAG", t.message ?: t.toString())
                    racesFilterValuesResponse?.postValue(Pair(null, t))
                }

                override fun onResponse(call: Call<RacesFilterValuesResponse>, response: Response<RacesFilterValuesResponse>) {
                    if (response.isSuccessful) {
                        // Before posting, inserts a catch-all entry with null first two fields at
                        // index 0 of the c list, so it comes first; nothing is inserted when the
                        // body or its c list is null.
                        response.body()?.c?.add(0, RacesFilterValue(null, null, "Все города"))
                        racesFilterValuesResponse?.postValue(Pair(response.body(), null))
                    } else {
                        // An error is posted only when context is non-null and parseErrorResponse
                        // yields a message; otherwise the LiveData gets no value.
                        context?.parseErrorResponse(response)?.let {
                            racesFilterValuesResponse?.postValue(Pair(null, Throwable(it)))
                        }
                    }
                }
            })
    }

    fun clearData() {
        racesFilterValuesResponse = null
    }

}
