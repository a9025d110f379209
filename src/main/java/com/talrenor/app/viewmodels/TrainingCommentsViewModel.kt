/*
 * Fetches one page of a training's comments at a time through a Retrofit call and keeps a running
 * list of every page loaded so far. A caller asks for a page with getTrainingComments and observes
 * the LiveData it returns. The network callback then posts that page's comments, or the failure,
 * as a pair. Page 1 resets the running list and later pages append to it. clearData resets all of
 * this state.
 */
package com.talrenor.app.viewmodels

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.talrenor.app.network.API_V2
import com.talrenor.app.network.GetCommentsResponse
import com.talrenor.app.objects.Comment
import com.talrenor.app.objects.TrackerTraining

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TrainingCommentsViewModel : ViewModel() {

    var training : TrackerTraining? = null
    var totalPages : Int = 0
    var trainingComments: MutableLiveData<Pair<ArrayList<Comment>?,Throwable?>>? = null
    var totalTrainingComments = arrayListOf<Comment>()

    /**
     * Each call replaces trainingComments with a new LiveData, so observers of an earlier one get
     * nothing more. The callback reads the field when it finishes and posts to whichever LiveData
     * is current then.
     */
    fun getTrainingComments(training: TrackerTraining?, page: Int): MutableLiveData<Pair<ArrayList<Comment>?,Throwable?>>? {
        trainingComments = MutableLiveData()
        requestTrainingComments(training, page)
        return trainingComments
    }

    private fun requestTrainingComments(training: TrackerTraining?, page: Int) {
        val api = API_V2.Factory.create()
        // A null training sends -1 as the id.
        val apiCall = api.getTrainingComments(training?.training_id ?: -1, page)
        apiCall.enqueue(object : Callback<GetCommentsResponse?> {
            override fun onFailure(call: Call<GetCommentsResponse?>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
                trainingComments?.postValue(Pair(null,t))
            }

            override fun onResponse(
                call: Call<GetCommentsResponse?>,
                response: Response<GetCommentsResponse?>
            ) {
                // If the body has no page total, totalPages keeps its previous value.
                response.body()?.meta?.page?.total?.let {
                    totalPages = it
                }
                // Loading pages 1 then 2 leaves both pages in totalTrainingComments, and asking
                // for page 1 again starts the list over.
                if(page == 1){
                    totalTrainingComments.clear()
                }
                val comments = response.body()?.comments ?: arrayListOf()
                totalTrainingComments.addAll(comments)
                // Only this page's comments are posted. A response without a body posts an empty
                // list with a null error, not a failure.
                trainingComments?.postValue(Pair(comments,null))
            }
        })
    }

    fun clearData(){
        training = null
        totalPages = 0
        trainingComments = null
        totalTrainingComments.clear()
    }

}
