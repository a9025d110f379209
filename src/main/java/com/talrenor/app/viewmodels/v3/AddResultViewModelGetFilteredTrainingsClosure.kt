/*
 * Loads trainings from a given start date for the training type selected in the view model, and
 * publishes them as the add-result screen state. A successful body becomes
 * AddResultScreenState.Content, combined with the view model's current result and prize place. A
 * non-success code or any exception posts AddResultScreenState.Error and logs the cause. State
 * goes out through postValue, so the block may run on any thread.
 */
package com.talrenor.app.viewmodels.v3

import android.content.Context
import android.util.Log

import com.talrenor.app.network.API_V2
import com.talrenor.app.objects.results.AddResultScreenState

import kotlinx.coroutines.CoroutineScope

internal class AddResultViewModelGetFilteredTrainingsClosure(
    private val context: Context,
    private val date: String,
    private val viewModel: AddResultViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The types filter always has exactly one entry; with no selected type it falls back
            // to an empty string rather than an empty list.
            val eventTypes: List<String> = listOf(viewModel.selectedTrackerTrainingType?.code ?: "")

            val response =
                API_V2.Factory.create(context)
                    .getFilteredTrainings(startDate = date, types = eventTypes.toTypedArray())
            if (response.isSuccessful) {
                val filteredTrainingsResponse = response.body()
                if (filteredTrainingsResponse != null) {
                    val trainingList = filteredTrainingsResponse.trainings ?: listOf()
                    // Each training is marked expanded before it is shown; a successful response
                    // whose body is null posts no state at all.
                    val availableTrainingList = ArrayList(trainingList)
                    availableTrainingList.forEach { it.isCollapsed = false }
                    viewModel._availableTrainingsScreenState.postValue(
                        AddResultScreenState.Content(
                            availableTrainings = availableTrainingList,
                            result = viewModel.result,
                            prizePlace = viewModel.prizePlace
                        )
                    )
                }
            } else {
                viewModel._availableTrainingsScreenState.postValue(AddResultScreenState.Error)
                Log.d("MY_TAG", "Error code: ${response.code()}")
            }
        } catch (ex: Exception) {
            viewModel._availableTrainingsScreenState.postValue(AddResultScreenState.Error)
            Log.d("MY_TAG", ex.message ?: ex.toString())
        }
    }
}
