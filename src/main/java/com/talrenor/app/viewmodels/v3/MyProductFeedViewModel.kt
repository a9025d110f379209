/*
 * Loads the user's product usage feed page by page. The state LiveData moves through Loading or
 * NextPageLoading, then to Content, Empty, Error or Cancel, while totalItems keeps every loaded
 * item across pages. Page 1 resets totalItems and later pages append; clearPagingData cancels the
 * running job and empties the list. The update methods patch a matching item in totalItems in
 * place after a planned training or an article changes elsewhere.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.MyProductFeedScreenState
import com.talrenor.app.objects.events.EducationArticle
import com.talrenor.app.objects.events.EventItem
import com.talrenor.app.objects.events.PlannedTraining
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class MyProductFeedViewModel : ViewModel() {

    private val _myProductFeedScreenState = MutableLiveData<MyProductFeedScreenState>()
    val myProductFeedScreenState: LiveData<MyProductFeedScreenState> = _myProductFeedScreenState

    var totalItems: ArrayList<EventItem> = ArrayList()
    var totalPages: Int = 0

    private var feedJob: Job? = null

    // Loads one page of the feed of the user's product usage; a null filter asks for every item type
    fun getMyProductFeed(context: Context, usageId: Int, filterType: String?, pageNumber: Int) {
        // Set synchronously through value, so this must be called from the main thread. The
        // coroutine posts the later states.
        _myProductFeedScreenState.value =
            if (pageNumber == 1) MyProductFeedScreenState.Loading else MyProductFeedScreenState.NextPageLoading(true)
        feedJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.Factory.create(context).getMyProductFeed(usageId, filterType ?: "", pageNumber)
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    // A missing page count becomes 0.
                    totalPages = data.meta?.page?.total ?: 0
                    val items = data.items ?: arrayListOf()
                    if (pageNumber == 1) totalItems.clear()
                    totalItems.addAll(items)
                    _myProductFeedScreenState.postValue(
                        if (pageNumber == 1 && items.isEmpty()) MyProductFeedScreenState.Empty
                        else MyProductFeedScreenState.Content(items)
                    )
                } else {
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                    _myProductFeedScreenState.postValue(MyProductFeedScreenState.Error)
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", "ERROR: ${e.message}")
                val message = e.message ?: ""
                // A message containing either spelling of "cancelled", as when clearPagingData
                // cancels feedJob, gives Cancel instead of Error.
                if (message.contains("cancelled") || message.contains("canceled")) {
                    _myProductFeedScreenState.postValue(MyProductFeedScreenState.Cancel)
                } else {
                    _myProductFeedScreenState.postValue(MyProductFeedScreenState.Error)
                }
            }
        }
    }

    fun clearPagingData() {
        feedJob?.cancel()
        totalItems.clear()
        totalPages = 0
    }

    fun updatePlannedTraining(plannedTraining: PlannedTraining) {
        // Matches by training id and replaces that item's planned training. When nothing matches,
        // the list is left unchanged.
        totalItems.find { it.planned_training?.training_id == plannedTraining.training_id }?.planned_training = plannedTraining
    }

    fun updateEducationArticle(educationArticle: EducationArticle) {
        totalItems.find { it.education_article?.article_id == educationArticle.article_id }?.education_article = educationArticle
    }
}
