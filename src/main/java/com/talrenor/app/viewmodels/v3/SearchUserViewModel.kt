/*
 * Lists or searches users through cursor-paged API_V2 calls. Each public call replaces users with
 * a new LiveData, cancels the call this view model started before, and enqueues a new one with the
 * stored cursor. handleResponse stores the next cursor, appends the authors to totalUsers and
 * posts only that batch. Failures other than cancellation are posted as a Pair with a null list.
 * clear resets the cursor so the next request starts from the initial state.
 */
package com.talrenor.app.viewmodels.v3

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.network.API_V2
import com.talrenor.app.network.SearchUsersResponse
import com.talrenor.app.objects.Author

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchUserViewModel : ViewModel() {

    private var searchUserRequest : Call<SearchUsersResponse>? = null

    var users: MutableLiveData<Pair<ArrayList<Author>?, Throwable?>>? = null
    /**
     * Starts empty. handleResponse overwrites it with the response's next cursor, or with null
     * when the body or meta lacks one, and that value is sent with the following request.
     */
    var cursor : String? = ""
    var totalUsers = ArrayList<Author>()

    fun getAllUsers() : MutableLiveData<Pair<ArrayList<Author>?, Throwable?>>? {
        // Because each call makes a new LiveData, observers of an earlier request no longer
        // receive results from this one.
        users = MutableLiveData()
        requestAllUsers()
        return users
    }

    private fun requestAllUsers() {
        // Cancelling the previous call makes its onFailure run with a cancellation message, which
        // the check below keeps from being posted.
        searchUserRequest?.cancel()
        val v = API_V2.create()
        searchUserRequest = v.getAllUsers( "cursor", cursor)
        searchUserRequest?.enqueue(object : Callback<SearchUsersResponse> {
            override fun onResponse(call: Call<SearchUsersResponse>, response: Response<SearchUsersResponse>) {
                handleResponse(response)
            }

            override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.localizedMessage ?: "")
                // Cancelled or closed requests are not reported as errors
                if(t.message != "Canceled" && t.message != "Socket closed") users?.postValue(Pair(null, t))
            }
        })
    }

    fun searchUser(query : String) : MutableLiveData<Pair<ArrayList<Author>?, Throwable?>>? {
        users = MutableLiveData()
        requestSearchUser(query)
        return users
    }

    private fun requestSearchUser(query : String) {
        // Search and list share one call slot, so starting a search cancels a pending listing and
        // vice versa.
        searchUserRequest?.cancel()
        val v = API_V2.create()
        searchUserRequest = v.searchUser( "cursor", cursor, query)
        searchUserRequest?.enqueue(object : Callback<SearchUsersResponse> {
            override fun onResponse(call: Call<SearchUsersResponse>, response: Response<SearchUsersResponse>) {
                handleResponse(response)
            }

            override fun onFailure(call: Call<SearchUsersResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.localizedMessage ?: "")
                // Cancelled or closed requests are not reported as errors
                if(t.message != "Canceled" && t.message != "Socket closed") {
                    users?.postValue(Pair(null, t))
                }
            }
        })
    }

    /**
     * Both requests use this handler. A response without a body yields an empty batch posted with
     * a null error and sets the cursor to null.
     */
    private fun handleResponse(response: Response<SearchUsersResponse>) {
        cursor = response.body()?.meta?.cursor?.next
        val authors = response.body()?.authors ?: ArrayList()
        totalUsers.addAll(authors)
        users?.postValue(Pair(authors, null))
    }

    fun clear() {
        // Resetting to empty, not null, restores the initial value that the first request sends.
        cursor = ""
        users = null
        totalUsers.clear()
    }
}
