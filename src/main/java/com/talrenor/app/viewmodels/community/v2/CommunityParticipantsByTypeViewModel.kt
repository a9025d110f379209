/*
 * Loads one page of community participants at a time from one of three v2 endpoints (recommended,
 * most active, new members) and hands each page to the caller through a fresh LiveData. The three
 * types share one in-flight call, one page count and one accumulated list. Switching type or page
 * cancels the previous request, and a page-1 response wipes what earlier pages gathered. clear
 * resets that shared state, and updateUser swaps one entry in the page last posted.
 */
package com.talrenor.app.viewmodels.community.v2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.fragments.community.v2.CommunityParticipantTypes
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.SearchUsersResponse
import com.talrenor.app.objects.Author

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityParticipantsByTypeViewModel : ViewModel() {

    /**
     * Page count from the last response's meta.page.total; it keeps its old value when a response
     * carries none, and only clear sets it back to 0.
     */
    var totalPages = 0
    var participants: MutableLiveData<ArrayList<Author>>? = null
    var totalParticipants = ArrayList<Author>()
    var checkedChipId = 0
    var communityParticipantType: CommunityParticipantTypes? = null
    /**
     * One request slot shared by all three types; each get method cancels it before starting its
     * own, so a new page or type replaces the previous request rather than running beside it.
     */
    private var request: Call<SearchUsersResponse>? = null

    /**
     * The new LiveData is made before the request starts, so the returned object is the one the
     * callback posts into; an observer still holding an older one gets no further pages.
     */
    fun getRecommendedParticipants(page: Int): MutableLiveData<ArrayList<Author>>? {
        participants = MutableLiveData()
        request?.cancel()
        requestRecommendedParticipants(page)
        return participants
    }

    private fun requestRecommendedParticipants(page: Int) {
        request = API_V2.create().getRecommendedParticipants(page)
        request?.enqueue(object : Callback<SearchUsersResponse> {
            override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                // A failed request reports an empty page; totalPages and totalParticipants stay as
                // they were.
                participants?.postValue(arrayListOf())
            }

            override fun onResponse(
                call: Call<SearchUsersResponse>,
                response: Response<SearchUsersResponse>
            ) {
                response.body()?.meta?.page?.total?.let {
                    totalPages = it
                }

                // The first page starts a fresh accumulated list
                if (page == 1) totalParticipants.clear()

                val foundParticipants = response.body()?.authors ?: arrayListOf()
                // Example: page 1 with 20 authors then page 2 with 15 leaves 35 in
                // totalParticipants, while this post carries only the 15 of the current page.
                totalParticipants.addAll(foundParticipants)
                participants?.postValue(foundParticipants)
            }
        })
    }

    /**
     * Same flow as getRecommendedParticipants against the most-active endpoint; it shares and
     * resets the same request, page count and accumulated list.
     */
    fun getMostActiveParticipants(page: Int): MutableLiveData<ArrayList<Author>>? {
        participants = MutableLiveData()
        request?.cancel()
        requestMostActiveParticipants(page)
        return participants
    }

    private fun requestMostActiveParticipants(page: Int) {
        request = API_V2.create().getMostActiveParticipants(page)
        request?.enqueue(object : Callback<SearchUsersResponse> {
            override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                participants?.postValue(arrayListOf())
            }

            override fun onResponse(
                call: Call<SearchUsersResponse>,
                response: Response<SearchUsersResponse>
            ) {
                response.body()?.meta?.page?.total?.let {
                    totalPages = it
                }

                if (page == 1) totalParticipants.clear()

                val foundParticipants = response.body()?.authors ?: arrayListOf()
                totalParticipants.addAll(foundParticipants)
                participants?.postValue(foundParticipants)
            }
        })
    }

    /**
     * Same flow again for the new-member endpoint, sharing the same request slot and accumulated
     * state.
     */
    fun getNewMemberParticipants(page: Int): MutableLiveData<ArrayList<Author>>? {
        participants = MutableLiveData()
        request?.cancel()
        requestNewMemberParticipants(page)
        return participants
    }

    private fun requestNewMemberParticipants(page: Int) {
        request = API_V2.create().getNewMemberParticipants(page)
        request?.enqueue(object : Callback<SearchUsersResponse> {
            override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                participants?.postValue(arrayListOf())
            }

            override fun onResponse(
                call: Call<SearchUsersResponse>,
                response: Response<SearchUsersResponse>
            ) {
                response.body()?.meta?.page?.total?.let {
                    totalPages = it
                }

                if (page == 1) totalParticipants.clear()

                val foundParticipants = response.body()?.authors ?: arrayListOf()
                totalParticipants.addAll(foundParticipants)
                participants?.postValue(foundParticipants)
            }
        })
    }

    /**
     * Cancels any pending request and drops all shared state; with participants null, a later
     * callback has no LiveData to post to.
     */
    fun clear() {
        request?.cancel()
        request = null

        participants = null
        totalParticipants.clear()
        totalPages = 0
    }

    // Replaces the participant with the same id in place, keeping its position
    fun updateUser(user: Author) {
        // Searches participants.value, the page last posted, not totalParticipants; if no value
        // has been set yet, iterator is null and nothing changes.
        val iterator = participants?.value?.iterator()
        var index = -1
        if (iterator != null) {
            var i = 0
            while (iterator.hasNext()) {
                if (iterator.next().id == user.id) {
                    index = i
                    break
                }
                i += 1
            }
        }

        // Example: value [A, B, C] and a user with B's id gives index 1, so B is removed and the
        // user inserted at 1, giving [A, user, C]. The list is changed in place; no new value is
        // set on the LiveData.
        if (index >= 0) {
            participants?.value?.removeAt(index)
            participants?.value?.add(index, user)
        }
    }
}
