/*
 * Fetches community participants for three lists (recommended, most active and new members), each
 * through its own LiveData so the three can load side by side. Each get method replaces its field
 * with a new LiveData, starts a request for the given page and returns that LiveData, and the
 * callback posts the page's authors into it. Nothing accumulates across pages, no request is
 * cancelled, and clear only drops the three references.
 */
package com.talrenor.app.viewmodels.community.v2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.network.API_V2
import com.talrenor.app.network.SearchUsersResponse
import com.talrenor.app.objects.Author

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityParticipantsViewModel : ViewModel() {

    /**
     * Each field belongs to one list type and is replaced on every get call for that type;
     * callbacks read the field when they run, not when their request started.
     */
    var recommendedParticipants: MutableLiveData<ArrayList<Author>>? = null
    var mostActiveParticipants: MutableLiveData<ArrayList<Author>>? = null
    var newMemberParticipants: MutableLiveData<ArrayList<Author>>? = null

    fun getRecommendedParticipants(page: Int): MutableLiveData<ArrayList<Author>>? {
        recommendedParticipants = MutableLiveData()
        requestRecommendedParticipants(page)
        return recommendedParticipants
    }

    private fun requestRecommendedParticipants(page: Int) {
        API_V2.create().getRecommendedParticipants(page)
            .enqueue(object : Callback<SearchUsersResponse> {
                // A failed request posts an empty list, so observers see the same result as for a
                // page with no authors.
                override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                    recommendedParticipants?.postValue(arrayListOf())
                }

                override fun onResponse(
                    call: Call<SearchUsersResponse>,
                    response: Response<SearchUsersResponse>
                ) {
                    // A missing body, as Retrofit gives for an error status, also yields an empty
                    // list.
                    val foundParticipants = response.body()?.authors ?: arrayListOf()
                    recommendedParticipants?.postValue(foundParticipants)
                }
            })
    }

    /**
     * Same flow as the recommended list, using the most-active endpoint and its own field.
     */
    fun getMostActiveParticipants(page: Int): MutableLiveData<ArrayList<Author>>? {
        mostActiveParticipants = MutableLiveData()
        requestMostActiveParticipants(page)
        return mostActiveParticipants
    }

    private fun requestMostActiveParticipants(page: Int) {
        API_V2.create().getMostActiveParticipants(page)
            .enqueue(object : Callback<SearchUsersResponse> {
                override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                    mostActiveParticipants?.postValue(arrayListOf())
                }

                override fun onResponse(
                    call: Call<SearchUsersResponse>,
                    response: Response<SearchUsersResponse>
                ) {
                    val foundParticipants = response.body()?.authors ?: arrayListOf()
                    mostActiveParticipants?.postValue(foundParticipants)
                }
            })
    }

    /**
     * Same flow again for the new-member endpoint and its field.
     */
    fun getNewMemberParticipants(page: Int): MutableLiveData<ArrayList<Author>>? {
        newMemberParticipants = MutableLiveData()
        requestNewMemberParticipants(page)
        return newMemberParticipants
    }

    private fun requestNewMemberParticipants(page: Int) {
        API_V2.create().getNewMemberParticipants(page)
            .enqueue(object : Callback<SearchUsersResponse> {
                override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                    newMemberParticipants?.postValue(arrayListOf())
                }

                override fun onResponse(
                    call: Call<SearchUsersResponse>,
                    response: Response<SearchUsersResponse>
                ) {
                    val foundParticipants = response.body()?.authors ?: arrayListOf()
                    newMemberParticipants?.postValue(foundParticipants)
                }
            })
    }

    /**
     * Callbacks still pending afterwards find their field null and post nothing; the requests
     * themselves are not cancelled.
     */
    fun clear() {
        recommendedParticipants = null
        mostActiveParticipants = null
        newMemberParticipants = null
    }
}
