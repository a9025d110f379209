/*
 * Pages through three lists of tracker trainings: the feed, own trainings and follower trainings.
 * For each list it keeps a page count, a LiveData for the latest page and an accumulated list of
 * all pages loaded so far. Every get call replaces that list's LiveData and starts a request, so
 * callers must observe the instance it returns. The callback stores the total page count, resets
 * the accumulated list on page 1, appends the new page and posts only that page. The update,
 * delete and clear methods edit the accumulated lists in place and post nothing.
 */
package com.talrenor.app.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.TrackerTrainingsResponse
import com.talrenor.app.objects.Author
import com.talrenor.app.objects.TrackerTraining
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrackerViewModel : ViewModel() {

    /**
     * Page totals come from meta.page.total of the last successful response that had one. They
     * stay 0 until then, and again after a clear.
     */
    var totalPagesFeed = 0
    var totalPagesMyTrainings = 0
    var totalPagesFollowers = 0
    var trainingsFeed: MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? = null
    var myTrainings: MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? = null
    var followerTrainings: MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? = null
    /**
     * These lists hold every page loaded so far, while the LiveData fields carry only the most
     * recent page.
     */
    var totalTrainingsFeed: ArrayList<TrackerTraining> = arrayListOf()
    var totalMyTrainings: ArrayList<TrackerTraining> = arrayListOf()
    var totalFollowerTrainings: ArrayList<TrackerTraining> = arrayListOf()

    /**
     * There is no caching here: each call creates a new LiveData and a new request, unlike the
     * lazily cached getters elsewhere.
     */
    fun getTrainingsFeed(page: Int): MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? {
        trainingsFeed = MutableLiveData()
        requestTrainingsFeed(page)
        return trainingsFeed
    }

    private fun requestTrainingsFeed(page: Int) {
        API_V2.Factory.create().getTrainingsFeed(page).enqueue(object : Callback<TrackerTrainingsResponse?> {
            override fun onFailure(call: Call<TrackerTrainingsResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                trainingsFeed?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<TrackerTrainingsResponse?>, response: Response<TrackerTrainingsResponse?>) {
                if (!response.isSuccessful) {
                    // A non-2xx reply becomes a Throwable made from the code and reason, such as
                    // "HTTP 500 Internal Server Error". The page total and the accumulated list
                    // are left untouched.
                    trainingsFeed?.postValue(Pair(null, Throwable("HTTP ${response.code()} ${response.message()}")))
                    return
                }
                response.body()?.meta?.page?.total?.let { totalPagesFeed = it.toInt() }
                // Page 1 means a fresh load, so earlier pages are dropped. For example, loading
                // pages 1 and 2 of 10 items each leaves 20 items, and loading page 1 again brings
                // the list back to 10.
                if (page == 1) {
                    totalTrainingsFeed.clear()
                }
                (response.body()?.trainings ?: arrayListOf()).let {
                    totalTrainingsFeed.addAll(it)
                    trainingsFeed?.postValue(Pair(it, null))
                }
            }
        })
    }

    fun getMyTrainings(page: Int): MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? {
        myTrainings = MutableLiveData()
        requestMyTrainings(page)
        return myTrainings
    }

    private fun requestMyTrainings(page: Int) {
        // The first argument is always null; only the page varies.
        API_V2.Factory.create().getMyTrainings(null, page).enqueue(object : Callback<TrackerTrainingsResponse?> {
            override fun onFailure(call: Call<TrackerTrainingsResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                myTrainings?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<TrackerTrainingsResponse?>, response: Response<TrackerTrainingsResponse?>) {
                if (!response.isSuccessful) {
                    myTrainings?.postValue(Pair(null, Throwable("HTTP ${response.code()} ${response.message()}")))
                    return
                }
                response.body()?.meta?.page?.total?.let { totalPagesMyTrainings = it.toInt() }
                if (page == 1) {
                    totalMyTrainings.clear()
                }
                (response.body()?.trainings ?: arrayListOf()).let {
                    totalMyTrainings.addAll(it)
                    myTrainings?.postValue(Pair(it, null))
                }
            }
        })
    }

    fun getFollowerTrainings(page: Int): MutableLiveData<Pair<ArrayList<TrackerTraining>?, Throwable?>>? {
        followerTrainings = MutableLiveData()
        requestFollowerTrainings(page)
        return followerTrainings
    }

    private fun requestFollowerTrainings(page: Int) {
        API_V2.Factory.create().getFollowerTrainings(page).enqueue(object : Callback<TrackerTrainingsResponse?> {
            override fun onFailure(call: Call<TrackerTrainingsResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                followerTrainings?.postValue(Pair(null, t))
            }

            override fun onResponse(call: Call<TrackerTrainingsResponse?>, response: Response<TrackerTrainingsResponse?>) {
                if (!response.isSuccessful) {
                    followerTrainings?.postValue(Pair(null, Throwable("HTTP ${response.code()} ${response.message()}")))
                    return
                }
                response.body()?.meta?.page?.total?.let { totalPagesFollowers = it.toInt() }
                if (page == 1) {
                    totalFollowerTrainings.clear()
                }
                (response.body()?.trainings ?: arrayListOf()).let {
                    totalFollowerTrainings.addAll(it)
                    followerTrainings?.postValue(Pair(it, null))
                }
            }
        })
    }

    /**
     * Resets the page total, the LiveData and the accumulated feed list, so the next load starts
     * from an empty state.
     */
    fun clearFeedData() {
        totalPagesFeed = 0
        trainingsFeed = null
        totalTrainingsFeed.clear()
    }

    fun clearMyTrainingsData() {
        totalPagesMyTrainings = 0
        myTrainings = null
        totalMyTrainings.clear()
    }

    fun clearFollowersData() {
        totalPagesFollowers = 0
        followerTrainings = null
        totalFollowerTrainings.clear()
    }

    /**
     * Resets all three lists through their own clear methods.
     */
    fun clear() {
        clearFeedData()
        clearMyTrainingsData()
        clearFollowersData()
    }

    fun updateMyTraining(training: TrackerTraining) {
        // Replaces only the first entry with the same training_id in its own slot, so the list
        // order stays the same. An unknown id leaves the list unchanged, and no LiveData is posted
        // either way.
        var position = totalMyTrainings.indexOfFirst { it.training_id == training.training_id }
        if (position >= 0) {
            totalMyTrainings.removeAt(position)
            totalMyTrainings.add(position, training)
        }
    }

    fun updateTrainingFeed(training: TrackerTraining) {
        var position = totalTrainingsFeed.indexOfFirst { it.training_id == training.training_id }
        if (position >= 0) {
            totalTrainingsFeed.removeAt(position)
            totalTrainingsFeed.add(position, training)
        }
    }

    fun updateFollowerTraining(training: TrackerTraining) {
        var position = totalFollowerTrainings.indexOfFirst { it.training_id == training.training_id }
        if (position >= 0) {
            totalFollowerTrainings.removeAt(position)
            totalFollowerTrainings.add(position, training)
        }
    }

    /**
     * filter returns a new list, but it holds the same training objects. Setting author therefore
     * changes every follower training by that author inside totalFollowerTrainings.
     */
    fun updateFollowerUser(user: Author) {
        totalFollowerTrainings.filter { it.author?.id == user.id }.let {
            it.forEach { training -> training.author = user }
        }
    }

    /**
     * Removes only the first entry whose training_id matches. A missing id is ignored, and nothing
     * is posted to the LiveData.
     */
    fun deleteMyTraining(training: TrackerTraining) {
        var position = totalMyTrainings.indexOfFirst { it.training_id == training.training_id }
        if (position >= 0) {
            totalMyTrainings.removeAt(position)
        }
    }

    fun deleteTrainingFeed(training: TrackerTraining) {
        var position = totalTrainingsFeed.indexOfFirst { it.training_id == training.training_id }
        if (position >= 0) {
            totalTrainingsFeed.removeAt(position)
        }
    }

}
