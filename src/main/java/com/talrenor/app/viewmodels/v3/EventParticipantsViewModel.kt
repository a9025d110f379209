/*
 * Loads an event's participants page by page, either all of them or those matching the current
 * search text, and publishes loading, content, not-found and error states through LiveData. Every
 * load goes through loadPage, which asks for page currentPage + 1, cancels the previous load,
 * replaces the list on the first page and appends later pages. onInputChange and onRefreshLayout
 * reset paging first, so they load page 1; onLastItemReached asks for the next page only while
 * pages remain and none is loading.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.EventParticipantSearchData
import com.talrenor.app.network.EventParticipants
import com.talrenor.app.objects.events.EventParticipant
import com.talrenor.app.objects.events.EventParticipantsScreenState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response

class EventParticipantsViewModel : ViewModel() {

    /**
     * Last page loaded; 0 means none, which makes the next load the first page.
     */
    private var currentPage = 0
    /**
     * Page count reported by the server; 0 until known, which stops further paging.
     */
    private var totalPages = 0
    /**
     * Set while a load runs, so reaching the end of the list again does not request the same page
     * twice.
     */
    private var isNextPageLoading = false
    private var searchInput = ""
    private var participants: List<EventParticipant> = listOf()
    private var loadJob: Job? = null

    private val _eventParticipantsScreenState = MutableLiveData<EventParticipantsScreenState>()
    val eventParticipantsScreenState: LiveData<EventParticipantsScreenState> get() = _eventParticipantsScreenState

    fun getSearchInput(): String = searchInput

    fun getAllEventParticipants(context: Context, eventId: Int) {
        loadPage(context) { api, page -> api.getAllEventParticipants(eventId, page) }
    }

    fun searchEventParticipants(context: Context, eventId: Int) {
        // The query is read now, so the request keeps it even if the input changes before it runs.
        val query = searchInput
        loadPage(context) { api, page -> api.searchEventParticipants(eventId, EventParticipantSearchData(query), page) }
    }

    // A submitted query starts a new search; an emptied field goes back to all participants
    fun onInputChange(query: String?, context: Context, eventId: Int) {
        // Input is trimmed, and null counts as empty.
        searchInput = query?.trim() ?: ""
        clearPagingData()
        if (searchInput.isBlank()) getAllEventParticipants(context, eventId) else searchEventParticipants(context, eventId)
    }

    fun onRefreshLayout(context: Context, eventId: Int) {
        clearPagingData()
        if (searchInput.isBlank()) getAllEventParticipants(context, eventId) else searchEventParticipants(context, eventId)
    }

    fun onLastItemReached(context: Context, eventId: Int) {
        // Example: after page 1 of 3, two more calls load pages 2 and 3; then 3 < 3 is false and
        // nothing more is requested.
        if (currentPage < totalPages && !isNextPageLoading) {
            if (searchInput.isBlank()) getAllEventParticipants(context, eventId) else searchEventParticipants(context, eventId)
        }
    }

    fun clearPagingData() {
        currentPage = 0
        totalPages = 0
        participants = listOf()
    }

    private fun loadPage(context: Context, request: suspend (API_V2, Int) -> Response<EventParticipants>) {
        // Decided before launch; it picks Loading or NextPageLoading and whether the result
        // replaces or extends the list.
        val firstPage = currentPage == 0
        isNextPageLoading = true
        _eventParticipantsScreenState.postValue(
            if (firstPage) EventParticipantsScreenState.Loading else EventParticipantsScreenState.NextPageLoading
        )
        // A newer request replaces an older one still running, so a stale page cannot overwrite a
        // new search.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = request(API_V2.Factory.create(context), currentPage + 1)
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    // A missing page number falls back to the page requested; a missing total
                    // becomes 0, which ends paging.
                    currentPage = data.meta.page?.number ?: (currentPage + 1)
                    totalPages = data.meta.page?.total ?: 0
                    participants = if (firstPage) data.onlineStartParticipants else participants + data.onlineStartParticipants
                    _eventParticipantsScreenState.postValue(
                        if (participants.isEmpty()) EventParticipantsScreenState.NotFound
                        else EventParticipantsScreenState.Content(participants, firstPage)
                    )
                } else {
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                    _eventParticipantsScreenState.postValue(EventParticipantsScreenState.Error)
                }
            } catch (e: CancellationException) {
                // Cancellation is passed on so a replaced load ends without posting Error; its
                // loading flag is left to the load that replaced it.
                throw e
            } catch (e: Exception) {
                Log.d("MY_TAG", "ERROR: ${e.message}")
                _eventParticipantsScreenState.postValue(EventParticipantsScreenState.Error)
            }
            // Cleared after success or failure, letting onLastItemReached ask for the next page.
            isNextPageLoading = false
        }
    }
}
