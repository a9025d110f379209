/*
 * Keeps one user's paged list of results and reports it to the screen through two LiveData
 * streams: one for the list screen, one for pin, unpin and delete outcomes. getUserResults posts a
 * loading state and hands the fetch to a closure on the IO dispatcher; pin and unpin are handed
 * off the same way, while delete calls the API here. The list-update methods rebuild a copy of
 * currentResults with pinned items first, post it as Content and then replace currentResults. They
 * do this only once the last page is loaded; before that they post UpdateScreen. The paging fields
 * are internal, and each closure receives this instance.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.AbstractUser
import com.talrenor.app.objects.results.MyResultActionsState
import com.talrenor.app.objects.results.MyResultsScreenState
import com.talrenor.app.objects.results.Result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyResultsViewModel : ViewModel() {

    companion object {
        /**
         * Action ids for showUnsuccessfulActionState; deleteResult passes RESULT_ACTION_DELETE
         * when its call fails.
         */
        const val RESULT_ACTION_PIN = 0
        const val RESULT_ACTION_UNPIN = 1
        const val RESULT_ACTION_DELETE = 2

        /**
         * Milliseconds, since coroutine delay takes milliseconds, that a failed-action state stays
         * posted before Default replaces it.
         */
        const val BACK_TO_DEFAULT_STATE_DELAY = 100L
        const val RESULT_ACTION_PINS_LIMIT = 3
    }

    /**
     * 0 means no page loaded yet, and getUserResults then posts Loading instead of
     * NextPageLoading. When currentPage equals totalPages, the list is treated as fully loaded.
     */
    internal var currentPage = 0
    internal var totalPages = 0
    /**
     * Set to true when a later page is requested; clearPagingData resets it. It makes
     * onLastItemReached ignore scroll events while a page is in flight.
     */
    internal var isNextPageLoading = false
    internal var isSameUser = false
    /**
     * Update methods replace this reference with a new list and never edit it in place.
     */
    internal var currentResults = mutableListOf<Result>()

    internal val _myResultScreenState: MutableLiveData<MyResultsScreenState> = MutableLiveData()
    val myResultScreenState: LiveData<MyResultsScreenState> = _myResultScreenState

    /**
     * Starts as Default so an observer sees no action result before any action runs.
     */
    private val _myResultActionsState: MutableLiveData<MyResultActionsState> =
        MutableLiveData(MyResultActionsState.Default)
    val myResultActionsState: LiveData<MyResultActionsState> = _myResultActionsState

    fun getUserResults(context: Context, user: AbstractUser?) {
        if (currentPage == 0) {
            _myResultScreenState.postValue(MyResultsScreenState.Loading(isSameUser,user))
        } else {
            _myResultScreenState.postValue(MyResultsScreenState.NextPageLoading(isSameUser,user))
            isNextPageLoading = true
        }
        // The closure gets this view model so it can work with the paging fields and post states.
        viewModelScope.launch(
            Dispatchers.IO,
            block = MyResultsViewModelGetUserResultsClosure(context, user, this)
        )
    }

    fun pinResult(context: Context, result: Result, user: AbstractUser?) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = MyResultsViewModelPinResultClosure(context, result, this, user)
        )
    }

    fun unpinResult(context: Context, result: Result, user: AbstractUser?) {
        viewModelScope.launch(
            Dispatchers.IO,
            block = MyResultsViewModelUnpinResultClosure(context, result, this, user)
        )
    }

    fun deleteResult(context: Context, result: Result, user: AbstractUser?) {
        // A null resultId is sent as 0.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                API_V2.create(context).deleteResult(result.resultId ?: 0)
                // Runs only if the API call returned without throwing.
                updateListAfterDeleting(result, user)
            } catch (e: Exception) {
                // Any exception, network or otherwise, is reported as a failed delete with no
                // message.
                showUnsuccessfulActionState(RESULT_ACTION_DELETE, null)
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
    }

    private fun updateListAfterAddingResult(result: Result, user: AbstractUser?) {
        // While later pages are unloaded, the local list can't be trusted to be complete, so the
        // screen is told to refresh instead.
        if (totalPages != currentPage) {
            _myResultScreenState.postValue(MyResultsScreenState.UpdateScreen)
            return
        }
        val myNewResults = mutableListOf<Result>().apply {
            addAll(currentResults)
            add(result)
        }
        // Pinned items keep their current order, and unpinned ones are sorted by date and then
        // resultId, ascending. Items whose isPinned is null match neither filter and are dropped.
        val myPinnedResults = myNewResults
            .filter { it.isPinned == true }

        val myUnpinnedResults = myNewResults
            .filter { it.isPinned == false }
            .sortedWith(compareBy(Result::date, Result::resultId))

        val updatedResults = (myPinnedResults + myUnpinnedResults).toMutableList()
        _myResultScreenState.postValue(MyResultsScreenState.Content(updatedResults, isSameUser, user))
        currentResults = updatedResults
    }

    private fun updateListAfterEditingResult(result: Result, user: AbstractUser?) {
        if (totalPages != currentPage) {
            _myResultScreenState.postValue(MyResultsScreenState.UpdateScreen)
            return
        }
        // Elvis binds tighter than ==, so a null id is compared as 0. An id that isn't found gives
        // -1, so this relies on chooseMethodToUpdateResults having found the id first.
        val editedResultIndex =
            currentResults.indexOfFirst { it.resultId == result.resultId ?: 0 }
        val updatedResults: MutableList<Result> = mutableListOf<Result>().apply {
            addAll(currentResults)
            // A newly pinned item is put at the front, but the pinned block is then re-sorted by
            // date, so its final place depends on its date. An unpinned item is appended, and the
            // unpinned block is sorted the same way. For example, unpinned items (date 2, id 5)
            // and (date 1, id 6) end up ordered id 6, then id 5.
            if (result.isPinned == true) {
                removeAt(editedResultIndex)
                add(0, result)

                val myPinnedResults = filter { it.isPinned == true }
                    .sortedWith(compareBy(Result::date, Result::resultId))

                val myUnpinnedResults = filter { it.isPinned == false }

                clear()
                addAll(myPinnedResults + myUnpinnedResults)
            } else {
                removeAt(editedResultIndex)
                add(result)

                val myPinnedResults = filter { it.isPinned == true }

                val myUnpinnedResults = filter { it.isPinned == false }
                    .sortedWith(compareBy(Result::date, Result::resultId))

                clear()
                addAll(myPinnedResults + myUnpinnedResults)
            }
        }
        _myResultScreenState.postValue(MyResultsScreenState.Content(updatedResults, isSameUser, user))
        currentResults = updatedResults
    }

    fun chooseMethodToUpdateResults(result: Result, user: AbstractUser?) {
        // Matching on resultId picks between an edit of a listed item and the addition of a new
        // one.
        val listOfResultIds = currentResults.map { it.resultId }
        if (listOfResultIds.contains(result.resultId)) {
            updateListAfterEditingResult(result, user)
        } else {
            updateListAfterAddingResult(result, user)
        }
    }

    /**
     * Posts ActionResult and, 100 ms later, Default, so observers see the failure as a brief
     * signal and not as a lasting state.
     */
    internal suspend fun showUnsuccessfulActionState(actionId: Int, message: String?) {
        _myResultActionsState.postValue(MyResultActionsState.ActionResult(actionId, message))
        delay(BACK_TO_DEFAULT_STATE_DELAY)
        _myResultActionsState.postValue(MyResultActionsState.Default)
    }

    fun onLastItemReached(context: Context, user: AbstractUser?) {
        // Loads the next page only when pages remain and no page request is already running.
        if (totalPages != currentPage &&
            !isNextPageLoading) {
            getUserResults(context, user)
        }
    }

    /**
     * After this, the next getUserResults posts Loading, as if for a first load.
     */
    fun clearPagingData() {
        currentPage = 0
        totalPages = 0
        isNextPageLoading = false
        currentResults = mutableListOf()
    }

    /**
     * Works like updateListAfterEditingResult, but the item placed is a copy of the listed item
     * with only isPinned changed, not the passed result.
     */
    internal fun updateListAfterPin(isPinned: Boolean, result: Result, user: AbstractUser?) {
        if (totalPages != currentPage) {
            _myResultScreenState.postValue(MyResultsScreenState.UpdateScreen)
            return
        }
        val editedResultIndex =
            currentResults.indexOfFirst { it.resultId == result.resultId ?: 0 }
        val options = currentResults[editedResultIndex].copy(isPinned = isPinned)
        val updatedResults = mutableListOf<Result>().apply {
            addAll(currentResults)
            set(editedResultIndex, options)

            if (isPinned) {
                removeAt(editedResultIndex)
                add(0, options)

                val myPinnedResults = filter { it.isPinned == true }
                    .sortedWith(compareBy(Result::date, Result::resultId))

                val myUnpinnedResults = filter { it.isPinned == false }

                clear()
                addAll(myPinnedResults + myUnpinnedResults)
            } else {
                removeAt(editedResultIndex)
                add(options)

                val myPinnedResults = filter { it.isPinned == true }

                val myUnpinnedResults = filter { it.isPinned == false }
                    .sortedWith(compareBy(Result::date, Result::resultId))

                clear()
                addAll(myPinnedResults + myUnpinnedResults)
            }
        }
        _myResultScreenState.postValue(MyResultsScreenState.Content(updatedResults, isSameUser, user))
        currentResults = updatedResults
    }

    internal fun updateListAfterDeleting(result: Result, user: AbstractUser?) {
        if (totalPages != currentPage) {
            _myResultScreenState.postValue(MyResultsScreenState.UpdateScreen)
            return
        }
        val editedResultIndex =
            currentResults.indexOfFirst { it.resultId == result.resultId ?: 0 }
        val updatedResults = mutableListOf<Result>().apply {
            addAll(currentResults)
            removeAt(editedResultIndex)
        }
        // Removing the last item switches the screen to Empty instead of an empty Content.
        if (updatedResults.isEmpty())
            _myResultScreenState.postValue(MyResultsScreenState.Empty(isSameUser, user))
        else
            _myResultScreenState.postValue(MyResultsScreenState.Content(updatedResults, isSameUser, user))
        currentResults = updatedResults
    }

    /**
     * This flag is passed into every screen state posted afterwards.
     */
    fun getSameUserValue(isSameUser: Boolean) {
        this.isSameUser = isSameUser
    }
}
