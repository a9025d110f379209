/*
 * Loads an event reward's prizewinners and exposes the screen state as LiveData: Loading first,
 * then NotFound, Content or Error. The isLoaded and isLoading flags gate onLastItemReached so the
 * list is fetched only once. onRefreshLayout clears isLoaded and fetches again.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.events.EventParticipantsScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EventPrizewinnersViewModel : ViewModel() {

    // The prizewinners list comes in one page: once loaded there is nothing more to fetch
    private var isLoaded = false
    private var isLoading = false

    private val _eventParticipantsScreenState = MutableLiveData<EventParticipantsScreenState>()
    val eventParticipantsScreenState: LiveData<EventParticipantsScreenState> get() = _eventParticipantsScreenState

    fun getPrizewinners(context: Context, eventId: Int, rewardId: Int) {
        isLoading = true
        // Loading is posted before the request starts, so a refresh shows the loader even when an
        // error follows.
        _eventParticipantsScreenState.postValue(EventParticipantsScreenState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = API_V2.Factory.create(context).getPrizewinners(eventId, rewardId)
                val users = response.body()?.users
                if (response.isSuccessful && users != null) {
                    // Only a successful, non-null list marks the data as loaded. After an error,
                    // reaching the end of the list tries again.
                    isLoaded = true
                    _eventParticipantsScreenState.postValue(
                        if (users.isEmpty()) EventParticipantsScreenState.NotFound
                        else EventParticipantsScreenState.Content(users, false)
                    )
                } else {
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                    _eventParticipantsScreenState.postValue(EventParticipantsScreenState.Error)
                }
            } catch (e: Exception) {
                Log.d("MY_TAG", "ERROR: ${e.message}")
                _eventParticipantsScreenState.postValue(EventParticipantsScreenState.Error)
            }
            // Reached after every outcome, including exceptions, because both catch branches fall
            // through to here.
            isLoading = false
        }
    }

    fun onRefreshLayout(context: Context, eventId: Int, rewardId: Int) {
        clearPagingData()
        getPrizewinners(context, eventId, rewardId)
    }

    fun onLastItemReached(context: Context, eventId: Int, rewardId: Int) {
        if (!isLoaded && !isLoading) getPrizewinners(context, eventId, rewardId)
    }

    fun clearPagingData() {
        isLoaded = false
    }
}
