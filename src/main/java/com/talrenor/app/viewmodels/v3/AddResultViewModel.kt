/*
 * Backs a screen for adding or editing a result. It keeps the linked training, prize place,
 * distance, duration and tracker training type, and publishes screen, list and action states
 * through LiveData. Network work runs in viewModelScope on the IO dispatcher; trainings loading
 * and saving are handed to closure objects that receive this view model. getInitialData seeds the
 * state, and its setter of selectedTraining emits the first Content. The click handlers run on the
 * main thread, rebuild the list from currentTrainings, flip flags on its items and set the new
 * Content at once.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrenor.app.common.Settings
import com.talrenor.app.network.API_V2
import com.talrenor.app.network.ResultData
import com.talrenor.app.network.TrackerTrainingTypeGroupsResponse
import com.talrenor.app.objects.TrackerTraining
import com.talrenor.app.objects.results.AddResultActionsState
import com.talrenor.app.objects.results.AddResultScreenState
import com.talrenor.app.objects.results.Result
import com.talrenor.app.objects.tracker.TrackerTrainingType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddResultViewModel : ViewModel() {

    /**
     * Index in currentTrainings of the checked training; -1 means none is checked.
     */
    private var currentCheckedPosition = -1
    /**
     * The list last placed in a Content state; every click handler copies it, edits flags and
     * stores the copy back, so the next click sees the latest flags.
     */
    private var currentTrainings: List<TrackerTraining> = listOf()

    private val _addResultScreenState = MutableLiveData<AddResultScreenState>()
    val addResultScreenState: LiveData<AddResultScreenState> = _addResultScreenState

    /**
     * Internal rather than private, so code in the same module can post to it;
     * getFilteredTrainings posts Loading here before its background work starts.
     */
    internal val _availableTrainingsScreenState = MutableLiveData<AddResultScreenState>()
    val availableTrainingsScreenState: LiveData<AddResultScreenState> =
        _availableTrainingsScreenState

    private val _myResultActionsState =
        MutableLiveData<AddResultActionsState>(AddResultActionsState.Default)
    val myResultActionsState: LiveData<AddResultActionsState> =
        _myResultActionsState

    /**
     * Seeded from the cached groups in Settings, so observers get data at once, before
     * getTrackerTrainingTypeGroups returns.
     */
    private val _trackerTrainingTypeGroupsResponse =
        MutableLiveData<TrackerTrainingTypeGroupsResponse>(Settings.trackerTrainingTypeGroups)
    val trackerTrainingTypeGroupsResponse: LiveData<TrackerTrainingTypeGroupsResponse> =
        _trackerTrainingTypeGroupsResponse

    var result: Result? = null

    /**
     * Replacing the training rebuilds currentTrainings as an empty list for null or a single
     * expanded entry. It then posts Content with the current result and prizePlace, so those must
     * be set before this is assigned.
     */
    var selectedTraining: TrackerTraining? = null
        set(value) {
            field = value
            currentTrainings = listOf()
            value?.let { training ->
                training.isCollapsed = false
                currentTrainings = listOf(training)
            }
            _addResultScreenState.postValue(
                AddResultScreenState.Content(
                    availableTrainings = currentTrainings,
                    result = result,
                    prizePlace = prizePlace
                )
            )
        }

    var selectedDistance: Double? = null
    var selectedDuration: Long? = null

    var selectedTrackerTrainingType = Settings.selectedTrackerTrainingType
    /**
     * 0 means no prize place chosen; addOrUpdateResult sends null in that case.
     */
    internal var prizePlace: Int = 0
    private var clickJob: Job? = null
    /**
     * Gate for clickDebounce; turned back on by clickJob after the debounce window.
     */
    private var isClickAllowed: Boolean = true

    fun getFilteredTrainings(context: Context, date: String) {
        // Loading is posted before the launch, so the list shows progress while the IO work runs.
        _availableTrainingsScreenState.postValue(AddResultScreenState.Loading)
        viewModelScope.launch(
            Dispatchers.IO,
            block = AddResultViewModelGetFilteredTrainingsClosure(context, date, this)
        )
    }

    fun getTrackerTrainingTypeGroups(context: Context) {
        // Uses a Retrofit callback rather than a coroutine. A response with no body, such as an
        // error status, posts nothing. A failure is only logged, so the cached value stays in
        // place.
        API_V2.create(context).getTrackerTrainingTypeGroups().enqueue(object :
            Callback<TrackerTrainingTypeGroupsResponse> {
            override fun onResponse(
                call: Call<TrackerTrainingTypeGroupsResponse>,
                response: Response<TrackerTrainingTypeGroupsResponse>
            ) {

                response.body()?.let {
                    _trackerTrainingTypeGroupsResponse.postValue(it)
                    // Also stored in Settings, so later instances start from these groups.
                    Settings.trackerTrainingTypeGroups = it
                }

            }

            override fun onFailure(call: Call<TrackerTrainingTypeGroupsResponse>, t: Throwable) {
                Log.d("MY_TAG", t.message ?: t.toString())
            }
        })
    }

    fun loadResult() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // With no result, the id falls back to 0 and the request is made for "0".
                val response = API_V2.create().getUserResult((result?.resultId ?: 0).toString())

                if (response.isSuccessful) {
                    response.body()?.let { bodyResult ->
                        var trainings: List<TrackerTraining> = listOf()
                        bodyResult.result.training?.let { trainingResult ->
                            trainingResult.isCollapsed = false
                            trainings = listOf(trainingResult)
                        }

                        // The Content carries this view model's own result and prizePlace; only
                        // the training list comes from the response.
                        _addResultScreenState.postValue(
                            AddResultScreenState.Content(
                                availableTrainings = trainings,
                                result = result,
                                prizePlace = prizePlace
                            )
                        )
                        currentTrainings = trainings
                    }
                } else {
                    // A non-2xx status posts Error. Exceptions thrown by the call, such as network
                    // failures, reach the catch below and post Error too.
                    _addResultScreenState.postValue(AddResultScreenState.Error)
                    Log.d("MY_TAG", "Error code: ${response.code()}")
                }
            } catch (e: Exception) {
                _addResultScreenState.postValue(AddResultScreenState.Error)
                Log.d("MY_TAG", e.message ?: e.toString())
            }
        }
    }

    /**
     * Builds the payload and saves it on IO through a closure; isUpdating is passed on to choose
     * between adding and updating. With no tracker type selected, type is "" and typeId is 0. For
     * example, prizePlace 0 with training 7 selected sends prizePlace null and trainingId 7.
     */
    fun addOrUpdateResult(
        context: Context,
        resultName: CharSequence,
        resultDate: String,
        isUpdating: Boolean
    ) {
        // Distance and duration are only sent when no training is linked
        val saveResultData = ResultData(
            title = resultName.toString(),
            type = selectedTrackerTrainingType?.code ?: "",
            typeId = selectedTrackerTrainingType?.id?.toInt() ?: 0,
            trainingId = selectedTraining?.training_id,
            prizePlace = if (prizePlace == 0) null else prizePlace,
            date = resultDate,
            distance = if (selectedTraining != null) null else selectedDistance,
            duration = if (selectedTraining != null) null else selectedDuration,
        )

        viewModelScope.launch(
            Dispatchers.IO,
            block = AddResultViewModelAddOrUpdateResultClosure(
                isUpdating,
                context,
                this,
                saveResultData
            )
        )
    }

    /**
     * Posts an ActionResult, then Default after BACK_TO_DEFAULT_STATE_DELAY, so an observer gets
     * the outcome once and later states start clean. Being suspend, the caller's coroutine waits
     * through the delay.
     */
    internal suspend fun showActionState(
        actionId: Int,
        message: String?,
        result: Result?
    ) {
        _myResultActionsState.postValue(
            AddResultActionsState.ActionResult(
                actionId, message, result
            )
        )
        delay(BACK_TO_DEFAULT_STATE_DELAY)
        _myResultActionsState.postValue(AddResultActionsState.Default)
    }

    /**
     * result and prizePlace are set before selectedTraining because its setter posts Content built
     * from them.
     */
    fun getInitialData(result: Result?) {
        this.result = result
        this.prizePlace = result?.prizePlace ?: 0
        this.selectedTraining = result?.training
        this.selectedDistance = result?.distance
        this.selectedDuration = result?.duration
    }

    /**
     * Clicking the selected place clears it. With prizePlace 2, a click on 2 gives 0 and a click
     * on 3 gives 3. Setting value directly requires the main thread.
     */
    fun managePrizePlacesClicks(clickedPlace: Int) {
        prizePlace = if (clickedPlace == prizePlace) 0 else clickedPlace
        _addResultScreenState.value = AddResultScreenState.Content(
            availableTrainings = currentTrainings,
            result = result,
            prizePlace = prizePlace
        )
    }

    /**
     * Three cases. Same position: uncheck it and reset to -1. Nothing checked: check the clicked
     * item. Another item checked: uncheck it and check the clicked one. Trace: from -1, click 1
     * checks item 1; clicking 1 again gives -1; then click 0 and click 1 move the check from 0 to
     * 1.
     */
    fun manageTrainingRadioButtonsClicks(clickedPosition: Int) {
        if (clickedPosition == currentCheckedPosition) {
            // ArrayList copies only references, so the isChecked change lands on the shared
            // training objects. The new list instance is what makes the emitted Content differ.
            val newTrainings = ArrayList(currentTrainings)
            newTrainings[clickedPosition].isChecked = false
            _addResultScreenState.value = AddResultScreenState.Content(
                availableTrainings = newTrainings,
                result = result,
                prizePlace = prizePlace
            )
            currentCheckedPosition = -1
            currentTrainings = newTrainings
        } else {
            if (currentCheckedPosition == -1) {
                val newTrainings = ArrayList(currentTrainings)
                newTrainings[clickedPosition].isChecked = true
                _addResultScreenState.value = AddResultScreenState.Content(
                    availableTrainings = newTrainings,
                    result = result,
                    prizePlace = prizePlace
                )
                currentCheckedPosition = clickedPosition
                currentTrainings = newTrainings
            } else {
                val newTrainings = ArrayList(currentTrainings)
                newTrainings[currentCheckedPosition].isChecked = false
                newTrainings[clickedPosition].isChecked = true
                _addResultScreenState.value = AddResultScreenState.Content(
                    availableTrainings = newTrainings,
                    result = result,
                    prizePlace = prizePlace
                )
                currentCheckedPosition = clickedPosition
                currentTrainings = newTrainings
            }
        }
    }

    fun manageShowHideButtonClick(clickedPosition: Int) {
        val newTrainings = ArrayList(currentTrainings)
        // Flips the expanded state of one item; the index must be within currentTrainings.
        newTrainings[clickedPosition].isCollapsed = (!newTrainings[clickedPosition].isCollapsed)
        _addResultScreenState.value = AddResultScreenState.Content(
            availableTrainings = newTrainings,
            result = result,
            prizePlace = prizePlace
        )
        currentTrainings = newTrainings
    }

    fun manageDeleteTrainingButtonClick() {
        // The setter posts an empty Content for later; the line below sets one at once for the
        // current frame.
        selectedTraining = null
        _addResultScreenState.value = AddResultScreenState.Content(
            availableTrainings = listOf(),
            result = result,
            prizePlace = prizePlace
        )
        currentTrainings = listOf()
    }

    /**
     * Returns true for the first click and false for any click within CLICK_DEBOUNCE_DELAY after
     * it. For example, taps at 0 ms and 400 ms give true then false, and a tap at 1200 ms gives
     * true again.
     */
    fun clickDebounce(): Boolean {
        val current = isClickAllowed
        if (isClickAllowed) {
            isClickAllowed = false
            clickJob = viewModelScope.launch {
                delay(CLICK_DEBOUNCE_DELAY)
                isClickAllowed = true
            }
        }
        return current
    }

    companion object {
        const val RESULT_ACTION = 0
        /**
         * Milliseconds an ActionResult stays posted before showActionState posts Default.
         */
        const val BACK_TO_DEFAULT_STATE_DELAY = 100L
        const val RESULT_ACTION_ERROR = 2
        /**
         * Milliseconds during which clickDebounce rejects further clicks.
         */
        private const val CLICK_DEBOUNCE_DELAY = 1000L
    }
}
