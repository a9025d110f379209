/*
 * Loads a post's comments page by page through API_V2 and reports each page as a LiveData pair
 * holding either the comments or an error. Each getPostComments call creates a new LiveData and
 * starts an asynchronous request, and its callback appends the page to totalPostComments.
 * clearData resets the shared paging state.
 */
package com.talrenor.app.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.GetCommentsResponse
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.CommunityPost
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostCommentsViewModel: ViewModel() {

    var post: CommunityPost? = null
    var totalPostComments: ArrayList<Comment> = ArrayList()
    var totalPages = 0
    /**
     * On success the pair holds only the comments, and on failure it holds only the error.
     */
    var postComments: MutableLiveData<Pair<ArrayList<Comment>?, Throwable?>>? = null

    fun getPostComments(post: CommunityPost?, page: Int): MutableLiveData<Pair<ArrayList<Comment>?, Throwable?>>? {
        // Callbacks post to whatever postComments holds when they finish, so a reply to an older
        // call lands in the newest LiveData, or is dropped after clearData.
        postComments = MutableLiveData<Pair<ArrayList<Comment>?, Throwable?>>().also {
            requestPostComments(post, page)
        }
        return postComments
    }

    private fun requestPostComments(post: CommunityPost?, page: Int) {
        // A null post requests id -1.
        API_V2.Factory.create().getPostComments(post?.post_id ?: -1, page).enqueue(object : Callback<GetCommentsResponse> {
            override fun onFailure(call: Call<GetCommentsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                postComments?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<GetCommentsResponse>, response: Response<GetCommentsResponse>) {
                if (!response.isSuccessful) {
                    // A non-2xx reply is reported as an error built from its status, for example
                    // "HTTP 404 Not Found".
                    postComments?.postValue(Pair(null, Throwable("HTTP ${response.code()} ${response.message()}")))
                    return
                }
                response.body()?.meta?.page?.total?.apply {
                    totalPages = this
                }
                // The first page starts a fresh list
                if (page == 1) {
                    totalPostComments.clear()
                }
                // The LiveData receives only this page, while totalPostComments keeps every page
                // loaded since the last page 1.
                val comments = response.body()?.comments ?: ArrayList()
                totalPostComments.addAll(comments)
                postComments?.postValue(Pair(comments, null))
            }

        })
    }

    fun clearData() {
        post = null
        totalPages = 0
        postComments = null
        totalPostComments.clear()
    }
}
