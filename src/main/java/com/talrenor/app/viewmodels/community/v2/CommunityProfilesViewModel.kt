/*
 * Loads community users page by page, posting each result on LiveData as a pair of either the
 * page's authors or the error, while accumulating all loaded authors. getAllUsers makes a fresh
 * LiveData before enqueuing, so callbacks post to whichever one is current when they arrive.
 */
package com.talrenor.app.viewmodels.community.v2

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.network.API_V2
import com.talrenor.app.network.SearchUsersResponse
import com.talrenor.app.objects.Author

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CommunityProfilesViewModel : ViewModel() {

    /**
     * Null until getAllUsers runs and after clear; callbacks arriving then post nothing.
     */
    var users: MutableLiveData<Pair<ArrayList<Author>?, Throwable?>>? = null

    var totalUsers = arrayListOf<Author>()

    var totalPages = 0

    fun getAllUsers(page: Int): MutableLiveData<Pair<ArrayList<Author>?, Throwable?>>? {
        users = MutableLiveData()

        requestAllUsers(page)

        return users
    }

    private fun requestAllUsers(page: Int) {
        API_V2.create().getCommunityAllUsers(page).enqueue(object : Callback<SearchUsersResponse> {
            override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                Log.d("MY_TAG", "${t.message ?: t.localizedMessage}")

                // Cancelled or closed requests are not reported as errors
                if (t.message != "Canceled" && t.message != "Socket closed") {
                    users?.postValue(Pair(null, t))
                }
            }

            override fun onResponse(
                call: Call<SearchUsersResponse>,
                response: Response<SearchUsersResponse>
            ) {
                response.body()?.meta?.page?.total?.let { totalPages = it.toInt() }

                // Page 1 restarts the list; other pages append, so requesting a page twice adds
                // its authors twice.
                if (page == 1) totalUsers.clear()

                val authors = response.body()?.authors ?: arrayListOf()
                totalUsers.addAll(authors)

                // A missing body posts an empty list, not an error.
                users?.postValue(Pair(authors, null))
            }

        })
    }

    fun clear() {
        totalPages = 0
        users = null
        totalUsers.clear()
    }
}
