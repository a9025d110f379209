/*
 * Loads the achievement trainings of the given users for an event page by page and exposes them as
 * screen states. getTrainings fetches the page after currentPage on an IO coroutine, merges it
 * into the accumulated list and posts Content, Empty, Error, Cancel or NextPageLoading states.
 * onLastItemReached asks for the next page only while pages remain and none is loading, and
 * clearPagingData cancels the job and resets the counters so the next getTrainings starts again
 * from page 1. The update and delete methods edit the accumulated list in place without posting a
 * new state.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrainingsFragmentScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TrainingsViewModel : ViewModel() {

    private var trainingsJob: Job? = null
    private var currentListOfTrainings = mutableListOf<TrackerTraining>()

    private val _trainingsScreenState = MutableLiveData<TrainingsFragmentScreenState>()
    val trainingsScreenState: LiveData<TrainingsFragmentScreenState> = _trainingsScreenState

    private var currentPage: Int = 0
    private var isNextPageLoading: Boolean = false
    private var totalPages: Int = 0

    fun getTrainings(context: Context, eventId: Int, userIds: Array<Int>) {
        // The loading indicator is posted only for later pages; the first request shows none.
        if (currentPage != 0) {
            _trainingsScreenState.postValue(TrainingsFragmentScreenState.NextPageLoading(true))
        }
        isNextPageLoading = true
        trainingsJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.Factory.create(context).getAchievementTrainings(eventId, userIds, currentPage + 1)
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    // The page number comes back from the server; if meta is missing it falls to
                    // 0, and the next request asks for page 1 again.
                    currentPage = data.meta?.page?.number ?: 0
                    totalPages = data.meta?.page?.total ?: 0
                    _trainingsScreenState.postValue(TrainingsFragmentScreenState.NextPageLoading(false))
                    // Page 1 starts a fresh list and later pages extend a copy of the old one;
                    // e.g. with 20 trainings held and page 2 returning 20 more, Content gets 40.
                    val newList = if (currentPage > 1) currentListOfTrainings.toMutableList() else mutableListOf()
                    newList.addAll(data.trainings ?: emptyList())
                    _trainingsScreenState.postValue(
                        if (newList.isEmpty()) TrainingsFragmentScreenState.Empty
                        else TrainingsFragmentScreenState.Content(newList.toList())
                    )
                    currentListOfTrainings = newList
                } else {
                    _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                }
                isNextPageLoading = false
            } catch (e: Exception) {
                Log.d("MY_TAG", "ERROR: ${e.message}")
                val message = e.message ?: ""
                // Cancellation is recognised only by the exception message; in that case
                // isNextPageLoading stays true until clearPagingData resets it, so
                // onLastItemReached loads nothing more meanwhile.
                if (message.contains("cancelled") || message.contains("canceled")) {
                    _trainingsScreenState.postValue(TrainingsFragmentScreenState.Cancel)
                } else {
                    isNextPageLoading = false
                    _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                }
            }
        }
    }

    fun onLastItemReached(context: Context, eventId: Int, userIds: Array<Int>) {
        if (totalPages > currentPage && !isNextPageLoading)
            getTrainings(context, eventId, userIds)
    }

    fun clearPagingData() {
        trainingsJob?.cancel()
        currentPage = 0
        totalPages = 0
        isNextPageLoading = false
        currentListOfTrainings = mutableListOf()
    }

    fun updateItemInTrainings(training: TrackerTraining) {
        // The replacement keeps the planned training fields of the item it replaces; the list is
        // changed in place and no new state is posted.
        val itemIndex = currentListOfTrainings.indexOfFirst { it.training_id == training.training_id }
        if (itemIndex >= 0) {
            val oldItem = currentListOfTrainings[itemIndex]
            training.planned_training_id = oldItem.planned_training_id
            training.planned_training = oldItem.planned_training
            currentListOfTrainings[itemIndex] = training
        }
    }

    fun deleteItemInCurrentEventInfo(training: TrackerTraining) {
        currentListOfTrainings.removeAll { it.training_id == training.training_id }
    }
}
