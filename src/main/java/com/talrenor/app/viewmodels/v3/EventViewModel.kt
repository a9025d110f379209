/*
 * Loads an online event's details and its paged list of trainings, decides which participation
 * state the event screen shows, and handles cancelling participation and local edits to the loaded
 * list. getEventInfo fetches the event details only while currentPage is 0, then always requests
 * the next trainings page, putting the event item ahead of the first page's trainings. The paging
 * fields currentPage, totalPages and isNextPageLoading are shared by getEventInfo,
 * onLastItemReached and clearPagingData, and onRefreshLayout resets them before reloading.
 * Participation and paging states go to eventScreenState, the list to eventContent, and
 * short-lived result states to eventInfoScreenState.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.common.Formatter
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.events.EventInfoScreenState
import com.talrenor.app.objects.events.EventScreenState
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EventViewModel : ViewModel() {

    /**
     * Holds the page number the server last reported; 0 means nothing is loaded yet, which makes
     * getEventInfo fetch the event details again.
     */
    private var currentPage = 0
    private var totalPages = 0
    /**
     * Checked by onLastItemReached so that a scroll to the end does not start a second load while
     * one is running.
     */
    private var isNextPageLoading: Boolean = false

    // each state reaches the screen, in order (postValue would keep only the last of those posted before the main thread runs)
    private val _eventScreenState = object : MutableLiveData<EventScreenState>() {
        override fun postValue(value: EventScreenState) { Handler(Looper.getMainLooper()).post { setValue(value) } }
    }
    val eventScreenState: LiveData<EventScreenState> get() = _eventScreenState

    private val _eventContent = MutableLiveData<List<Any>>()
    val eventContent: LiveData<List<Any>> get() = _eventContent

    private val _eventInfoScreenState = MutableLiveData<EventInfoScreenState>()
    val eventInfoScreenState: LiveData<EventInfoScreenState> get() = _eventInfoScreenState

    /**
     * Backing list for eventContent: after the first page it holds the event item first, followed
     * by the trainings. Later pages are appended behind them.
     */
    private var currentListOfEventInfo: MutableList<Any> = mutableListOf()

    fun getEventInfo(context: Context, eventId: Int) {
        _eventScreenState.postValue(EventScreenState.NextPageLoading(true))
        // Set before the coroutine starts, so calls to onLastItemReached made during the request
        // are ignored.
        isNextPageLoading = true

        // Taken before the request and used below to test whether now falls inside the
        // registration window.
        val currentTime = Date().time

        val tempEventInfoList = mutableListOf<Any>()

        viewModelScope.launch(Dispatchers.IO) {
            // The event details are requested only on the first load, so later pages add trainings
            // without repeating the event item.
            if (currentPage == 0) {
                try {
                    val apiService = API_V2.Factory.create(context)

                    val response = apiService.getOnlineEventDetails(eventId)

                    val data = response.body()

                    if (response.isSuccessful && data != null) {
                        tempEventInfoList.add(data.onlineRace)

                        isNextPageLoading = false

                        val formatter = Formatter.dateTimeSecFormat

                        val onlineRace = data.onlineRace

                        // Event dates are parsed too, so a malformed or missing date ends in the error branch
                        val eventTime = formatter.parse(onlineRace.dateTo ?: "")?.time!!
                        val eventStartTime = formatter.parse(onlineRace.dateFrom ?: "")?.time!!
                        val toRegisterTime = formatter.parse(onlineRace.registrationDateTo ?: "")?.time!!
                        val fromRegisterTime = formatter.parse(onlineRace.registrationDateFrom ?: "")?.time!!

                        // Example: isParticipant false, with registration from 10:00 to 12:00. At
                        // 11:00 the state is UserIsNotParticipant. At exactly 12:00 it is
                        // CanNotParticipate, because the upper bound is exclusive. A null
                        // isParticipant also ends in CanNotParticipate.
                        if (onlineRace.isParticipant == true)
                            _eventScreenState.postValue(EventScreenState.UserParticipant(onlineRace))
                        else if (onlineRace.isParticipant == false && (fromRegisterTime <= currentTime) && (currentTime < toRegisterTime)) {
                            _eventScreenState.postValue(
                                EventScreenState.UserIsNotParticipant(
                                    timeLeftMessage = onlineRace.registrationExpiresIn ?: "",
                                    eventActivity = onlineRace
                                )
                            )
                        }
                        else {
                            _eventScreenState.postValue(EventScreenState.CanNotParticipate)
                        }

                    } else {
                        isNextPageLoading = false
                        Log.d("MY_TAG", "Error code: ${response.code()}")
                        _eventScreenState.postValue(EventScreenState.DataLoadingError)
                    }
                } catch (e: Exception) {
                    isNextPageLoading = false
                    Log.d("MY_TAG", "ERROR: ${e.message}")
                    _eventScreenState.postValue(EventScreenState.DataLoadingError)
                }
            }
            // Runs even when the details request failed, so trainings can still load after a
            // DataLoadingError.
            try {
                val apiService = API_V2.Factory.create(context)

                // Asks for the page after the last one loaded, which is page 1 on a first load or
                // after a refresh.
                val response = apiService.getOnlineEventTrainings(
                    eventId,
                    currentPage + 1
                )

                val data = response.body()

                if (response.isSuccessful) {
                    if (data != null) {
                        // The server's numbers replace the local ones. Missing meta sets both
                        // fields to 0, so the next load starts over with the event details.
                        currentPage = data.meta?.page?.number ?: 0
                        totalPages = data.meta?.page?.total ?: 0

                        // For pages after the first, a new list is built from the old items plus
                        // the new trainings. Observers therefore receive a fresh list object
                        // rather than a mutated one.
                        if (currentPage > 1) {
                            val tempListOfTrainings = mutableListOf<Any>()
                            tempListOfTrainings.addAll(currentListOfEventInfo)

                            tempListOfTrainings.addAll(data.trainings ?: emptyList())

                            _eventContent.postValue(tempListOfTrainings)

                            currentListOfEventInfo = tempListOfTrainings

                            isNextPageLoading = false

                            _eventScreenState.postValue(EventScreenState.NextPageLoading(false))
                        } else {
                            // First page: the list is the event item, if it loaded, followed by
                            // this page's trainings.
                            tempEventInfoList.addAll(data.trainings ?: emptyList())

                            _eventContent.postValue(tempEventInfoList)

                            currentListOfEventInfo = tempEventInfoList

                            isNextPageLoading = false

                            _eventScreenState.postValue(EventScreenState.NextPageLoading(false))

                            _eventInfoScreenState.postValue(EventInfoScreenState.Default)
                        }
                    }
                } else {
                    // A failed trainings request leaves currentPage unchanged, so reaching the end
                    // of the list again retries the same page.
                    isNextPageLoading = false
                    _eventInfoScreenState.postValue(EventInfoScreenState.Default)
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                }
            } catch (e: Exception) {
                isNextPageLoading = false
                _eventInfoScreenState.postValue(EventInfoScreenState.Default)
                Log.d("MY_TAG", "ERROR: ${e.message}")
            }
        }
    }

    fun participateInEvent(context: Context, eventId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            participateInEventCoroutine(context, eventId, this@EventViewModel)
        }
    }

    fun cancelParticipationInEvent(context: Context, eventId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val apiService = API_V2.Factory.create(context)

                // Once this call returns, SuccessCancelling is posted; only a thrown exception
                // leads to UnsuccessfulCancelling.
                val response = apiService.cancelParticipationInOnlineEvent(eventId)

                _eventInfoScreenState.postValue(EventInfoScreenState.SuccessCancelling)

                // After BACK_TO_DEFAULT_DELAY, Default is posted, so each result state is shown
                // only briefly.
                delay(BACK_TO_DEFAULT_DELAY)

                _eventInfoScreenState.postValue(EventInfoScreenState.Default)
            } catch (e: Exception) {
                Log.d("MY_TAG", "ERROR: ${e.message}")

                _eventInfoScreenState.postValue(EventInfoScreenState.UnsuccessfulCancelling)

                delay(BACK_TO_DEFAULT_DELAY)

                _eventInfoScreenState.postValue(EventInfoScreenState.Default)
            }
        }
    }

    fun onLastItemReached(context: Context, eventId: Int) {
        // Example: with currentPage 3 and totalPages 3, nothing is loaded. With currentPage 2 and
        // no load running, page 3 is requested.
        if (totalPages != currentPage && !isNextPageLoading) {
            getEventInfo(context, eventId)
        }
    }

    fun onRefreshLayout(context: Context, eventId: Int) {
        // Resetting currentPage to 0 makes getEventInfo fetch the event details again and rebuild
        // the list from scratch.
        clearPagingData()
        getEventInfo(context, eventId)
    }

    fun clearPagingData() {
        currentPage = 0
        totalPages = 0
        currentListOfEventInfo  = mutableListOf()
    }

    fun updateItemInCurrentEventInfo(training: TrackerTraining) {
        if (currentListOfEventInfo.isNotEmpty()) {
            // drop(1) skips the event item at index 0, so the matched index is one lower than the
            // real position. A match at 2 in the shortened list is element 3 in
            // currentListOfEventInfo.
            val trainingIndex = currentListOfEventInfo
                .drop(1)
                .indexOfFirst {
                    (it as TrackerTraining?)?.training_id == training.training_id
                }
            if (trainingIndex >= 0) {
                val item = currentListOfEventInfo[trainingIndex + 1] as TrackerTraining?

                training.planned_training_id = item?.planned_training_id
                training.planned_training = item?.planned_training

                // Changes the list in place and posts nothing to eventContent, so observers see
                // the change only with the next posted list.
                currentListOfEventInfo[trainingIndex + 1] = training
            }
        }
    }

    fun deleteItemInCurrentEventInfo(training: TrackerTraining) {
        // Same offset as in updateItemInCurrentEventInfo. On an empty list the index is -1 and
        // nothing is removed.
        val trainingIndex = currentListOfEventInfo
            .drop(1)
            .indexOfFirst {
                (it as TrackerTraining?)?.training_id == training.training_id
            }
        if (trainingIndex >= 0) {
            currentListOfEventInfo.removeAt(trainingIndex + 1)
        }
    }

    companion object {
        /**
         * Delay in milliseconds before a cancellation result state returns to Default.
         */
        const val BACK_TO_DEFAULT_DELAY = 200L
    }
}
