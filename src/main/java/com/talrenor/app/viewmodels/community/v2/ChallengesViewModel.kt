/*
 * Loads challenges one page at a time through Retrofit. Each page is posted to a LiveData created
 * for that call and is also appended to allChallenges. Only the latest request is kept, because
 * starting a request cancels the previous one. A selected filter with a non-null id switches the
 * query to personal challenges. clearChallenges drops the LiveData and the accumulated list
 * between loads.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.fragments.community.v2.ChallengesFilter
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.EventsResponse
import com.talrenor.app.objects.events.EventActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChallengesViewModel : ViewModel() {

    var selectedChallengesFilter: ChallengesFilter? = null
    var challenges: MutableLiveData<ArrayList<EventActivity>>? = null
    var totalPages = 0
    var allChallenges = arrayListOf<EventActivity>()
    private var getChallengesRequest: Call<EventsResponse>? = null

    fun getChallenges(page: Int): MutableLiveData<ArrayList<EventActivity>>? {
        challenges = MutableLiveData()
        requestChallenges(page)
        return challenges
    }

    private fun requestChallenges(page: Int) {
        // Cancelling the older call keeps its late result from being posted over the newer one.
        getChallengesRequest?.cancel()
        var query = ""
        if (selectedChallengesFilter?.id != null) { // personal challenges
            query = "?personal"
        }
        val api = API_V2.Factory.create()
        val apiCall = api.getChallenges(query, page)
        getChallengesRequest = apiCall
        apiCall?.enqueue(object : Callback<EventsResponse?> {
            override fun onFailure(call: Call<EventsResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                // Failures with these messages are not posted, so a cancelled call does not push
                // an empty list to observers. Any other failure posts an empty list.
                if (t.message != "Canceled" && t.message != "Socket closed") {
                    challenges?.postValue(arrayListOf())
                }
            }

            override fun onResponse(
                call: Call<EventsResponse?>,
                response: Response<EventsResponse?>
            ) {
                // A missing total sets totalPages to 0.
                totalPages = response.body()?.meta?.page?.total ?: 0
                val eventsList = response.body()?.onlineRaces ?: arrayListOf()
                challenges?.postValue(eventsList)
                // Nothing here clears allChallenges on page 1, so a reload from the first page
                // needs clearChallenges first or entries are duplicated.
                allChallenges.addAll(eventsList)
            }
        })
    }

    /**
     * totalPages, the selected filter and any running request are left unchanged.
     */
    fun clearChallenges() {
        challenges = null
        allChallenges.clear()
    }

}
