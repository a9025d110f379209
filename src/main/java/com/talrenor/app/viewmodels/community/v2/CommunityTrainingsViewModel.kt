/*
 * Pages through training lists from one of two endpoints, picked by checkedId, and keeps the pages
 * loaded so far in currentListOfTrainings. Each load runs on the IO dispatcher and reports
 * progress, content, empty, error or cancel states through trainingsScreenState. The load methods,
 * onLastItemReached and clearPagingData all share currentPage, totalPages and isNextPageLoading.
 * Callers refresh with onRefreshLayout, which clears the paging data before loading. They request
 * more with onLastItemReached, which only loads while pages remain and no next-page load is marked
 * in progress.
 */
package com.talrenor.app.viewmodels.community.v2

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.R
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.TrainingsFragmentScreenState
import com.talrenor.app.objects.community.v2.CommunityTrainingsFilter
import com.talrenor.app.objects.community.v2.CommunityTrainingsFilterSettings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CommunityTrainingsViewModel : ViewModel() {

    var applyFilter: Boolean = false
    var communityTrainingsFilter: CommunityTrainingsFilter? = null
    var communityTrainingsFilterSettings: CommunityTrainingsFilterSettings? = null

    var trackerTrainingsJob: Job? = null
    var currentListOfTrainings = mutableListOf<TrackerTraining>()
    /**
     * Picks the endpoint in getTrainingsData: this default id loads the community list, and any
     * other id loads the general list.
     */
    var checkedId: Int = R.id.btnPopularTrainings

    /**
     * Written with postValue because the load coroutines run on the IO dispatcher rather than the
     * main thread.
     */
    internal val _trainingsScreenState = MutableLiveData<TrainingsFragmentScreenState>()
    val trainingsScreenState: LiveData<TrainingsFragmentScreenState> = _trainingsScreenState

    /**
     * Holds the last page number the server reported, and 0 before any load. Each request asks for
     * currentPage + 1.
     */
    internal var currentPage: Int = 0
    internal var isNextPageLoading: Boolean = false
    internal var totalPages: Int = 0

    /**
     * The first page comes from currentPage 0 and skips the next-page indicator. For example,
     * currentPage 0 requests page 1, and a reply numbered 1 replaces the list; then currentPage 1
     * requests page 2, and a reply numbered 2 is appended.
     */
    fun getAllCommunityTrainings(context: Context) {
        if (currentPage != 0) {
            _trainingsScreenState.postValue(TrainingsFragmentScreenState.NextPageLoading(true))
            isNextPageLoading = true
        }
        trackerTrainingsJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response =
                    API_V2.Factory.create(context).getCommunityAllTrackerTrainings(currentPage + 1)

                val data = response.body()
                if (response.isSuccessful) {
                    if (data != null) {
                        // If meta or its page is missing, both values fall to 0. totalPages then
                        // equals currentPage, so onLastItemReached stops asking for more.
                        currentPage = data.meta?.page?.number ?: 0
                        totalPages = data.meta?.page?.total ?: 0
                        // Server page numbers above 1 append to the pages already held, and page 1
                        // or a missing number replaces them.
                        if (currentPage > 1) {
                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.NextPageLoading(
                                    false
                                )
                            )
                            // Builds a new list from the held items plus this page. The copy made
                            // by toList is what gets posted, so later edits to
                            // currentListOfTrainings do not change the posted content.
                            val newList = mutableListOf<TrackerTraining>()
                            newList.addAll(currentListOfTrainings)
                            newList.addAll(data?.trainings?.toList() ?: emptyList())

                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.Content(
                                    newList.toList()
                                )
                            )
                            currentListOfTrainings = newList
                            isNextPageLoading = false
                        } else {
                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.NextPageLoading(
                                    false
                                )
                            )

                            val newData = data?.trainings?.toList() ?: emptyList()

                            // An empty first page is shown as Empty instead of Content with no
                            // items.
                            _trainingsScreenState.postValue(
                                if (newData.isEmpty())
                                    TrainingsFragmentScreenState.Empty
                                else TrainingsFragmentScreenState.Content(newData)
                            )
                            currentListOfTrainings = newData.toMutableList()
                            isNextPageLoading = false
                        }
                    }
                } else {
                    isNextPageLoading = false
                    // Checks the job stored in trackerTrainingsJob when the response arrives, and
                    // posts Error only while that job is active.
                    if (trackerTrainingsJob?.isActive == true)
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                }
            } catch (e: Exception) {
                // Exceptions are told apart only by message text. One that mentions cancellation
                // posts Cancel and leaves isNextPageLoading true, which blocks onLastItemReached
                // until a later load finishes. An exception with a null message posts no state at
                // all.
                isNextPageLoading = false
                Log.d("MY_TAG", "ERROR: ${e.message}")
                e.message?.let {
                    if (it.contains("cancelled") || it.contains("canceled")) {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Cancel)
                        isNextPageLoading = true
                    } else {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    }
                }
            }
        }
    }

    /**
     * Follows the same paging and state steps as getAllCommunityTrainings but calls the general
     * endpoint. Pages after the first are read from items, keeping each non-null tracker_training,
     * and the first page is read from trainings.
     */
    fun getAllTrainings(context: Context) {
        if (currentPage != 0) {
            _trainingsScreenState.postValue(TrainingsFragmentScreenState.NextPageLoading(true))
            isNextPageLoading = true
        }
        trackerTrainingsJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.Factory.create(context).getAllTrackerTrainings(currentPage + 1)
                val data = response.body()
                if (response.isSuccessful) {
                    if (data != null) {
                        currentPage = data.meta?.page?.number ?: 0
                        totalPages = data.meta?.page?.total ?: 0

                        if (currentPage > 1) {
                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.NextPageLoading(
                                    false
                                )
                            )
                            val newList = mutableListOf<TrackerTraining>()
                            newList.addAll(currentListOfTrainings)

                            val newData = data?.items?.mapNotNull {
                                it.tracker_training
                            }?.toList() ?: emptyList()
                            newList.addAll(newData)

                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.Content(
                                    newList.toList()
                                )
                            )
                            currentListOfTrainings = newList
                            isNextPageLoading = false
                        } else {
                            _trainingsScreenState.postValue(
                                TrainingsFragmentScreenState.NextPageLoading(
                                    false
                                )
                            )

                            val newData = data?.trainings?.toList() ?: emptyList()

                            _trainingsScreenState.postValue(
                                if (newData.isEmpty())
                                    TrainingsFragmentScreenState.Empty
                                else TrainingsFragmentScreenState.Content(newData)
                            )
                            currentListOfTrainings = newData.toMutableList()
                            isNextPageLoading = false
                        }
                    }
                } else {
                    isNextPageLoading = false
                    if (trackerTrainingsJob?.isActive == true)
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                }
            } catch (e: Exception) {
                isNextPageLoading = false
                Log.d("MY_TAG", "ERROR: ${e.message}")
                e.message?.let {
                    if (it.contains("cancelled") || it.contains("canceled")) {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Cancel)
                        isNextPageLoading = true
                    } else {
                        _trainingsScreenState.postValue(TrainingsFragmentScreenState.Error)
                    }
                }
            }
        }
    }

    /**
     * Shows the next-page indicator like the other loaders. The request itself runs in a closure
     * object that receives the filter, the context and this view model, and the job is stored so
     * its status can be checked.
     */
    fun getAllTrainingsWithFilter(context: Context, filter: CommunityTrainingsFilter) {
        if (currentPage != 0) {
            _trainingsScreenState.postValue(TrainingsFragmentScreenState.NextPageLoading(true))
            isNextPageLoading = true
        }
        trackerTrainingsJob = viewModelScope.launch(
            Dispatchers.IO,
            block = CommunityTrainingsViewModelGetAllTrainingsWithFilterClosure(filter, context, this)
        )

    }

    /**
     * For example, with totalPages 5 and currentPage 3, this loads page 4. With both at 5, or
     * while a next page is loading, it does nothing.
     */
    fun onLastItemReached(context: Context) {
        if (totalPages != currentPage && !isNextPageLoading)
            getTrainingsData(context)
    }

    /**
     * Clears the paging data first so the load starts from page 1 and replaces the list rather
     * than appending to it.
     */
    fun onRefreshLayout(context: Context) {
        clearPagingData()
        getTrainingsData(context)
    }

    private fun getTrainingsData(context: Context) {
        if (checkedId == R.id.btnPopularTrainings)
            getAllCommunityTrainings(
                context = context
            )
        else
            getAllTrainings(
                context = context
            )
    }

    /**
     * Leaves isNextPageLoading and trackerTrainingsJob untouched and posts no state.
     */
    fun clearPagingData() {
        currentPage = 0
        totalPages = 0
        currentListOfTrainings = mutableListOf()
    }

    /**
     * Replaces the first held item with the same training_id. Before the swap it copies that
     * item's planned_training_id and planned_training onto the passed object, so the argument
     * itself is changed. No new state is posted, so the change shows up in the next list that gets
     * posted.
     */
    fun updateItemInTrainings(training: TrackerTraining) {
        if (currentListOfTrainings.isNotEmpty()) {
            val itemIndex =
                currentListOfTrainings.indexOfFirst { it.training_id == training.training_id }
            if (itemIndex >= 0) {
                val oldItem = currentListOfTrainings[itemIndex]
                training.planned_training_id = oldItem.planned_training_id
                training.planned_training = oldItem.planned_training
                currentListOfTrainings[itemIndex] = training
            }
        }
    }

    /**
     * Removes only the first item with a matching training_id. It posts no state and does nothing
     * when no item matches.
     */
    fun deleteItemInCurrentEventInfo(training: TrackerTraining) {
        val itemIndex =
            currentListOfTrainings.indexOfFirst { it.training_id == training.training_id }
        if (itemIndex >= 0) {
            currentListOfTrainings.removeAt(itemIndex)
        }
    }
}
