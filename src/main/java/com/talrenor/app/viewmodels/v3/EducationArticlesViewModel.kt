/*
 * Loads education articles page by page and keeps every loaded page in totalEducationArticles.
 * Each call hands back a fresh LiveData that receives just that page or its error. Only one
 * request runs at a time: a new page or clearData cancels the previous call, and cancelled calls
 * post nothing. The two updateArticle overloads patch the bookmark state in the kept list after
 * bookmarking or unbookmarking.
 */
package com.talrenor.app.viewmodels.v3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.EducationArticlesResponse
import com.talrenor.app.objects.Personal
import com.talrenor.app.objects.events.Bookmark
import com.talrenor.app.objects.events.EducationArticle
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EducationArticlesViewModel : ViewModel() {

    /**
     * Replaced on every getEducationArticles call, so a callback posts to the LiveData of the
     * latest request. It is null after clearData, and then results are dropped.
     */
    var educationArticles: MutableLiveData<Pair<ArrayList<EducationArticle>?, Throwable?>?>? = null
    var totalEducationArticles: ArrayList<EducationArticle> = arrayListOf()
    var totalPages = 0

    private var educationArticlesRequest: Call<EducationArticlesResponse>? = null

    fun getEducationArticles(page: Int): MutableLiveData<Pair<ArrayList<EducationArticle>?, Throwable?>?>? {
        educationArticles = MutableLiveData()
        requestEducationArticles(page)
        return educationArticles
    }

    private fun requestEducationArticles(page: Int) {
        educationArticlesRequest?.cancel()
        educationArticlesRequest = API_V2.create().getEducationArticles(page)
        educationArticlesRequest?.enqueue(object : Callback<EducationArticlesResponse> {
            override fun onFailure(call: Call<EducationArticlesResponse>, t: Throwable) {
                // These messages come from cancelling the call, which happens when a newer page is
                // requested or clearData runs. They are not shown as errors.
                if (t.message == "Canceled" || t.message == "Socket closed") return
                educationArticles?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<EducationArticlesResponse>, response: Response<EducationArticlesResponse>) {
                response.body()?.meta?.page?.total?.let { totalPages = it }
                // Page 1 starts the list over, as after a refresh; later pages append. An
                // unsuccessful response still posts an empty page together with an error built
                // from the response message.
                if (page == 1) totalEducationArticles.clear()
                val articles = response.body()?.articles ?: arrayListOf()
                totalEducationArticles.addAll(articles)
                educationArticles?.postValue(Pair(articles, if (response.isSuccessful) null else Throwable(response.message())))
            }
        })
    }

    // The article was bookmarked: the server's bookmark carries the article id in `id`
    fun updateArticle(bookmark: Bookmark) {
        totalEducationArticles.firstOrNull { it.article_id == bookmark.id }?.let { article ->
            article.bookmark_id = bookmark.bookmark_id
            // When the article has no personal data, a new Personal is built for it rather than
            // leaving it unmarked.
            article.personal = article.personal?.copy(bookmark = true) ?: Personal(null, null, null, true, null)
        }
    }

    // The article was removed from bookmarks
    fun updateArticle(article: EducationArticle) {
        totalEducationArticles.firstOrNull { it.article_id == article.article_id }?.let {
            it.bookmark_id = null
            it.personal = it.personal?.copy(bookmark = false)
        }
    }

    fun clearData() {
        educationArticlesRequest?.cancel()
        totalPages = 0
        educationArticles = null
        totalEducationArticles = arrayListOf()
    }
}
